/*
 * Five-argument function that may throw any Throwable. toFunction5 returns its result unchanged on
 * success and rethrows failures wrapped.
 */
package com.gitee.zendatia.cola.lang.function.checked;

import com.gitee.zendatia.cola.lang.function.Function5;

public interface CheckedFunction5<T1, T2, T3, T4, T5, R> {

    R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5) throws Throwable;

    default Function5<T1, T2, T3, T4, T5, R> toFunction5() {
        return (t1, t2, t3, t4, t5) -> {
            try {
                return apply(t1, t2, t3, t4, t5);
            } catch (Throwable throwable) {
                // Errors are wrapped too, because the catch takes every Throwable.
                throw new CheckedException(throwable);
            }
        };
    }
}
