package com.gitee.zendatia.cola.lang.function;

/**
 * 三个参数的映射函数
 *
 * @param <T1> 第一个参数
 * @param <T2> 第二个参数
 * @param <T3> 第三个参数
 * @param <R>  返回类型
 */
public interface Function3<T1, T2, T3, R> {

    /**
     * Single abstract method, used as the mapper type by Tuple3.apply and Tuple3.map.
     */
    R apply(T1 a, T2 b, T3 c);
}
