package com.gitee.zendatia.cola.lang;

import java.util.Map;

/**
 * 元组，提供创建一元组至四元组的工厂方法
 *
 * @see Tuple1
 * @see Tuple2
 * @see Tuple3
 * @see Tuple4
 */
public interface Tuple {

    /**
     * 创建一元组
     *
     * @param _1 第一个元素
     * @return 一元组
     */
    static <T1> Tuple1<T1> of(T1 _1) {
        return new Tuple1<>(_1);
    }

    /**
     * 创建二元组
     *
     * @param _1 第一个元素
     * @param _2 第二个元素
     * @return 二元组
     */
    static <T1, T2> Tuple2<T1, T2> of(T1 _1, T2 _2) {
        return new Tuple2<>(_1, _2);
    }

    /**
     * 创建三元组
     *
     * @param _1 第一个元素
     * @param _2 第二个元素
     * @param _3 第三个元素
     * @return 三元组
     */
    static <T1, T2, T3> Tuple3<T1, T2, T3> of(T1 _1, T2 _2, T3 _3) {
        return new Tuple3<>(_1, _2, _3);
    }

    /**
     * 创建四元组
     *
     * @param _1 第一个元素
     * @param _2 第二个元素
     * @param _3 第三个元素
     * @param _4 第四个元素
     * @return 四元组
     */
    static <T1, T2, T3, T4> Tuple4<T1, T2, T3, T4> of(T1 _1, T2 _2, T3 _3, T4 _4) {
        return new Tuple4<>(_1, _2, _3, _4);
    }

    /**
     * 将{@link Map.Entry}转换为二元组，键为第一个元素，值为第二个元素
     *
     * @param entry Map的项
     * @return 二元组
     */
    static <K, V> Tuple2<K, V> of(Map.Entry<K, V> entry) {
        return new Tuple2<>(entry.getKey(), entry.getValue());
    }
}
