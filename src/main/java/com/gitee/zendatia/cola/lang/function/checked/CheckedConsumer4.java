/*
 * Four-argument consumer that may throw any Throwable; toConsumer adapts it to the non-throwing
 * Consumer4.
 */
package com.gitee.zendatia.cola.lang.function.checked;

import com.gitee.zendatia.cola.lang.function.Consumer4;

public interface CheckedConsumer4<T1, T2, T3, T4> {

    void accept(T1 t1, T2 t2, T3 t3, T4 t4) throws Throwable;

    default Consumer4<T1, T2, T3, T4> toConsumer() {
        return (t1, t2, t3, t4) -> {
            try {
                accept(t1 ,t2, t3, t4);
            } catch (Throwable throwable) {
                // Any Throwable, Errors included, leaves as the cause of an unchecked
                // CheckedException.
                throw new CheckedException(throwable);
            }
        };
    }
}
