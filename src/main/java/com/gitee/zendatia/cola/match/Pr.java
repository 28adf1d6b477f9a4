/*
 * Builds java.util.function.Predicate conditions for match patterns: equality, runtime type, set
 * membership, null checks and Comparable ordering. Each factory returns a new lambda that captures
 * its arguments, except awaysTrue, which returns one shared stateless instance. The negating
 * factories are built from their positive counterparts with Predicate.negate, so each pair stays
 * in step.
 */
package com.gitee.zendatia.cola.match;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Match 中可使用的判定<br>
 *
 * <pre>
 * between(10,100) 满足 10≤i≤100
 * notBetween(20,30) 不满足 20≤i≤30
 * gt(3) 满足 i&gt;3
 * ge(3) 满足 i≥3
 * lt(5) 满足 i&lt;5
 * le(5) 满足 i≤5
 * eq(6) 判等
 * ne(6) 判不等
 * isIn(3,6,9) 满足 i在3,6,9中
 * isNotIn(3,6,9) 满足 i不在3,6,9中
 * isNull 判null
 * isNotNull 判非null
 * instanceOf 实例同类型
 * </pre>
 */
public class Pr {

  public static class AwaysTrue implements Predicate<Object> {
    @Override
    public boolean test(Object o) {
      return true;
    }
  }

  /**
   * One shared instance is enough because it holds no state and ignores its argument.
   */
  private static final Predicate<Object> awaysTrue = new AwaysTrue();

  /**
   * 判定总是true
   */
  public static <T> Predicate<T> awaysTrue() {
    // The unchecked cast cannot fail at test time because test never inspects its argument.
    return (Predicate<T>) awaysTrue;
  }

  /**
   * 判定推测为惟一可能满足的值
   */
  public static <T> Predicate<T> eq(final T value) {
    // Objects.equals lets eq(null) match only null and never calls equals on a null input.
    return $obj -> Objects.equals($obj, value);
  }

  /**
   * 判定除开 value 可能的值能满足
   */
  public static <T> Predicate<T> ne(final T value) {
    // Through negate, ne(null) matches every non-null value.
    return eq(value).negate();
  }

  /**
   * 判定类型同样
   */
  public static <T> Predicate<T> instanceOf(Class<? extends T> type) {
    // isAssignableFrom also accepts subclasses, so instanceOf(Number.class) matches an Integer;
    // null never matches.
    return $obj -> $obj != null && type.isAssignableFrom($obj.getClass());
  }

  /**
   * 判定规定的隶属于集合
   */
  @SafeVarargs
  public static <T> Predicate<T> isIn(T... c) {
    // The set is rebuilt from the varargs on every test; isIn() with no arguments matches nothing,
    // and a null element makes null match.
    return $obj -> new HashSet<>(Arrays.asList(c)).contains($obj);
  }

  /**
   * 判定规定的隶属于集合
   */
  @SafeVarargs
  public static <E, T> Predicate<T> isIn(Function<E, T> $ext, E... c) {
    // Each candidate is mapped through $ext before the lookup, so isIn(String::length, "ab",
    // "xyz") matches 2 and 3.
    return $obj -> Arrays.stream(c).map($ext).collect(Collectors.toSet()).contains($obj);
  }

  /**
   * 判定规定的不隶属于集合
   */
  @SafeVarargs
  public static <T> Predicate<T> isNotIn(T... c) {
    return isIn(c).negate();
  }

  /**
   * 判定规定的不隶属于集合
   */
  @SafeVarargs
  public static <E, T> Predicate<T> isNotIn(Function<E, T> $ext, E... c) {
    return isIn($ext, c).negate();
  }

  /**
   * 判定非null
   */
  public static <T> Predicate<T> isNotNull() {
    return Objects::nonNull;
  }

  /**
   * 判定null
   */
  public static <T> Predicate<T> isNull() {
    return Objects::isNull;
  }

  /**
   * 判定比对象大的值能满足
   */
  public static <T extends Comparable<T>> Predicate<T> gt(final T i) {
    // The tested value is the receiver of compareTo, so a null input throws NullPointerException,
    // as in ge, lt, le and between.
    return $i -> $i.compareTo(i) > 0;
  }

  /**
   * 判定大等于对象的值能满足
   */
  public static <T extends Comparable<T>> Predicate<T> ge(final T i) {
    return $i -> $i.compareTo(i) >= 0;
  }

  /**
   * 判定小于对象的值能满足
   */
  public static <T extends Comparable<T>> Predicate<T> lt(final T i) {
    return $i -> $i.compareTo(i) < 0;
  }

  /**
   * 判定小等于对象的值能满足
   */
  public static <T extends Comparable<T>> Predicate<T> le(final T i) {
    return $i -> $i.compareTo(i) <= 0;
  }

  /**
   * 判定区间上的值能满足
   */
  public static <T extends Comparable<T>> Predicate<T> between(final T i, final T j) {
    // Both bounds are inclusive: between(10, 100) accepts 10 and 100, and if i is greater than j
    // no value matches.
    return $i -> $i.compareTo(i) >= 0 && $i.compareTo(j) <= 0;
  }

  /**
   * 判定不在区间上的值能满足
   */
  public static <T extends Comparable<T>> Predicate<T> notBetween(final T i, final T j) {
    // notBetween(20, 30) accepts 19 and 31 but rejects 20 through 30.
    return between(i, j).negate();
  }

}
