/*
 * Function to an int that may throw any Throwable; asToIntFunction adapts it to ToIntFunction.
 */
package com.gitee.zendatia.cola.lang.function.checked;

import java.util.function.ToIntFunction;

public interface CheckedToIntFunction<T> {
    int applyAsInt(T value) throws Throwable;

    default ToIntFunction<T> asToIntFunction() {
        return i -> {
            try {
                return applyAsInt(i);
            } catch(Throwable throwable) {
                // No fallback value is returned on failure; the Throwable is rethrown as the
                // cause.
                throw new CheckedException(throwable);
            }
        };
    }
}
