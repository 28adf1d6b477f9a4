package com.gitee.zendatia.cola.lang.function;

/**
 * 五个参数的映射函数
 *
 * @param <T1> 第一个参数
 * @param <T2> 第二个参数
 * @param <T3> 第三个参数
 * @param <T4> 第四个参数
 * @param <T5> 第五个参数
 * @param <R>  返回类型
 */
public interface Function5<T1, T2, T3, T4, T5, R> {

    /**
     * Target of CheckedFunction5.toFunction5(), which wraps thrown exceptions in CheckedException.
     */
    R apply(T1 a, T2 b, T3 c, T4 d, T5 e);
}
