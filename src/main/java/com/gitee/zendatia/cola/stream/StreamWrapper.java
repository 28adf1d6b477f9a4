/*
 * Adds collection, grouping, indexing and windowing helpers on top of a wrapped
 * java.util.stream.Stream. Most default methods take the stream from getStream() and end it with
 * one terminal operation, so each call uses that stream up. Results that are key/value pairs go
 * through wrapEntry into an EntryStreamWrapper, and flat results go through wrap into a
 * GeneralStreamWrapper. Several helpers, such as fold, withIndex, splitAt, topN and sliding, walk
 * the elements through iterator() rather than through stream operations. The static factories
 * build wrappers from varargs, arrays, collections, iterators, maps and concatenations.
 */
package com.gitee.zendatia.cola.stream;

import com.gitee.zendatia.cola.lang.AbstractIterator;
import com.gitee.zendatia.cola.lang.Tuple;
import com.gitee.zendatia.cola.lang.Tuple2;
import com.gitee.zendatia.cola.util.CollUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.BinaryOperator;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collector;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * 流包装器，对java.util.stream.Stream进行扩展
 *
 * @param <E> 元素类型
 */
public interface StreamWrapper<E> extends AutoCloseable {
    /**
     * 获取封装对象
     */
    Stream<E> getStream();

    /**
     * Runs the action on each element with no order promised for parallel streams; forEachOrdered
     * below keeps encounter order.
     */
    default void forEach(Consumer<? super E> action) {
        getStream().forEach(action);
    }

    default void forEachOrdered(Consumer<? super E> action) {
        getStream().forEachOrdered(action);
    }

    default Object[] toArray() {
        return getStream().toArray();
    }

    default <A> A[] toArray(IntFunction<A[]> generator) {
        return getStream().toArray(generator);
    }

    default E reduce(E identity, BinaryOperator<E> accumulator) {
        return getStream().reduce(identity, accumulator);
    }

    default Optional<E> reduce(BinaryOperator<E> accumulator) {
        return getStream().reduce(accumulator);
    }

    default <U> U reduce(U identity,
                         BiFunction<U, ? super E, U> accumulator,
                         BinaryOperator<U> combiner) {
        return getStream().reduce(identity, accumulator, combiner);
    }

    default <R> R collect(Supplier<R> supplier,
                  BiConsumer<R, ? super E> accumulator,
                  BiConsumer<R, R> combiner) {
        return getStream().collect(supplier, accumulator, combiner);
    }

    default <R, A> R collect(Collector<? super E, A, R> collector) {
        return getStream().collect(collector);
    }

    default Optional<E> min(Comparator<? super E> comparator) {
        return getStream().min(comparator);
    }

    default Optional<E> max(Comparator<? super E> comparator) {
        return getStream().max(comparator);
    }

    default long count() {
        return getStream().count();
    }

    default boolean anyMatch(Predicate<? super E> predicate) {
        return getStream().anyMatch(predicate);
    }

    default boolean allMatch(Predicate<? super E> predicate) {
        return getStream().allMatch(predicate);
    }

    default boolean noneMatch(Predicate<? super E> predicate) {
        return getStream().noneMatch(predicate);
    }

    /**
     * Returns the first element in encounter order, or an empty Optional when there is none;
     * headOption is an alias.
     */
    default Optional<E> find() {
        return getStream().findFirst();
    }

    default Optional<E> findAny() {
        return getStream().findAny();
    }

    /**
     * Ends the stream and exposes its elements as an AbstractIterator, which the iterator-based
     * helpers below rely on.
     */
    default AbstractIterator<E> iterator() {
        return AbstractIterator.wrap(getStream().iterator());
    }

    default boolean isParallel() {
        return getStream().isParallel();
    }

    /**
     * Returns the raw Stream, not a wrapper, so chained calls after this leave the wrapper API.
     */
    default Stream<E> onClose(Runnable closeHandler) {
        return getStream().onClose(closeHandler);
    }

    @Override
    default void close() {
        getStream().close();
    }

