package com.gitee.zendatia.cola.lang.function.checked;

import java.util.function.Consumer;

public interface CheckedConsumer<T> {

    /**
     * Performs this operation on the given argument.
     *
     * @param t the input argument
     */
    void accept(T t) throws Throwable;

    /**
     * Any Throwable, unchecked ones too, is rethrown wrapped in CheckedException with the original
     * as cause.
     */
    default Consumer<T> toConsumer() {
        return (t) -> {
            try {
                accept(t);
            }
            catch (Throwable throwable) {
                throw new CheckedException(throwable);
            }
        };
    }

}
