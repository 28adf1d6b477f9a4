package com.gitee.zendatia.cola.lang.function.checked;

import java.util.function.ToDoubleFunction;

public interface CheckedToDoubleFunction<T> {
    double applyAsDouble(T value) throws Throwable;

    default ToDoubleFunction<T> asToDoubleFunction() {
        return i -> {
            try {
                return applyAsDouble(i);
            } catch(Throwable throwable) {
                // No default number is returned on failure; the Throwable is rethrown as the
                // cause.
                throw new CheckedException(throwable);
            }
        };
    }
}
