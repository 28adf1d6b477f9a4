package com.gitee.zendatia.cola.lang;

import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.BiPredicate;
import java.util.function.Function;

/**
 * 二元组
 *
 * @param <T1> 第一个元素的类型
 * @param <T2> 第二个元素的类型
 */
public final class Tuple2<T1, T2> implements Tuple {

    /**
     * Fields are final but public; either element may be null.
     */
    public final T1 _1;
    public final T2 _2;

    /**
     * @param left  第一个元素
     * @param right 第二个元素
     */
    Tuple2(T1 left, T2 right) {
        this._1 = left;
        this._2 = right;
    }

    public T1 get_1() {
        return _1;
    }

    public T2 get_2() {
        return _2;
    }

    /**
     * 对第一个元素进行映射，并返回Tuple2的新元组
     *
     * @param <R>    新的第一个元素的类型
     * @param mapper 映射器，表示对该元组的第一个元素进行的变换
     * @return Tuple2的一个新元组
     */
    public <R> Tuple2<R, T2> map1(Function<? super T1, ? extends R> mapper) {
        return Tuple.of(mapper.apply(_1), _2);
    }

    /**
     * 对第二个元素进行映射，并返回Tuple2的新元组
     *
     * @param <R>    新的第二个元素的类型
     * @param mapper 映射器，表示对该元组的第二个元素进行的变换
     * @return Tuple2的一个新元组
     */
    public <R> Tuple2<T1, R> map2(Function<? super T2, ? extends R> mapper) {
        return Tuple.of(_1, mapper.apply(_2));
    }

    /**
     * 对第一个元素和第二个元素进行总映射，并返回Tuple2的(任意)新元组
     *
     * @param mapper 映射器，表示对该元组的第一个元素和第二个元素进行的总映射
     * @return Tuple2的一个新元组
     */
    public <R1, R2> Tuple2<R1, R2> map(BiFunction<? super T1, ? super T2, Tuple2<R1, R2>> mapper) {
        // Delegates to apply; mapper builds the whole result tuple, so a null return passes
        // straight through.
        return apply(mapper);
    }

    /**
     * 对第一个元素和第二个元素进行映射，并返回Tuple2的(任意)新元组
     *
     * @param mapper1 映射器，表示对该元组的第一个元素进行的变换
     * @param mapper2 映射器，表示对该元组的第二个元素进行的变换
     * @return Tuple2的一个新元组
     */
    public <R1, R2> Tuple2<R1, R2> map(Function<T1, R1> mapper1, Function<T2, R2> mapper2) {
        // Runs mapper1, then mapper2 on an intermediate tuple, so any side effects happen in that
        // order.
        return map1(mapper1).map2(mapper2);
    }

    /**
     * 应用至给定的映射函数
     *
     * @param mapper 映射函数
     * @return 应用结果
     */
    public <R> R apply(BiFunction<? super T1, ? super T2, ? extends R> mapper) {
        return mapper.apply(_1, _2);
    }

    /**
     * 应用至给定的消费函数
     *
     * @param consumer 消费函数
     */
    public void accept(BiConsumer<? super T1, ? super T2> consumer) {
        consumer.accept(_1, _2);
    }

    /**
     * 应用至给定的判断谓词
     *
     * @param mapper 判断谓词
     * @return 应用结果
     */
    public boolean test(BiPredicate<? super T1, ? super T2> mapper) {
        return mapper.test(_1, _2);
    }

    /**
     * 反转元组，使第一个元素和第二个元素位置交换
     *
     * @return 反转后的元组
     */
    public Tuple2<T2, T1> reverse() {
        // Swaps only; reverse().reverse() equals the original.
        return Tuple.of(_2, _1);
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
        // Order matters: (a, b) and (b, a) usually hash differently. Example: ("a", null) gives
        // (31 + 97) * 31 = 3968.
        result = 31 * result + Objects.hashCode(_2);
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
        if (!(obj instanceof Tuple2))
            return false;
        Tuple2<?, ?> that = (Tuple2<?, ?>) obj;
        // Compares element-wise with Objects.equals, so two nulls match; consistent with hashCode.
        return Objects.equals(this._1, that._1) &&
                Objects.equals(this._2, that._2);
    }

    /**
     * toString
     *
     * @return 字符串
     */
    @Override
    public String toString() {
        // Null elements print as null, e.g. (1, null).
        return String.format("(%s, %s)", Objects.toString(_1), Objects.toString(_2));
    }
}
