/*
 * Two-result patterns whose applied result is a Tuple2, so a guard can be written as a BiPredicate
 * over both parts. The first of builds one from a class check, a predicate, an unapply function
 * into a Tuple2 and one sub-pattern per component. The second adapts any Pattern that already
 * yields a Tuple2, which is how RegexPattern gets its two-group form. The guard runs on apply's
 * result only after isMatch succeeds.
 */
package com.gitee.zendatia.cola.match.pattern;

import com.gitee.zendatia.cola.lang.Tuple2;

import java.util.function.BiPredicate;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

public abstract class Pattern2<T, T1, T2> extends AbstractPattern<T, Tuple2<T1, T2>> {

    public Pattern2<T, T1, T2> when(BiPredicate<T1, T2> predicate){
        // The BiPredicate is handed to the result tuple's test method; this replaces any earlier
        // guard on this same instance.
        setPredicate(t -> t.test(predicate));
        return this;
    }

    public Pattern2<T, T1, T2> when(Supplier<Boolean> supplier){
        // Both components are ignored; the supplier is read each time the guard runs.
        return when((ignore1, ignore2) -> supplier.get());
    }

    /**
     * unapply is called once in isMatch and again in apply, so with a guard set, one isDefinedAt
     * call unapplies the value twice and any side effect of unapply repeats.
     */
    @SuppressWarnings("unchecked")
    public static <T, T1, T2, R1, R2> Pattern2<T, R1, R2> of(Class<? super T> clazz, Predicate<T> predicate, Pattern<T1, R1> pattern1, Pattern<T2, R2> pattern2, Function<T, Tuple2<T1, T2>> unapply){
        return new Pattern2<T, R1, R2>() {
            @Override
            boolean isMatch(T value) {
                // unapply only after type and predicate have been checked
                if (!clazz.isInstance(value) || !predicate.test(value)) {
                    return false;
                }
                Tuple2<T1, T2> unapplyValue = unapply.apply(value);
                return pattern1.isDefinedAt(unapplyValue._1)
                        && pattern2.isDefinedAt(unapplyValue._2);
            }

            @Override
            public Tuple2<R1, R2> apply(T value) {
                // Each component is converted by its own sub-pattern: _1 by pattern1 and _2 by
                // pattern2.
                return unapply.apply(value).map(pattern1::apply, pattern2::apply);
            }
        };
    }

    /**
     * Gives a pattern built elsewhere access to when(BiPredicate); the match and the result come
     * straight from the wrapped pattern.
     */
    public static <T, T1, T2> Pattern2<T, T1, T2> of(Pattern<T, Tuple2<T1, T2>> pattern){
        return new Pattern2<T, T1, T2>() {
            @Override
            boolean isMatch(T value) {
                return pattern.isDefinedAt(value);
            }

            @Override
            public Tuple2<T1, T2> apply(T value) {
                return pattern.apply(value);
            }
        };
    }
}
