/*
 * Predicate that may throw any Throwable; toPredicate adapts it to java.util.function.Predicate
 * for use with streams and filters.
 */
package com.gitee.zendatia.cola.lang.function.checked;

import java.util.function.Predicate;

/**
 * 可能抛出异常的{@link java.util.function.Predicate}
 *
 * @param <T>
 */
@FunctionalInterface
public interface CheckedPredicate<T> {

    boolean test(T t) throws Throwable;

    default Predicate<T> toPredicate() {
        return (t) -> {
            try {
                return test(t);
            }
            catch (Throwable throwable) {
                // A failing test yields no boolean; the Throwable becomes the cause of a
                // CheckedException.
                throw new CheckedException(throwable);
            }
        };
    }

}
