/*
 * Six-argument consumer that may throw any Throwable; toConsumer adapts it to the non-throwing
 * Consumer6.
 */
package com.gitee.zendatia.cola.lang.function.checked;

import com.gitee.zendatia.cola.lang.function.Consumer6;

public interface CheckedConsumer6<T1, T2, T3, T4, T5, T6> {

    void accept(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6) throws Throwable;

    default Consumer6<T1, T2, T3, T4, T5, T6> toConsumer() {
        return (t1, t2, t3, t4, t5, t6) -> {
            try {
                accept(t1, t2, t3, t4, t5, t6);
            } catch (Throwable throwable) {
                // Nothing is swallowed: the failure surfaces as a CheckedException that wraps it.
                throw new CheckedException(throwable);
            }
        };
    }
}
