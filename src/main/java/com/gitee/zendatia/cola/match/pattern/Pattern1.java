/*
 * Single-result pattern with a chainable guard. when stores a predicate on the applied result, and
 * AbstractPattern.isDefinedAt tests it only after isMatch passes. create wraps a plain predicate
 * over the value itself. of destructures a value through a class check, a predicate, an unapply
 * function and a nested pattern.
 */
package com.gitee.zendatia.cola.match.pattern;

import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

public abstract class Pattern1<T, R> extends AbstractPattern<T, R> {

    /**
     * Replaces any earlier guard and returns this same instance, so calling when on a shared
     * pattern changes it for every holder.
     */
    public Pattern1<T, R> when(Predicate<R> predicate){
        setPredicate(predicate);
        return this;
    }

    /**
     * The supplier is read on each isDefinedAt call after a successful isMatch; the applied result
     * is ignored.
     */
    public Pattern1<T, R> when(Supplier<Boolean> supplier){
        return when(r -> supplier.get());
    }

    public static <T> Pattern1<T, T> create(Predicate<T> predicate){
        return new Pattern1<T, T>() {
            @Override
            boolean isMatch(T value) {
                return predicate.test(value);
            }

            @Override
            public T apply(T value) {
                return value;
            }
        };
    }

    /**
     * isMatch short-circuits in order: class, predicate, then unapply and the nested pattern, so
     * unapply only sees values of the right type that passed the predicate. apply repeats unapply
     * without these checks and therefore relies on a prior successful isDefinedAt.
     */
    public static <T, R, R1> Pattern1<T, R1> of(Class<? super T> clazz, Predicate<T> predicate, Pattern<R, R1> pattern, Function<T, R> unapply){
        return new Pattern1<T, R1>() {
            @Override
            public R1 apply(T value) {
                return pattern.apply(unapply.apply(value));
            }

            @Override
            boolean isMatch(T value) {
                return clazz.isInstance(value)
                        && predicate.test(value)
                        && pattern.isDefinedAt(unapply.apply(value));
            }
        };
    }
}
