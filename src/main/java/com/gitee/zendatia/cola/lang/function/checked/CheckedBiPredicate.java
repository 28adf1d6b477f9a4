package com.gitee.zendatia.cola.lang.function.checked;

import java.util.function.BiPredicate;

/**
 * 可能抛出异常的{@link BiPredicate}
 *
 * @param <T1>
 * @param <T2>
 */
public interface CheckedBiPredicate<T1, T2> {

    /**
     * Evaluates this predicate on the given arguments.
     *
     * @param t1 the first input argument
     * @param t2 the second input argument
     * @return {@code true} if the input arguments match the predicate, otherwise {@code false}
     */
    boolean test(T1 t1, T2 t2) throws Throwable;

    /**
     * Wraps every Throwable in CheckedException, so a catch for the original type, such as
     * IllegalStateException, will not fire; inspect getCause().
     */
    default BiPredicate<T1, T2> toBiPredicate() {
        return (t1, t2) -> {
            try {
                return test(t1, t2);
            }
            catch (Throwable throwable) {
                throw new CheckedException(throwable);
            }
        };
    }

}
