package com.gitee.zendatia.cola.lang.function;

/**
 * 三个参数的判断谓词
 *
 * @param <T1> 第一个参数
 * @param <T2> 第二个参数
 * @param <T3> 第三个参数
 */
public interface Predicate3<T1, T2, T3> {

    boolean test(T1 a, T2 b, T3 c);

    /**
     * 逻辑and，判断条件：本判断谓词 && other判断谓词
     *
     * @param other 另一个判断谓词
     * @return 生成的新三元判断谓词
     */
    default Predicate3<T1, T2, T3> and(Predicate3<T1, T2, T3> other) {
        // Short-circuits: other is not evaluated when this predicate returns false.
        return (t1, t2, t3) -> test(t1, t2, t3) && other.test(t1, t2, t3);
    }

    /**
     * 逻辑or，判断条件：本判断谓词 || other判断谓词
     *
     * @param other 另一个判断谓词
     * @return 生成的新三元判断谓词
     */
    default Predicate3<T1, T2, T3> or(Predicate3<T1, T2, T3> other) {
        // Short-circuits: other is not evaluated when this predicate returns true.
        return (t1, t2, t3) -> test(t1, t2, t3) || other.test(t1, t2, t3);
    }

    /**
     * 逻辑非，判断条件：!本判断谓词
     *
     * @return 生成的新三元判断谓词
     */
    default Predicate3<T1, T2, T3> negate() {
        return (t1, t2, t3) -> !test(t1, t2, t3);
    }
}
