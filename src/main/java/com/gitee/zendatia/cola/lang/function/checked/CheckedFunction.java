/*
 * Turns a lambda that may throw any Throwable into a plain Function whose failures rethrow as a
 * CheckedException holding the original as cause.
 */
package com.gitee.zendatia.cola.lang.function.checked;

import java.util.function.Function;

/**
 * 可能抛出异常的{@link Function}
 *
 * @param <T>
 * @param <R>
 */
@FunctionalInterface
public interface CheckedFunction<T, R> {

    R apply(T t) throws Throwable;

    default Function<T, R> toFunction() {
        return (t) -> {
            try {
                return apply(t);
            }
            catch (Throwable throwable) {
                throw new CheckedException(throwable);
            }
        };
    }

}
