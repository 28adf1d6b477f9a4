/*
 * Five-argument consumer that may throw any Throwable; toConsumer adapts it to the non-throwing
 * Consumer5.
 */
package com.gitee.zendatia.cola.lang.function.checked;

import com.gitee.zendatia.cola.lang.function.Consumer5;

public interface CheckedConsumer5<T1, T2, T3, T4, T5> {

    void accept(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5) throws Throwable;

    default Consumer5<T1, T2, T3, T4, T5> toConsumer() {
        return (t1, t2, t3, t4, t5) -> {
            try {
                accept(t1 ,t2, t3, t4, t5);
            } catch (Throwable throwable) {
                // Callers reach the original failure only through getCause() of the
                // CheckedException.
                throw new CheckedException(throwable);
            }
        };
    }
}
