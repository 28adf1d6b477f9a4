package com.gitee.zendatia.cola.lang;

import com.gitee.zendatia.cola.lang.function.Function4;
import com.gitee.zendatia.cola.lang.function.Predicate4;

import java.util.Objects;
import java.util.function.Function;

/**
 * 四元组
 *
 * @param <T1> 第一个元素的类型
 * @param <T2> 第二个元素的类型
 * @param <T3> 第三个元素的类型
 * @param <T4> 第四个元素的类型
 */
public final class Tuple4<T1, T2, T3, T4> implements Tuple {

    public final T1 _1;
    public final T2 _2;
    public final T3 _3;
    public final T4 _4;

    Tuple4(T1 _1, T2 _2, T3 _3, T4 _4) {
        this._1 = _1;
        this._2 = _2;
        this._3 = _3;
        this._4 = _4;
    }

    /**
     * 对第一个元素进行映射，并返回Tuple4的新元组
     *
     * @param <R>    新的第一个元素的类型
     * @param mapper 映射器，表示对该元组的第一个元素进行的变换
     * @return Tuple4的一个新元组
     */
    public <R> Tuple4<R, T2, T3, T4> map1(Function<? super T1, ? extends R> mapper) {
        return Tuple.of(mapper.apply(_1), _2, _3, _4);
    }

    /**
     * 对第二个元素进行映射，并返回Tuple4的新元组
     *
     * @param <R>    新的第二个元素的类型
     * @param mapper 映射器，表示对该元组的第二个元素进行的变换
     * @return Tuple4的一个新元组
     */
    public <R> Tuple4<T1, R, T3, T4> map2(Function<? super T2, ? extends R> mapper) {
        return Tuple.of(_1, mapper.apply(_2), _3, _4);
    }

    /**
     * 对第三个元素进行映射，并返回Tuple4的新元组
     *
     * @param <R>    新的第三个元素的类型
     * @param mapper 映射器，表示对该元组的第三个元素进行的变换
     * @return Tuple4的一个新元组
     */
    public <R> Tuple4<T1, T2, R, T4> map3(Function<? super T3, ? extends R> mapper) {
        return Tuple.of(_1, _2, mapper.apply(_3), _4);
    }

    /**
     * 对第四个元素进行映射，并返回Tuple4的新元组
     *
     * @param <R>    新的第四个元素的类型
     * @param mapper 映射器，表示对该元组的第四个元素进行的变换
     * @return Tuple4的一个新元组
     */
    public <R> Tuple4<T1, T2, T3, R> map4(Function<? super T4, ? extends R> mapper) {
        return Tuple.of(_1, _2, _3, mapper.apply(_4));
    }

    /**
     * 应用至给定的映射函数
     *
     * @param mapper 映射函数
     * @return 应用结果
     */
    public <R> R apply(Function4<? super T1, ? super T2, ? super T3, ? super T4, ? extends R> mapper) {
        return mapper.apply(_1, _2, _3, _4);
    }

    /**
     * 应用至给定的判断谓词
     *
     * @param mapper 判断谓词
     * @return 应用结果
     */
    public boolean test(Predicate4<? super T1, ? super T2, ? super T3, ? super T4> mapper) {
        return mapper.test(_1, _2, _3, _4);
    }

    /**
     * 计算hash值
     *
     * @return 计算的值
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + Objects.hashCode(_1);
        result = 31 * result + Objects.hashCode(_2);
        result = 31 * result + Objects.hashCode(_3);
        result = 31 * result + Objects.hashCode(_4);
        return result;
    }

    /**
     * 相等判断
     *
     * @param obj 其他对象
     * @return 是否相等的判断结果
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof Tuple4))
            return false;
        Tuple4<?, ?, ?, ?> that = (Tuple4<?, ?, ?, ?>) obj;
        return Objects.equals(this._1, that._1) &&
                Objects.equals(this._2, that._2) &&
                Objects.equals(this._3, that._3) &&
                Objects.equals(this._4, that._4);
    }

    /**
     * toString
     *
     * @return 字符串
     */
    @Override
    public String toString() {
        return String.format("(%s, %s, %s, %s)", Objects.toString(_1), Objects.toString(_2), Objects.toString(_3), Objects.toString(_4));
    }
}
