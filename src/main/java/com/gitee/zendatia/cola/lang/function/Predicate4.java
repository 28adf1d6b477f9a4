package com.gitee.zendatia.cola.lang.function;

/**
 * 四个参数的判断谓词
 *
 * @param <T1> 第一个参数
 * @param <T2> 第二个参数
 * @param <T3> 第三个参数
 * @param <T4> 第四个参数
 */
public interface Predicate4<T1, T2, T3, T4> {

    boolean test(T1 a, T2 b, T3 c, T4 d);

    /**
     * 逻辑and，判断条件：本判断谓词 && other判断谓词
     *
     * @param other 另一个判断谓词
     * @return 生成的新四元判断谓词
     */
    default Predicate4<T1, T2, T3, T4> and(Predicate4<T1, T2, T3, T4> other) {
        // Short-circuits: other runs only when this predicate is true, so its side effects may not
        // happen.
        return (t1, t2, t3, t4) -> test(t1, t2, t3, t4) && other.test(t1, t2, t3, t4);
    }

    /**
     * 逻辑or，判断条件：本判断谓词 || other判断谓词
     *
     * @param other 另一个判断谓词
     * @return 生成的新四元判断谓词
     */
    default Predicate4<T1, T2, T3, T4> or(Predicate4<T1, T2, T3, T4> other) {
        // Short-circuits: other runs only when this predicate is false.
        return (t1, t2, t3, t4) -> test(t1, t2, t3, t4) || other.test(t1, t2, t3, t4);
    }

    /**
     * 逻辑非，判断条件：!本判断谓词
     *
     * @return 生成的新四元判断谓词
     */
    default Predicate4<T1, T2, T3, T4> negate() {
        return (t1, t2, t3, t4) -> !test(t1, t2, t3, t4);
    }
}
