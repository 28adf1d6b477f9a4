/*
 * Core contract: isDefinedAt tells whether a value matches and apply extracts the result. create
 * builds a pattern from a function and a predicate that are kept independent of each other.
 */
package com.gitee.zendatia.cola.match.pattern;

import java.util.function.Function;
import java.util.function.Predicate;

public interface Pattern<T, R> {

    R apply(T value);

    boolean isDefinedAt(T value);

    /**
     * apply does not consult the predicate, so it runs even on values the predicate rejects;
     * callers test isDefinedAt first.
     */
    static <T, R> Pattern<T, R> create(Function<T, R> apply, Predicate<T> predicate){
        return new Pattern<T, R>() {
            @Override
            public R apply(T value) {
                return apply.apply(value);
            }

            @Override
            public boolean isDefinedAt(T value) {
                return predicate.test(value);
            }
        };
    }
}
