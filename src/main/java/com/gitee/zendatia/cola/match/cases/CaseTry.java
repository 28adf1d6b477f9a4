/*
 * Pairs a pattern with a mapper in the same way as Case, but the mapping functions may throw
 * checked exceptions. apply catches any Throwable from the mapper, errors included, and rethrows
 * it wrapped in MatchWrapException. ICase.collect then records that wrapper as a Try failure, and
 * Match.matchTry unwraps it back to the original throwable. The multi-value factories read tuple
 * fields _1 to _4 directly and pass them as separate arguments. The run variants return null typed
 * as Void.
 */
package com.gitee.zendatia.cola.match.cases;

import com.gitee.zendatia.cola.lang.Tuple2;
import com.gitee.zendatia.cola.lang.Tuple3;
import com.gitee.zendatia.cola.lang.Tuple4;
import com.gitee.zendatia.cola.lang.function.checked.CheckedBiConsumer;
import com.gitee.zendatia.cola.lang.function.checked.CheckedBiFunction;
import com.gitee.zendatia.cola.lang.function.checked.CheckedConsumer;
import com.gitee.zendatia.cola.lang.function.checked.CheckedConsumer3;
import com.gitee.zendatia.cola.lang.function.checked.CheckedConsumer4;
import com.gitee.zendatia.cola.lang.function.checked.CheckedFunction;
import com.gitee.zendatia.cola.lang.function.checked.CheckedFunction3;
import com.gitee.zendatia.cola.lang.function.checked.CheckedFunction4;
import com.gitee.zendatia.cola.lang.function.checked.CheckedRunnable;
import com.gitee.zendatia.cola.lang.function.checked.CheckedSupplier;
import com.gitee.zendatia.cola.match.exception.MatchWrapException;
import com.gitee.zendatia.cola.match.pattern.Pattern;
import com.gitee.zendatia.cola.match.pattern.Pattern2;
import com.gitee.zendatia.cola.match.pattern.Pattern3;
import com.gitee.zendatia.cola.match.pattern.Pattern4;

/**
 * 模式匹配项<br>
 *
 * @param <T> 表达式传入值
 * @param <U> 映射传入值
 * @param <R> 映射返回值
 */
public class CaseTry<T, U, R> implements ICase<T, U, R> {

  private final Pattern<? super T, ? extends U> pattern;
  private final CheckedFunction<? super U, ? extends R> mapper;

  private CaseTry(Pattern<? super T, ? extends U> pattern, CheckedFunction<? super U, ? extends R> mapper) {
    this.pattern = pattern;
    this.mapper = mapper;
  }

  /**
   * 执行当前匹配项，并在匹配到时返回结果；映射抛出的异常包装为 MatchWrapException
   */
  @Override
  public R apply(U value) {
    // Only the mapper call is guarded; extraction in unapply is not covered by this wrapping.
    try {
      return this.mapper.apply(value);
    } catch (Throwable throwable) {
      // Runtime exceptions are wrapped too, so matchTry has a single type to recognise, while
      // Match.match rethrows the wrapper itself.
      throw new MatchWrapException(throwable);
    }
  }

  /**
   * 执行当前匹配项，若满足就解包出符合的前置条件值
   */
  @Override
  public U unapply(T value) {
    // Runs outside the try in apply, so an exception from the pattern reaches collect without a
    // MatchWrapException around it.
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
  public static <T, U, R> CaseTry<T, U, R> of(Pattern<T, U> pattern, CheckedFunction<U, R> function) {
    return new CaseTry<>(pattern, function);
  }

  /**
   * 当前值满足指定模式时，直接返回结果
   */
  public static <T, U, R> CaseTry<T, U, R> of(Pattern<T, U> pattern, CheckedSupplier<R> supplier) {
    // A failing supplier is wrapped as well, because it runs inside mapper.apply.
    return new CaseTry<>(pattern, $ignore -> supplier.get());
  }

  /**
   * 使用函数映射2个匹配到的值
   */
  public static <T, T1, T2, R> CaseTry<T, Tuple2<T1, T2>, R>
  of(Pattern2<T, T1, T2> pattern, CheckedBiFunction<T1, T2, R> function) {
    // Elements are passed by position, so the function's first parameter receives _1 and its
    // second receives _2.
    return new CaseTry<>(pattern, t -> function.apply(t._1, t._2));
  }

  /**
   * 使用函数映射3个匹配到的值
   */
  public static <T, T1, T2, T3, R> CaseTry<T, Tuple3<T1, T2, T3>, R>
  of(Pattern3<T, T1, T2, T3> pattern, CheckedFunction3<T1, T2, T3, R> function) {
    return new CaseTry<>(pattern, t -> function.apply(t._1, t._2, t._3));
  }

  /**
   * 使用函数映射4个匹配到的值
   */
  public static <T, T1, T2, T3, T4, R> CaseTry<T, Tuple4<T1, T2, T3, T4>, R>
  of(Pattern4<T, T1, T2, T3, T4> pattern, CheckedFunction4<T1, T2, T3, T4, R> function) {
    return new CaseTry<>(pattern, t -> function.apply(t._1, t._2, t._3, t._4));
  }

  /**
   * 当前值满足指定模式时，执行指定代码
   */
  public static <T, U> CaseTry<T, U, Void> run(Pattern<T, U> pattern, CheckedRunnable runnable) {
    // Goes through of so any exception from the runnable is wrapped the same way as one from a
    // mapper.
    return CaseTry.of(pattern, (ignore) -> {
      runnable.run();
      return null;
    });
  }

  /**
   * 当前值满足指定模式时，执行指定代码
   */
  public static <T, U> CaseTry<T, U, Void> run(Pattern<T, U> pattern, CheckedConsumer<U> consumer) {
    // The consumer receives the extracted value, and null is returned because the result type is
    // Void.
    return CaseTry.of(pattern, (data) -> {
      consumer.accept(data);
      return null;
    });
  }

  /**
   * 当前值满足指定模式时，执行指定代码
   */
  public static <T, T1, T2> CaseTry<T, Tuple2<T1, T2>, Void>
  run(Pattern2<T, T1, T2> pattern, CheckedBiConsumer<T1, T2> biConsumer) {
    // Built directly with the constructor because the tuple must be unpacked before biConsumer is
    // called.
    return new CaseTry<>(pattern, t -> {
      biConsumer.accept(t._1, t._2);
      return null;
    });
  }

  /**
   * 当前值满足指定模式时，执行指定代码
   */
  public static <T, T1, T2, T3> CaseTry<T, Tuple3<T1, T2, T3>, Void>
  run(Pattern3<T, T1, T2, T3> pattern, CheckedConsumer3<T1, T2, T3> consumer) {
    return new CaseTry<>(pattern, t -> {
      consumer.accept(t._1, t._2, t._3);
      return null;
    });
  }

  /**
   * 当前值满足指定模式时，执行指定代码
   */
  public static <T, T1, T2, T3, T4> CaseTry<T, Tuple4<T1, T2, T3, T4>, Void>
  run(Pattern4<T, T1, T2, T3, T4> pattern, CheckedConsumer4<T1, T2, T3, T4> consumer) {
    return new CaseTry<>(pattern, t -> {
      consumer.accept(t._1, t._2, t._3, t._4);
      return null;
    });
  }

}
