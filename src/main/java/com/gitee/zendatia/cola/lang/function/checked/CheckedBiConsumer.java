package com.gitee.zendatia.cola.lang.function.checked;

import java.util.function.BiConsumer;

public interface CheckedBiConsumer<T1, T2> {

    /**
     * Performs this operation on the given arguments.
     *
     * @param t1 the first input argument
     * @param t2 the second input argument
     */
    void accept(T1 t1, T2 t2) throws Throwable;

    /**
     * Every Throwable, including RuntimeException and Error, is wrapped in CheckedException; use
     * getCause() to recover the original.
     */
    default BiConsumer<T1, T2> toConsumer() {
        return (t1, t2) -> {
            try {
                accept(t1, t2);
            }
            catch (Throwable throwable) {
                throw new CheckedException(throwable);
            }
        };
    }

}
