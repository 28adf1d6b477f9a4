/*
 * Three-result patterns whose applied result is a Tuple3, so a guard can be a Predicate3 over the
 * three parts. The first of checks class and predicate, unapplies into a Tuple3 and tests each
 * component with its own sub-pattern. The second adapts a Pattern already yielding a Tuple3, as
 * RegexPattern does for three groups. The guard runs on apply's result only after isMatch
 * succeeds.
 */
package com.gitee.zendatia.cola.match.pattern;

import com.gitee.zendatia.cola.lang.Tuple3;
import com.gitee.zendatia.cola.lang.function.Predicate3;

import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

public abstract class Pattern3<T, T1, T2, T3> extends AbstractPattern<T, Tuple3<T1, T2, T3>> {

    /**
     * The Predicate3 is handed to the result tuple's test method; this replaces any earlier guard
     * and mutates this instance.
     */
    public Pattern3<T, T1, T2, T3> when(Predicate3<T1, T2, T3> predicate){
        setPredicate(t -> t.test(predicate));
        return this;
    }

    public Pattern3<T, T1, T2, T3> when(Supplier<Boolean> supplier){
        // All three components are ignored; the supplier is read each time the guard runs.
        return when((ignore1, ignore2, ignore3) -> supplier.get());
    }

    /**
     * As in the two-part form, unapply runs in isMatch and again in apply, so one guarded
     * isDefinedAt call unapplies the value twice.
     */
    public static <T, T1, T2, T3, R1, R2, R3> Pattern3<T, R1, R2, R3> of(Class<? super T> clazz, Predicate<T> predicate, Pattern<T1, R1> pattern1, Pattern<T2, R2> pattern2, Pattern<T3, R3> pattern3, Function<T, Tuple3<T1, T2, T3>> unapply){
        return new Pattern3<T, R1, R2, R3>() {
            @Override
            boolean isMatch(T value) {
                // unapply only after type and predicate have been checked
                if (!clazz.isInstance(value) || !predicate.test(value)) {
                    return false;
                }
                Tuple3<T1, T2, T3> unapplyValue = unapply.apply(value);
                return pattern1.isDefinedAt(unapplyValue._1)
                        && pattern2.isDefinedAt(unapplyValue._2)
                        && pattern3.isDefinedAt(unapplyValue._3);
            }

            @Override
            public Tuple3<R1, R2, R3> apply(T value) {
                // map1, map2 and map3 are chained so that each component is converted by the
                // sub-pattern in its position.
                return unapply.apply(value).map1(pattern1::apply).map2(pattern2::apply).map3(pattern3::apply);
            }
        };
    }

    /**
     * Gives a pattern built elsewhere access to when(Predicate3); the match and the result come
     * from the wrapped pattern unchanged.
     */
    public static <T, T1, T2, T3> Pattern3<T, T1, T2, T3> of(Pattern<T, Tuple3<T1, T2, T3>> pattern){
        return new Pattern3<T, T1, T2, T3>() {
            @Override
            boolean isMatch(T value) {
                return pattern.isDefinedAt(value);
            }

            @Override
            public Tuple3<T1, T2, T3> apply(T value) {
                return pattern.apply(value);
            }
        };
    }
}
