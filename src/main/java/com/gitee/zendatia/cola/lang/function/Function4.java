package com.gitee.zendatia.cola.lang.function;

/**
 * 四个参数的映射函数
 *
 * @param <T1> 第一个参数
 * @param <T2> 第二个参数
 * @param <T3> 第三个参数
 * @param <T4> 第四个参数
 * @param <R>  返回类型
 */
public interface Function4<T1, T2, T3, T4, R> {

    /**
     * Single abstract method, so a four-argument lambda returning R implements it.
     */
    R apply(T1 a, T2 b, T3 c, T4 d);
}
