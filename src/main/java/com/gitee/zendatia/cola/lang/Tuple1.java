package com.gitee.zendatia.cola.lang;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * 一元组
 */
public final class Tuple1<T1> implements Tuple {

    /**
     * Public and final: readable directly and never reassigned, though the element itself may be
     * mutable.
     */
    public final T1 _1;

    /**
     * @param left 第一个元素
     */
    Tuple1(T1 left) {
        // Package-private; null is accepted and stored as given.
        this._1 = left;
    }

    public T1 get_1() {
        return _1;
    }

    /**
     * 对第一个元素进行映射，并返回Tuple1的新元组
     *
     * @param <R>    新的第一个元素的类型
     * @param mapper 映射器，表示对该元组的第一个元素进行的变换
     * @return Tuple1的一个新元组
     */
    public <R> Tuple1<R> map1(Function<? super T1, ? extends R> mapper) {
        return Tuple.of(mapper.apply(_1));
    }

    /**
     * 对第一个元素进行映射，并返回Tuple1的(任意)新元组
     *
     * @param mapper 映射器，表示对该元组的第一个元素进行的变换
     * @return Tuple1的一个新元组
     */
    public <R> Tuple1<R> map(Function<? super T1, Tuple1<R>> mapper) {
        return mapper.apply(_1);
    }

    /**
     * 应用至给定的映射函数
     *
     * @param mapper 映射函数
     * @return 应用结果
     */
    public <R> R apply(Function<? super T1, ? extends R> mapper) {
        return mapper.apply(_1);
    }

    /**
     * 应用至给定的消费函数
     *
     * @param consumer 消费函数
     */
    public void accept(Consumer<? super T1> consumer) {
        consumer.accept(_1);
    }

    /**
     * 应用至给定的判断谓词
     *
     * @param predicate 判断谓词
     * @return 应用结果
     */
    public boolean test(Predicate<? super T1> predicate) {
        return predicate.test(_1);
    }

    /**
     * 计算hash值
     *
     * @return 计算的值
     */
    @Override
    public int hashCode() {
        int result = 1;
        // Example: _1 = null gives 31 * 1 + 0 = 31; built from Objects.hashCode to stay consistent
        // with equals.
        result = 31 * result + Objects.hashCode(_1);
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
        // The class is final, so instanceof acts as an exact class check; tuples of other arities
        // never match.
        if (!(obj instanceof Tuple1))
            return false;
        Tuple1<?> that = (Tuple1<?>) obj;
        return Objects.equals(this._1, that._1);
    }

    /**
     * toString
     *
     * @return 字符串
     */
    @Override
    public String toString() {
        // A null element prints as (null).
        return String.format("(%s)", Objects.toString(_1));
    }
}
