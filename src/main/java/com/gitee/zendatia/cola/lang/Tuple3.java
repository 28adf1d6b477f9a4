package com.gitee.zendatia.cola.lang;

import com.gitee.zendatia.cola.lang.function.Consumer3;
import com.gitee.zendatia.cola.lang.function.Function3;
import com.gitee.zendatia.cola.lang.function.Predicate3;

import java.util.Objects;
import java.util.function.Function;

/**
 * 三元组
 *
 * @param <T1> 第一个元素的类型
 * @param <T2> 第二个元素的类型
 * @param <T3> 第三个元素的类型
 */
public final class Tuple3<T1, T2, T3> implements Tuple {

    /**
     * Public final fields; any element may be null.
     */
    public final T1 _1;
    public final T2 _2;
    public final T3 _3;

    /**
     * Package-private; arguments are stored as given with no null checks.
     */
    Tuple3(T1 _1, T2 _2, T3 _3) {
        this._1 = _1;
        this._2 = _2;
        this._3 = _3;
    }

    public T1 get_1() {
        return _1;
    }

    public T2 get_2() {
        return _2;
    }

    public T3 get_3() {
        return _3;
    }

    /**
     * 对第一个元素进行映射，并返回Tuple3的新元组
     *
     * @param <R>    新的第一个元素的类型
     * @param mapper 映射器，表示对该元组的第一个元素进行的变换
     * @return Tuple3的一个新元组
     */
    public <R> Tuple3<R, T2, T3> map1(Function<? super T1, ? extends R> mapper) {
        return Tuple.of(mapper.apply(_1), _2, _3);
    }

    /**
     * 对第二个元素进行映射，并返回Tuple3的新元组
     *
     * @param <R>    新的第二个元素的类型
     * @param mapper 映射器，表示对该元组的第二个元素进行的变换
     * @return Tuple3的一个新元组
     */
    public <R> Tuple3<T1, R, T3> map2(Function<? super T2, ? extends R> mapper) {
        return Tuple.of(_1, mapper.apply(_2), _3);
    }

    /**
     * 对第三个元素进行映射，并返回Tuple3的新元组
     *
     * @param <R>    新的第三个元素的类型
     * @param mapper 映射器，表示对该元组的第三个元素进行的变换
     * @return Tuple3的一个新元组
     */
    public <R> Tuple3<T1, T2, R> map3(Function<? super T3, ? extends R> mapper) {
        return Tuple.of(_1, _2, mapper.apply(_3));
    }

    /**
     * 对第一个元素、第二个元素和第三个元素进行映射，并返回Tuple3的(任意)新元组
     *
     * @param mapper 映射器，表示对第一个元素、第二个元素和第三个元素进行的总映射
     * @return Tuple3的一个新元组
     */
    public <R1, R2, R3> Tuple3<R1, R2, R3> map(Function3<? super T1, ? super T2, ? super T3, Tuple3<R1, R2, R3>> mapper) {
        // Delegates to apply; the mapper must return the full new tuple, and a null return passes
        // through.
        return apply(mapper);
    }

    /**
     * 应用至给定的映射函数
     *
     * @param mapper 映射函数
     * @return 应用结果
     */
    public <R> R apply(Function3<? super T1, ? super T2, ? super T3, ? extends R> mapper) {
        return mapper.apply(_1, _2, _3);
    }

    /**
     * 应用至给定的消费函数
     *
     * @param consumer 消费函数
     */
    public void accept(Consumer3<? super T1, ? super T2, ? super T3> consumer) {
        consumer.accept(_1, _2, _3);
    }

    /**
     * 应用至给定的判断谓词
     *
     * @param mapper 判断谓词
     * @return 应用结果
     */
    public boolean test(Predicate3<? super T1, ? super T2, ? super T3> mapper) {
        return mapper.test(_1, _2, _3);
    }

    /**
     * 反转元组，使第一个元素和第三个元素位置交换
     *
     * @return 反转后的元组
     */
    public Tuple3<T3, T2, T1> reverse() {
        // _2 stays in the middle and only the ends swap, so reverse() twice gives an equal tuple.
        return Tuple.of(_3, _2, _1);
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
        // Example: (null, null, null) gives 31 * 31 * 31 = 29791; element order changes the
        // result.
        result = 31 * result + Objects.hashCode(_3);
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
        // Final class, so only another Tuple3 can be equal; a null obj fails instanceof and
        // returns false.
        if (!(obj instanceof Tuple3))
            return false;
        Tuple3<?, ?, ?> that = (Tuple3<?, ?, ?>) obj;
        return Objects.equals(this._1, that._1) &&
                Objects.equals(this._2, that._2) &&
                Objects.equals(this._3, that._3);
    }

    /**
     * toString
     *
     * @return 字符串
     */
    @Override
    public String toString() {
        // Each null element prints as null.
        return String.format("(%s, %s, %s)", Objects.toString(_1), Objects.toString(_2), Objects.toString(_3));
    }
}
