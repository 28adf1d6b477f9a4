/*
 * Four-result patterns whose applied result is a Tuple4, so a guard can be a Predicate4 over the
 * four parts. The first of checks class and predicate, unapplies into a Tuple4 and tests each
 * component with its own sub-pattern. The second adapts a Pattern already yielding a Tuple4, as
 * RegexPattern does for four groups. The guard runs on apply's result only after isMatch succeeds.
 */
package com.gitee.zendatia.cola.match.pattern;

import com.gitee.zendatia.cola.lang.Tuple4;
import com.gitee.zendatia.cola.lang.function.Predicate4;

import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

public abstract class Pattern4<T, T1, T2, T3, T4> extends AbstractPattern<T, Tuple4<T1, T2, T3, T4>> {

    /**
     * The Predicate4 is handed to the result tuple's test method; this replaces any earlier guard
     * and mutates this instance.
     */
    public Pattern4<T, T1, T2, T3, T4> when(Predicate4<T1, T2, T3, T4> predicate){
        setPredicate(t -> t.test(predicate));
        return this;
    }

    public Pattern4<T, T1, T2, T3, T4> when(Supplier<Boolean> supplier){
        // All four components are ignored; the supplier is read each time the guard runs.
        return when((ignore1, ignore2, ignore3, ignore4) -> supplier.get());
    }

    /**
     * unapply runs in isMatch and again in apply, so one guarded isDefinedAt call unapplies the
     * value twice.
     */
    public static <T, T1, T2, T3, T4, R1, R2, R3, R4> Pattern4<T, R1, R2, R3, R4> of(Class<? super T> clazz, Predicate<T> predicate, Pattern<T1, R1> pattern1, Pattern<T2, R2> pattern2, Pattern<T3, R3> pattern3, Pattern<T4, R4> pattern4, Function<T, Tuple4<T1, T2, T3, T4>> unapply){
        return new Pattern4<T, R1, R2, R3, R4>() {
            @Override
            public Tuple4<R1, R2, R3, R4> apply(T value) {
                // map1 to map4 are chained so that each component is converted by the sub-pattern
                // in its position.
                return unapply.apply(value).map1(pattern1::apply).map2(pattern2::apply).map3(pattern3::apply).map4(pattern4::apply);
            }

            @Override
            boolean isMatch(T value) {
                // unapply only after type and predicate have been checked
                if (!clazz.isInstance(value) || !predicate.test(value)) {
                    return false;
                }
                Tuple4<T1, T2, T3, T4> unapplyValue = unapply.apply(value);
                return pattern1.isDefinedAt(unapplyValue._1)
                        && pattern2.isDefinedAt(unapplyValue._2)
                        && pattern3.isDefinedAt(unapplyValue._3)
                        && pattern4.isDefinedAt(unapplyValue._4);
            }
        };
    }

    /**
     * Gives a pattern built elsewhere access to when(Predicate4); the match and the result come
     * from the wrapped pattern unchanged.
     */
    public static <T, T1, T2, T3, T4> Pattern4<T, T1, T2, T3, T4> of(Pattern<T, Tuple4<T1, T2, T3, T4>> pattern){
        return new Pattern4<T, T1, T2, T3, T4>() {
            @Override
            boolean isMatch(T value) {
                return pattern.isDefinedAt(value);
            }

            @Override
            public Tuple4<T1, T2, T3, T4> apply(T value) {
                return pattern.apply(value);
            }
        };
    }
}
