package com.gitee.zendatia.cola.match.cases;

import com.gitee.zendatia.cola.util.Try;

/**
 * 模式匹配项接口<br>
 *
 * @param <T> 表达式传入值
 * @param <U> 映射传入值
 * @param <R> 映射返回值
 */
public interface ICase<T, U, R> {

  /**
   * 映射解包后的值并返回结果
   */
  R apply(U value);

  /**
   * 解包出符合的前置条件值
   */
  U unapply(T value);

  /**
   * 相当于 collect = Try(apply(unapply(value)))
   */
  default Try<R> collect(T value) {
    // unapply also runs inside Try, so an exception from either extraction or mapping becomes a
    // failure rather than propagating. Callers check isDefinedAt first.
    return Try.of(() -> this.apply(this.unapply(value)));
  }

  /**
   * 判断传入的值能否转换为符合表达式的值
   */
  boolean isDefinedAt(T value);

}