    default Optional<E> headOption() {
        return find();
    }

    default List<E> toList() {
        return getStream().collect(Collectors.toList());
    }

    default Set<E> toSet() {
        return getStream().collect(Collectors.toSet());
    }

    default <C extends Collection<E>> C toCollection(Supplier<C> collectionFactory) {
        return getStream().collect(Collectors.toCollection(collectionFactory));
    }

    /**
     * On a duplicate key the later value wins: keys a->1 then a->2 give {a=2}. Collectors.toMap
     * still rejects null values.
     */
    default <K, V> Map<K, V> toMap(Function<E, K> keyExtractor, Function<E, V> valueExtractor) {
        return toMap(keyExtractor, valueExtractor, (v1, v2) -> v2);
    }

    default <K, V> Map<K, V> toMap(Function<E, K> keyExtractor, Function<E, V> valueExtractor,
                          BinaryOperator<V> mergeFunction) {
        // Uses a HashMap, so the iteration order of the result is not tied to stream order.
        return toMap(keyExtractor, valueExtractor, mergeFunction, HashMap::new);
    }

    default <K, V, M extends Map<K, V>> Map<K, V> toMap(Function<E, K> keyExtractor,
                                               Function<E, V> valueExtractor,
                                              BinaryOperator<V> mergeFunction,
                                              Supplier<M> mapSupplier) {
        return getStream().collect(Collectors.toMap(keyExtractor, valueExtractor, mergeFunction, mapSupplier));
    }

    /**
     * Pairs each element with its zero-based position: [x, y] becomes (x, 0), (y, 1). The source
     * iterator is pulled lazily as the returned stream is consumed. An empty source is detected up
     * front and gets AbstractIterator.empty().
     */
    default EntryStreamWrapper<E, Integer> withIndex() {
        final Iterator<E> itr = iterator();
        AbstractIterator<Tuple2<E, Integer>> indexedItr;
        if (!itr.hasNext()) {
            indexedItr = AbstractIterator.empty();
        } else {
            indexedItr = new AbstractIterator<Tuple2<E, Integer>>() {
                // Counter shared across calls to getNext; it is advanced exactly once per element
                // returned.
                private int index = 0;

                @Override
                public boolean hasNext() {
                    return itr.hasNext();
                }

                @Override
                public Tuple2<E, Integer> getNext() {
                    // Post-increment hands out the current index before advancing it, so numbering
                    // starts at 0.
                    return Tuple.of(itr.next(), index++);
                }
            };
        }
        return wrapEntry(indexedItr.stream());
    }

    default Optional<E> findFirst(Predicate<? super E> predicate) {
        return getStream().filter(predicate).findFirst();
    }

    /**
     * Left fold in encounter order: with zero 0 and f summing, [1, 2, 3] gives ((0+1)+2)+3 = 6. An
     * empty stream returns zero unchanged.
     */
    default <U> U fold(U zero, BiFunction<U, E, U> f) {
        U xs = zero;
        final Iterator<E> itr = iterator();
        while (itr.hasNext()) {
            xs = f.apply(xs, itr.next());
        }
        return xs;
    }

    default <K, R> Map<K, List<R>> groupBy(Function<E, K> keyExtractor, Function<E, R> mapping) {
        return groupBy(keyExtractor, mapping, ArrayList::new);
    }

    default <K, R> EntryStreamWrapper<K, List<R>> groupByWrap(Function<E, K> keyExtractor, Function<E, R> mapping) {
        return wrapEntry(groupBy(keyExtractor, mapping));
    }

    default <C extends Collection<R>, K, R> Map<K, C> groupBy(Function<E, K> keyExtractor,
                                                           Function<E, R> mapping, Supplier<C> collectionFactory) {
       // groupingBy collects into a HashMap and calls collectionFactory once per distinct key.
       // Each key's mapped values are added in encounter order, and a null key makes groupingBy
       // throw.
       return getStream().collect(Collectors.groupingBy(keyExtractor,
                Collectors.mapping(mapping, Collectors.toCollection(collectionFactory))));
    }

