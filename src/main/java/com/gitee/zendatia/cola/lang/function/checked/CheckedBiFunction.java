package com.gitee.zendatia.cola.lang.function.checked;

import java.util.function.BiFunction;

public interface CheckedBiFunction<T1, T2, R> {

    /**
     * Applies this function to the given arguments.
     *
     * @param t1 the first function argument
     * @param t2 the second function argument
     * @return the function result
     */
    R apply(T1 t1, T2 t2) throws Throwable;

    /**
     * Any Throwable from apply, even an unchecked one, reaches the caller wrapped in
     * CheckedException, never directly.
     */
    default BiFunction<T1, T2, R> toBiFunction() {
        return (t1, t2) -> {
            try {
                return apply(t1, t2);
            }
            catch (Throwable throwable) {
                throw new CheckedException(throwable);
            }
        };
    }

}
