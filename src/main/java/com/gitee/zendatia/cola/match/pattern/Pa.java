/*
 * Static factory for ready-made patterns: wildcard, predicate, null checks, equality and
 * membership, class tests, and destructuring patterns for Optional, Try, Tuple2 to Tuple4 and
 * List. The destructuring patterns come from Pattern1 to Pattern4 .of. These first check the
 * value's class and a structural predicate, then unapply the value into parts and test each part
 * with a nested pattern. Their apply unapplies again without repeating those checks, so a caller
 * must get true from isDefinedAt before calling apply. Sub-patterns nest freely, because every
 * factory takes and returns the Pattern interface or a subtype of it.
 */
package com.gitee.zendatia.cola.match.pattern;

import com.gitee.zendatia.cola.lang.Tuple;
import com.gitee.zendatia.cola.lang.Tuple2;
import com.gitee.zendatia.cola.lang.Tuple3;
import com.gitee.zendatia.cola.lang.Tuple4;
import com.gitee.zendatia.cola.match.Pr;
import com.gitee.zendatia.cola.util.CollUtils;
import com.gitee.zendatia.cola.util.Try;

import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * 内置多种Pattern
 */
@SuppressWarnings("unchecked")
public class Pa {

    /**
     * Shared wildcard that accepts every value, null included, and applies to the value itself; it
     * holds no state, so one instance serves every type through the unchecked cast in p().
     */
    private static Pattern<Object, Object> ANY = new Pattern<Object, Object>() {
        @Override
        public Object apply(Object value) {
            return value;
        }

        @Override
        public boolean isDefinedAt(Object value) {
            return true;
        }
    };

    /** 任意值 */
    public static <T> Pattern<T, T> p(){
        return (Pattern<T, T>) ANY;
    }

    /** 根据谓词判断 */
    public static <T> Pattern<T, T> p(Predicate<T> predicate){
        // The result is the value itself and the predicate alone decides the match; e.g. p(n -> n
        // > 0) accepts 5 and applies it to 5.
        return Pattern.create(Function.identity(), predicate);
    }

    /** 为null值 */
    public static <T> Pattern<T, T> pNull(){
        return p(Pr.isNull());
    }

    /**  不为null */
    public static <T> Pattern<T, T> pNotNull(){
        return p(Pr.isNotNull());
    }

    /**
     * 对值进行转化后的值匹配
     * @param mapper 映射
     * @param pattern 模式
     * @param <T> 类型或原有类型
     * @return 模式
     */
    public static <T, U> Pattern<T, T> pMapping(Function<T, U> mapper, Pattern<U, ?> pattern){
        // The mapped value is only tested, never returned, because apply is identity. E.g.
        // pMapping(String::length, p(n -> n > 2)) accepts "abc" since its length 3 passes, and
        // applying it yields "abc", not 3. The mapper runs again on every isDefinedAt call.
        return Pattern.create(Function.identity(), value -> pattern.isDefinedAt(mapper.apply(value)));
    }

    /** 类型模式 */
    public static <T> Pattern1<T, T> p(Class<T> clazz){
        // Matches through clazz.isInstance, so null never matches; the result is the value
        // unchanged, typed as T.
        return Pattern1.of(clazz, Pr.awaysTrue(), p(), Function.identity());
    }

    /** 等值模式 */
    public static <T> Pattern1<T, T> p(T value){
        // The match is decided by Pr.eq built from the given value; the matched value itself is
        // the result.
        return Pattern1.create(Pr.eq(value));
    }

    /** 是否为指定之一 */
    public static <T> Pattern1<T, T> pIn(T... values){
        // Membership is decided by Pr.isIn over the varargs array; the result is the value itself.
        return Pattern1.create(Pr.isIn(values));
    }

    /** 是否不为指定之一 */
    public static <T> Pattern1<T, T> pNotIn(T... values){
        return Pattern1.create(Pr.isNotIn(values));
    }

    /** Optional 值模式 */
    public static <T, R> Pattern1<Optional<T>, R> pSome(Pattern<T, R> pattern){
        // isMatch checks the Optional class and isPresent before Optional::get is called, so an
        // empty Optional is rejected without get running; the inner pattern then tests the
        // contained value, and its apply gives the result.
        return Pattern1.of(Optional.class, Optional::isPresent, pattern, Optional::get);
    }

    /** Optional 值模式 */
    public static <T> Pattern1<Optional<T>, T> pSome(T value){
        return pSome(p(value));
    }

