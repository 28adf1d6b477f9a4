/*
 * Supplier that may throw any Throwable; lift returns a Supplier that passes this supplier to
 * Try.of on each get.
 */
package com.gitee.zendatia.cola.lang.function.checked;

import com.gitee.zendatia.cola.util.Try;

import java.util.function.Supplier;

@FunctionalInterface
public interface CheckedSupplier<T> {

    T get() throws Throwable;

    default Supplier<Try<T>> lift() {
        return () -> Try.of(this);
    }

}
