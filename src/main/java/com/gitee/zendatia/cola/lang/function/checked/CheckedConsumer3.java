/*
 * Three-argument consumer that may throw any Throwable; toConsumer adapts it to the non-throwing
 * Consumer3.
 */
package com.gitee.zendatia.cola.lang.function.checked;

import com.gitee.zendatia.cola.lang.function.Consumer3;

public interface CheckedConsumer3<T1, T2, T3> {

    void accept(T1 t1, T2 t2, T3 t3) throws Throwable;

    default Consumer3<T1, T2, T3> toConsumer() {
        return (t1, t2, t3) -> {
            try {
                accept(t1 ,t2, t3);
            } catch (Throwable throwable) {
                // Every Throwable, Errors included, is rethrown as the cause of a
                // CheckedException.
                throw new CheckedException(throwable);
            }
        };
    }
}