    /** Optional 值模式 */
    public static <T> Pattern<Optional<T>, T> pSome(){
        // The inner wildcard makes any present Optional match and yields its contents.
        return pSome(p());
    }

    /** Optional 为 empty */
    public static <T> Pattern<Optional<T>, Void> pNone(){
        // The unapply function hands null to the wildcard, which accepts it, so emptiness alone
        // decides; the result is null, typed Void.
        return Pattern1.of(Optional.class, opt -> !opt.isPresent(), p(), ignore -> null);
    }

    /**
     * <code>Try<T></code> Success(T)匹配
     */
    public static <T, R> Pattern1<Try<T>, R> pSuccess(Pattern<T, R> pattern){
        // Try::isSuccess is checked before Try::get is called, and the inner pattern tests and
        // converts the value that get returns.
        return Pattern1.of(Try.class, Try::isSuccess, pattern, Try::get);
    }

    /**
     * <code>Try<T></code> Success(T)匹配
     */
    public static <T> Pattern1<Try<T>, T> pSuccess(T value){
        return pSuccess(p(value));
    }

    /**
     * <code>Try<T></code> Failure(Exception)匹配
     */
    public static <T, E extends Throwable, R> Pattern1<Try<T>, R> pFailure(Pattern<E, R> pattern){
        // Same shape as pSuccess, but the check is Try::isFailure and the value handed to the
        // inner pattern is the one Try::getCause returns.
        return Pattern1.of(Try.class, Try::isFailure, pattern, Try::getCause);
    }

    /**
     * <code>Try<T></code> Failure(Exception)匹配
     */
    public static <T, E extends Throwable> Pattern1<Try<T>, E> pFailure(Class<E> clazz){
        // p(clazz) makes the cause's runtime class the test, e.g. pFailure(IOException.class)
        // accepts only failures whose cause is an IOException instance, and it yields that cause.
        return pFailure(p(clazz));
    }

    /**
     * <code>Try<T></code> Failure(Exception)匹配
     */
    public static <T> Pattern<Try<T>, Void> pFailure(){
        // The inner pattern accepts any cause and maps it to null, so every Try passing isFailure
        // matches, with a Void result.
        return pFailure(Pattern.create(ignore -> null, ignore -> true));
    }

    /**
     * <code>Tuple2<T1, T2></code>匹配
     */
    public static <T1, T2, R1, R2> Pattern2<Tuple2<T1, T2>, R1, R2> pTuple(Pattern<T1, R1> pattern1, Pattern<T2, R2> pattern2){
        // Unapply is identity, so the Tuple2 itself reaches Pattern2.of, which tests _1 with
        // pattern1 and _2 with pattern2 and converts them with the same patterns on apply.
        return Pattern2.of(Tuple2.class, Pr.awaysTrue(), pattern1, pattern2, Function.identity());
    }

    /**
     * <code>Tuple3<T1, T2, T3></code>匹配
     */
    public static <T1, T2, T3, R1, R2, R3> Pattern3<Tuple3<T1, T2, T3>, R1, R2, R3> pTuple(Pattern<T1, R1> pattern1, Pattern<T2, R2> pattern2, Pattern<T3, R3> pattern3){
        // Three-part form of the Tuple2 pattern: each component goes to the sub-pattern in the
        // same position.
        return Pattern3.of(Tuple3.class, Pr.awaysTrue(), pattern1, pattern2, pattern3, Function.identity());
    }

    /**
     * <code>Tuple4<T1, T2, T3, T4></code>匹配
     */
    public static <T1, T2, T3, T4, R1, R2, R3, R4> Pattern4<Tuple4<T1, T2, T3, T4>, R1, R2, R3, R4> pTuple(Pattern<T1, R1> pattern1, Pattern<T2, R2> pattern2, Pattern<T3, R3> pattern3, Pattern<T4, R4> pattern4){
        // Four-part form: components _1 to _4 go in order to pattern1 to pattern4.
        return Pattern4.of(Tuple4.class, Pr.awaysTrue(), pattern1, pattern2, pattern3, pattern4, Function.identity());
    }

    /**
     * <code>List<T></code>Nil(空List)匹配
     */
    public static <T> ListPattern<T> pNil(){
        // Wrapped in ListPattern so it can fill the tail slot of pList; it matches only a List of
        // size 0 and yields the list unchanged.
        return new ListPattern<>(Pattern1.of(List.class, list -> list.size() == 0, p(), Function.identity()));
    }

