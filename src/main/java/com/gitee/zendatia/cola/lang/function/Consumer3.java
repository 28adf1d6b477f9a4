package com.gitee.zendatia.cola.lang.function;

/**
 * 三个参数的消费函数
 *
 * @param <T1> 第一个参数
 * @param <T2> 第二个参数
 * @param <T3> 第三个参数
 */
public interface Consumer3<T1, T2, T3> {

    /**
     * Single abstract method, so any three-argument lambda returning nothing fits.
     */
    void accept(T1 a, T2 b, T3 c);
}