    default <C extends Collection<R>, K, R> EntryStreamWrapper<K, C> groupByWrap(Function<E, K> keyExtractor,
                                                                                  Function<E, R> mapping, Supplier<C> collectionFactory) {
        return wrapEntry(groupBy(keyExtractor, mapping, collectionFactory));
    }

    /**
     * Values are lists of the original elements, in the order they were met.
     */
    default <K> Map<K, List<E>> groupBy(Function<E, K> keyExtractor) {
        return getStream().collect(Collectors.groupingBy(keyExtractor));
    }

    default <K> EntryStreamWrapper<K, List<E>> groupByWrap(Function<E, K> keyExtractor) {
        return wrapEntry(groupBy(keyExtractor));
    }

    /**
     * Groups by key and then reduces each group's list: with a length key and List::size, ["a",
     * "bb", "cc"] gives {1=1, 2=2}.
     */
    default <K, V> Map<K, V> agg(Function<E, K> keyExtractor, Function<List<E>, V> aggMapper) {
        return aggWrap(keyExtractor, aggMapper).toMap();
    }

    default <K, V> EntryStreamWrapper<K, V> aggWrap(Function<E, K> keyExtractor, Function<List<E>, V> aggMapper) {
        return wrapEntry(groupBy(keyExtractor)).mapValues(aggMapper);
    }

    default String mkStr(CharSequence delimiter, Function<E, String> strFun, CharSequence prefix, CharSequence suffix) {
        return getStream().map(strFun).collect(Collectors.joining(delimiter, prefix, suffix));
    }

    default String mkStr(CharSequence delimiter, Function<E, String> strFun) {
        return mkStr(delimiter, strFun, "", "");
    }

    /**
     * Objects::toString renders null elements as the text "null" instead of throwing.
     */
    default String mkStr(CharSequence delimiter) {
        return mkStr(delimiter, Objects::toString);
    }

    /**
     * Selection is delegated to CollUtils.maxTopN over this stream's iterator.
     */
    default Collection<E> maxTopN(int topN, Comparator<E> comparator) {
        return CollUtils.maxTopN(iterator(), topN, comparator);
    }

    /**
     * Reuses the max selection with the comparator reversed, so the smallest elements rank
     * highest.
     */
    default Collection<E> minTopN(int topN, Comparator<E> comparator) {
        return maxTopN(topN, comparator.reversed());
    }

    default Collection<E> maxTopN(int topN) {
        // Unchecked cast: elements must be Comparable, otherwise a ClassCastException is thrown
        // when two are compared.
        Comparator<E> comp = (Comparator<E>) Comparator.naturalOrder();
        return maxTopN(topN, comp);
    }

    default Collection<E> minTopN(int topN) {
        Comparator<E> comp = (Comparator<E>) Comparator.naturalOrder();
        return minTopN(topN, comp);
    }

    /**
     * Window building is delegated to CollUtils.sliding over the iterator. The result is rewrapped
     * as a GeneralStreamWrapper.
     */
    default GeneralStreamWrapper<List<E>> sliding(int size, int step) {
        return CollUtils.sliding(iterator(), size, step).streamWrapper();
    }

    default GeneralStreamWrapper<List<E>> sliding(int size) {
        return sliding(size, 1);
    }

    /**
     * Passes the window size as the step as well, so each window starts where the previous one's
     * span ends.
     */
    default GeneralStreamWrapper<List<E>> partition(int size) {
        return sliding(size, size);
    }

    /**
     * Splits the whole stream by the predicate, not just a prefix, keeping order on each side: [1,
     * 2, 3, 4] with an even-number test gives ([2, 4], [1, 3]).
     */
    default Tuple2<List<E>, List<E>> span(Predicate<? super E> predicate) {
        final Map<Boolean, List<E>> grouped = groupBy(predicate::test);
        // groupingBy only creates keys it actually saw, so a side with no elements falls back to
        // an empty list.
        final Function<Boolean, List<E>> fun = key -> grouped.getOrDefault(key, Collections.emptyList());
        return Tuple.of(fun.apply(true), fun.apply(false));
    }

