package com.gitee.zendatia.cola.lang.function;

/**
 * 五个参数的消费函数
 *
 * @param <T1> 第一个参数
 * @param <T2> 第二个参数
 * @param <T3> 第三个参数
 * @param <T4> 第四个参数
 * @param <T5> 第五个参数
 */
public interface Consumer5<T1, T2, T3, T4, T5> {

    /**
     * Single abstract method; a five-argument lambda with no result implements it.
     */
    void accept(T1 a, T2 b, T3 c, T4 d, T5 e);
}
