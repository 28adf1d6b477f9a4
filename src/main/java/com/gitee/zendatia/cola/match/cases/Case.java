/*
 * Pairs a Pattern, which decides whether a value fits and extracts part of it, with a mapper that
 * turns the extracted part into a result. The static factories adapt suppliers, multi-argument
 * functions, runnables and consumers into one Function over U, spreading the Tuple2/3/4 results of
 * Pattern2/3/4 into separate arguments, and the run variants yield null typed as Void. Match calls
 * isDefinedAt first and only on success calls unapply and then apply through collect, so
 * pattern.apply runs only for values the pattern accepted. Exceptions thrown by the mapper leave
 * apply unchanged.
 */
package com.gitee.zendatia.cola.match.cases;

import com.gitee.zendatia.cola.lang.Tuple2;
import com.gitee.zendatia.cola.lang.Tuple3;
import com.gitee.zendatia.cola.lang.Tuple4;
import com.gitee.zendatia.cola.lang.function.Consumer3;
import com.gitee.zendatia.cola.lang.function.Consumer4;
import com.gitee.zendatia.cola.lang.function.Function3;
import com.gitee.zendatia.cola.lang.function.Function4;
import com.gitee.zendatia.cola.match.pattern.Pattern;
import com.gitee.zendatia.cola.match.pattern.Pattern2;
import com.gitee.zendatia.cola.match.pattern.Pattern3;
import com.gitee.zendatia.cola.match.pattern.Pattern4;

import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * 模式匹配项<br>
 *
 * @param <T> 表达式传入值
 * @param <U> 映射传入值
 * @param <R> 映射返回值
 */
public class Case<T, U, R> implements ICase<T, U, R> {

  /**
   * The ? super T bound lets a pattern written for a wider input type serve this case.
   */
  private final Pattern<? super T, ? extends U> pattern;
  private final Function<? super U, ? extends R> mapper;

  private Case(Pattern<? super T, ? extends U> pattern, Function<? super U, ? extends R> mapper) {
    this.pattern = pattern;
    this.mapper = mapper;
  }

  /**
   * 执行当前匹配项，并在匹配到时返回结果
   */
  @Override
  public R apply(U value) {
    // Receives the value already extracted by unapply, not the original matched input.
    return this.mapper.apply(value);
  }

  /**
   * 执行当前匹配项，若满足就解包出符合的前置条件值
   */
  @Override
  public U unapply(T value) {
    // Depends on isDefinedAt having returned true for the same value, as Match checks before
    // collect.
    return pattern.apply(value);
  }

  /**
   * 判断传入的值能否转换为符合匹配表达式的值
   */
  @Override
  public boolean isDefinedAt(T value) {
    return pattern.isDefinedAt(value);
  }

  /**
   * 使用函数映射匹配到的值
   */
  public static <T, U, R> Case<T, U, R> of(Pattern<T, U> pattern, Function<U, R> function) {
    return new Case<>(pattern, function);
  }

  /**
   * 当前值满足指定模式时，直接返回结果
   */
  public static <T, U, R> Case<T, U, R> of(Pattern<T, U> pattern, Supplier<R> supplier) {
    // The extracted value is discarded and the supplier is called again each time the case fires.
    return new Case<>(pattern, $ignore -> supplier.get());
  }

  /**
   * 使用函数映射2个匹配到的值
   */
  public static <T, T1, T2, R> Case<T, Tuple2<T1, T2>, R>
  of(Pattern2<T, T1, T2> pattern, BiFunction<T1, T2, R> function) {
    // The tuple receives the whole function through its own apply method, whereas the run variants
    // below read _1 and _2 directly.
    return new Case<>(pattern, t -> t.apply(function));
  }

  /**
   * 使用函数映射3个匹配到的值
   */
  public static <T, T1, T2, T3, R> Case<T, Tuple3<T1, T2, T3>, R>
  of(Pattern3<T, T1, T2, T3> pattern, Function3<T1, T2, T3, R> function) {
    return new Case<>(pattern, t -> t.apply(function));
  }

  /**
   * 使用函数映射4个匹配到的值
   */
  public static <T, T1, T2, T3, T4, R> Case<T, Tuple4<T1, T2, T3, T4>, R>
  of(Pattern4<T, T1, T2, T3, T4> pattern, Function4<T1, T2, T3, T4, R> function) {
    return new Case<>(pattern, t -> t.apply(function));
  }

  /**
   * 当前值满足指定模式时，执行指定代码
   */
  public static <T, U> Case<T, U, Void> run(Pattern<T, U> pattern, Runnable runnable) {
    // Goes through of so the runnable is called only after a match, and returns null because Void
    // has no other value.
    return Case.of(pattern, (ignore) -> {
      runnable.run();
      return null;
    });
  }

  /**
   * 当前值满足指定模式时，执行指定代码
   */
  public static <T, U> Case<T, U, Void> run(Pattern<T, U> pattern, Consumer<U> consumer) {
    return Case.of(pattern, (data) -> {
      consumer.accept(data);
      return null;
    });
  }

  /**
   * 当前值满足指定模式时，执行指定代码
   */
  public static <T, T1, T2> Case<T, Tuple2<T1, T2>, Void>
  run(Pattern2<T, T1, T2> pattern, BiConsumer<T1, T2> biConsumer) {
    return new Case<>(pattern, t -> {
      biConsumer.accept(t._1, t._2);
      return null;
    });
  }

  /**
   * 当前值满足指定模式时，执行指定代码
   */
  public static <T, T1, T2, T3> Case<T, Tuple3<T1, T2, T3>, Void>
  run(Pattern3<T, T1, T2, T3> pattern, Consumer3<T1, T2, T3> consumer) {
    return new Case<>(pattern, t -> {
      consumer.accept(t._1, t._2, t._3);
      return null;
    });
  }

  /**
   * 当前值满足指定模式时，执行指定代码
   */
  public static <T, T1, T2, T3, T4> Case<T, Tuple4<T1, T2, T3, T4>, Void>
  run(Pattern4<T, T1, T2, T3, T4> pattern, Consumer4<T1, T2, T3, T4> consumer) {
    return new Case<>(pattern, t -> {
      consumer.accept(t._1, t._2, t._3, t._4);
      return null;
    });
  }

}