    /**
     * Puts the first n elements on the left and the rest on the right: [a, b, c] with n = 2 gives
     * ([a, b], [c]). With n <= 0 everything goes right, and with n beyond the size everything goes
     * left.
     */
    default Tuple2<List<E>, List<E>> splitAt(int n) {
        final List<E> left = new ArrayList<>();
        final List<E> right = new ArrayList<>();
        int current = 0;
        final AbstractIterator<E> itr = iterator();
        while (current < n && itr.hasNext()) {
            left.add(itr.next());
            current++;
        }
        while (itr.hasNext()) {
            right.add(itr.next());
        }
        return Tuple.of(left, right);
    }

    /**
     * Stream.limit throws IllegalArgumentException when n is negative.
     */
    default <C extends Collection<E>> C take(int n, Supplier<C> supplier) {
        return wrap(getStream().limit(n)).toCollection(supplier);
    }

    default List<E> take(int n) {
        return take(n, ArrayList::new);
    }

    @SafeVarargs
    static <T> GeneralStreamWrapper<T> of(T... values) {
        return wrap(Stream.of(values));
    }

    @SafeVarargs
    static <K, V> EntryStreamWrapper<K, V> ofEntry(Tuple2<K, V>... values) {
        return wrapEntry(Stream.of(values));
    }

    static <T> GeneralStreamWrapper<T> wrap(Stream<T> stream) {
        return new GeneralStreamWrapper<>(stream);
    }

    static <T> GeneralStreamWrapper<T> wrap(Collection<T> collection) {
        return wrap(collection.stream());
    }

    /**
     * Adapts the iterator through AbstractIterator so it can be exposed as a stream.
     */
    static <T> GeneralStreamWrapper<T> wrap(Iterator<T> itr) {
        return wrap(AbstractIterator.wrap(itr).stream());
    }

    static <T> GeneralStreamWrapper<T> wrap(T[] array) {
        return wrap(Arrays.stream(array));
    }

    static <E, K, V> EntryStreamWrapper<K, V> wrapEntry(Collection<E> coll, Function<E, Tuple2<K, V>> transformer) {
        return wrapEntry(coll.stream(), transformer);
    }

    static <E, K, V> EntryStreamWrapper<K, V> wrapEntry(Collection<E> coll, Function<E, K> keyMapper,
                                               Function<E, V> valueMapper) {
        // Calls each mapper once per item to build the key and value of that item's tuple.
        return wrapEntry(coll, item -> Tuple.of(keyMapper.apply(item),
                valueMapper.apply(item)));
    }

    static <K, V> EntryStreamWrapper<K, V> wrapEntry(Collection<Tuple2<K, V>> coll) {
        return new EntryStreamWrapper<>(coll.stream());
    }

    static <K, V> EntryStreamWrapper<K, V> wrapEntry(Stream<Tuple2<K, V>> stream) {
        return new EntryStreamWrapper<>(stream);
    }

    static <T, K, V> EntryStreamWrapper<K, V> wrapEntry(Stream<T> stream, Function<T, Tuple2<K, V>> transformer) {
        return wrapEntry(stream.map(transformer));
    }

    static <K, V> EntryStreamWrapper<K, V> wrapEntry(Map<K, V> map) {
        // Turns each map entry into a tuple through Tuple::of.
        return wrapEntry(map.entrySet().stream(), Tuple::of);
    }

    /**
     * Consumes both wrappers' streams with left's elements first; closing the result runs both
     * streams' close handlers.
     */
    static <K, V> EntryStreamWrapper<K, V> concat(EntryStreamWrapper<K, V> left, EntryStreamWrapper<K, V> right) {
        return wrapEntry(Stream.concat(left.getStream(), right.getStream()));
    }

    static <T> GeneralStreamWrapper<T> concat(GeneralStreamWrapper<T> left, GeneralStreamWrapper<T> right) {
        return wrap(Stream.concat(left.getStream(), right.getStream()));
    }
}
