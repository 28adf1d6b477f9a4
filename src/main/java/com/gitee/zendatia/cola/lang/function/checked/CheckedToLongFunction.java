/*
 * Function to a long that may throw any Throwable; asToLongFunction adapts it to ToLongFunction.
 */
package com.gitee.zendatia.cola.lang.function.checked;

import java.util.function.ToLongFunction;

public interface CheckedToLongFunction<T> {
    long applyAsLong(T value) throws Throwable;

    default ToLongFunction<T> asToLongFunction() {
        return i -> {
            try {
                return applyAsLong(i);
            } catch(Throwable throwable) {
                // No fallback value is returned on failure; the Throwable is rethrown as the
                // cause.
                throw new CheckedException(throwable);
            }
        };
    }
}