    /**
     * <code>List<T></code>通配匹配
     */
    public static <T> ListPattern<T> pList(){
        // Tail-slot wildcard for pList: a List instance passes the class check, and the list is
        // returned unchanged.
        return new ListPattern<>(Pattern1.of(List.class, Pr.awaysTrue(), p(), Function.identity()));
    }

    /**
     * <code>List<T></code>匹配只有一个元素的List
     */
    public static <T, R> Pattern1<List<T>, R> pList(Pattern<T, R> pattern){
        // isMatch runs the class check, then the size check, then unapply, so a list of any other
        // length never reaches get(0); the single element is tested with the pattern.
        return Pattern1.of(List.class, list -> list.size() == 1, pattern, list -> list.get(0));
    }

    /**
     * <code>List<T></code>匹配只有两个元素的List
     */
    public static <T, R1, R2> Pattern2<List<T>, R1, R2> pList(Pattern<T, R1> p1, Pattern<T, R2> p2){
        // Exactly two elements, packed as Tuple.of(get(0), get(1)) and tested with p1 and p2 in
        // order; e.g. [7, 8] gives _1 = 7 and _2 = 8.
        return Pattern2.of(List.class, list -> list.size() == 2, p1, p2, list -> Tuple.of(list.get(0), list.get(1)));
    }

    /**
     * <code>List<T></code>匹配头部和尾部
     */
    public static <T, R1, R2> Pattern2<List<T>, R1, List<T>> pList(Pattern<T, R1> p1, ListPattern<T> p2){
        // The size >= 1 check guarantees that get(0) exists. The tail is CollUtils.subList(list,
        // 1, size) and must satisfy the ListPattern p2; e.g. [a, b, c] gives head a and, as tail,
        // the sublist from index 1 to 3.
        return Pattern2.of(List.class, list -> list.size() >= 1, p1, p2,
                list -> Tuple.of(list.get(0), CollUtils.subList(list, 1, list.size())));
    }

    /**
     * <code>List<T></code>匹配只有三个元素的List
     */
    public static <T, R1, R2, R3> Pattern3<List<T>, R1, R2, R3> pList(Pattern<T, R1> p1, Pattern<T, R2> p2, Pattern<T, R3> p3){
        // Exactly three elements, each tested by the sub-pattern at its position.
        return Pattern3.of(List.class, list -> list.size() == 3, p1, p2, p3, list -> Tuple.of(list.get(0), list.get(1), list.get(2)));
    }

    /**
     * <code>List<T></code>匹配头两个元素和除头两个元素的尾部
     */
    public static <T, R1, R2> Pattern3<List<T>, R1, R2, List<T>> pList(Pattern<T, R1> p1, Pattern<T, R2> p2, ListPattern<T> p3){
        // The size >= 2 check keeps get(0) and get(1) in range; the tail from index 2 onward is
        // tested by p3.
        return Pattern3.of(List.class, list -> list.size() >= 2, p1, p2, p3,
                list -> Tuple.of(list.get(0), list.get(1), CollUtils.subList(list, 2, list.size())));
    }

    /**
     * <code>List<T></code>匹配只有四个元素的List
     */
    public static <T, R1, R2, R3, R4> Pattern4<List<T>, R1, R2, R3, R4> pList(Pattern<T, R1> p1, Pattern<T, R2> p2, Pattern<T, R3> p3, Pattern<T, R4> p4){
        // Exactly four elements, each tested by the sub-pattern at its position.
        return Pattern4.of(List.class, list -> list.size() == 4, p1, p2, p3, p4, list -> Tuple.of(list.get(0), list.get(1), list.get(2), list.get(3)));
    }

    /**
     * <code>List<T></code>匹配头三个元素和除头三个元素的尾部
     */
    public static <T, R1, R2, R3> Pattern4<List<T>, R1, R2, R3, List<T>> pList(Pattern<T, R1> p1, Pattern<T, R2> p2, Pattern<T, R3> p3, ListPattern<T> p4){
        // The size >= 3 check keeps indices 0 to 2 valid; the tail starts at index 3 and goes to
        // p4.
        return Pattern4.of(List.class, list -> list.size() >= 3, p1, p2, p3, p4,
                list -> Tuple.of(list.get(0), list.get(1), list.get(2), CollUtils.subList(list, 3, list.size())));
    }

    public static RegexPattern regex(java.util.regex.Pattern regexPattern) {
        return new RegexPattern(regexPattern);
    }

    public static RegexPattern regex(String regex) {
        // Compiles on every call, so invalid syntax throws PatternSyntaxException here; the other
        // overload reuses an already compiled regex.
        return new RegexPattern(java.util.regex.Pattern.compile(regex));
    }
}
