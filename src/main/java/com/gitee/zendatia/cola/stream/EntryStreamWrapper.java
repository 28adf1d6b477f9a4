/*
 * Wraps a stream of key–value Tuple2 pairs and offers stream operations whose lambdas take the key
 * and the value as two arguments instead of the tuple. Each intermediate operation builds a new
 * stream from getStream() and wraps it in a fresh EntryStreamWrapper, so a chain of calls moves
 * the data through a series of single-use wrappers. The Try variants turn checked-exception
 * lambdas into plain ones and delegate to the matching plain method. The ICase varargs variants
 * route each element through Match. Operations that Stream lacks, such as distinctBy, takeWhile
 * and dropWhile, convert to GeneralStreamWrapper, run there, and wrap the result back into pairs.
 */
package com.gitee.zendatia.cola.stream;

import com.gitee.zendatia.cola.lang.Tuple;
import com.gitee.zendatia.cola.lang.Tuple2;
import com.gitee.zendatia.cola.lang.function.checked.CheckedBiConsumer;
import com.gitee.zendatia.cola.lang.function.checked.CheckedBiFunction;
import com.gitee.zendatia.cola.lang.function.checked.CheckedBiPredicate;
import com.gitee.zendatia.cola.lang.function.checked.CheckedFunction;
import com.gitee.zendatia.cola.match.Match;
import com.gitee.zendatia.cola.match.cases.ICase;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.BiPredicate;
import java.util.function.BinaryOperator;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.DoubleStream;
import java.util.stream.IntStream;
import java.util.stream.LongStream;
import java.util.stream.Stream;

public final class EntryStreamWrapper<K, V> extends AbstractStreamWrapper<Tuple2<K, V>> {

    /**
     * Package-private, so instances come from wrap here or from StreamWrapper.wrapEntry.
     */
    EntryStreamWrapper(Stream<Tuple2<K, V>> stream) {
        super(stream);
    }

    /**
     * Rewraps a derived stream and lets the key and value types change. A Java stream admits only
     * one operation, so a second operation on the same wrapper throws IllegalStateException; keep
     * only the returned wrapper.
     */
    private <K1, V1> EntryStreamWrapper<K1, V1> wrap(Stream<Tuple2<K1, V1>> stream) {
        return new EntryStreamWrapper<>(stream);
    }

    /**
     * Switches the underlying stream to parallel mode and rewraps it, so later per-element lambdas
     * may run concurrently.
     */
    public EntryStreamWrapper<K, V> parallel() {
        return wrap(getStream().parallel());
    }

    public GeneralStreamWrapper<Tuple2<K, V>> toGeneral() {
        return StreamWrapper.wrap(getStream());
    }

    /**
     * Keeps the pairs whose key and value, unpacked from each tuple by Tuple2.test, satisfy
     * predicate.
     */
    public EntryStreamWrapper<K, V> filter(BiPredicate<K, V> predicate) {
        return wrap(getStream().filter(tuple -> tuple.test(predicate)));
    }

    public EntryStreamWrapper<K, V> filterTry(CheckedBiPredicate<K, V> predicate) {
        return filter(predicate.toBiPredicate());
    }

    /**
     * The mapper builds the whole new pair; for example, (k, v) -> Tuple.of(v, k) swaps keys and
     * values.
     */
    public <K1, V1> EntryStreamWrapper<K1, V1> map(BiFunction<K, V, Tuple2<K1, V1>> mapper) {
        return wrap(getStream().map(tuple -> tuple.map(mapper)));
    }

    /**
     * Transforms key and value independently: ("a", 1) with String::length and v -> v * 10 becomes
     * (1, 10).
     */
    public <K1, V1> EntryStreamWrapper<K1, V1> map(Function<K, K1> keyMapper, Function<V, V1> valueMapper) {
        return map((k, v) -> Tuple.of(keyMapper.apply(k), valueMapper.apply(v)));
    }

    public <K1, V1> EntryStreamWrapper<K1, V1> mapTry(CheckedBiFunction<K, V, Tuple2<K1, V1>> mapper) {
        return wrap(getStream().map(tuple -> tuple.map(mapper.toBiFunction())));
    }

    public <K1, V1> EntryStreamWrapper<K1, V1> mapTry(CheckedFunction<K, K1> keyMapper, CheckedFunction<V, V1> valueMapper) {
        return mapTry((k, v) -> Tuple.of(keyMapper.apply(k), valueMapper.apply(v)));
    }

    /**
     * Each whole tuple is handed to Match.of(...).match with the cases, and the value the match
     * yields becomes the new pair.
     */
    @SafeVarargs
    public final <U, K1, V1> EntryStreamWrapper<K1, V1> map(ICase<? extends Tuple2<K, V>, ? extends U, ? extends Tuple2<K1, V1>>... cases) {
        return wrap(getStream().map(t -> Match.of(t).match(cases)));
    }

    /**
     * The Integer result is auto-unboxed to int, so a mapper returning null throws
     * NullPointerException; the long and double variants behave the same way.
     */
    public IntStream mapToInt(BiFunction<K, V, Integer> mapper) {
        return getStream().mapToInt(tuple -> tuple.apply(mapper));
    }

    public IntStream mapToIntTry(CheckedBiFunction<K, V, Integer> mapper) {
        return mapToInt(mapper.toBiFunction());
    }

    public LongStream mapToLong(BiFunction<K, V, Long> mapper) {
        return getStream().mapToLong(tuple -> tuple.apply(mapper));
    }

    public LongStream mapToLongTry(CheckedBiFunction<K, V, Long> mapper) {
        return mapToLong(mapper.toBiFunction());
    }

    public DoubleStream mapToDouble(BiFunction<K, V, Double> mapper) {
        return getStream().mapToDouble(tuple -> tuple.apply(mapper));
    }

    public DoubleStream mapToDoubleTry(CheckedBiFunction<K, V, Double> mapper) {
        return mapToDouble(mapper.toBiFunction());
    }

    /**
     * Leaves pair form: each tuple is replaced by whatever mapper returns for its key and value.
     */
    public <R> GeneralStreamWrapper<R> mapToGeneral(BiFunction<K, V, R> mapper) {
        return StreamWrapper.wrap(getStream().map(t -> t.apply(mapper)));
    }

    public <R> GeneralStreamWrapper<R> mapToGeneralTry(CheckedBiFunction<K, V, R> mapper) {
        return mapToGeneral(mapper.toBiFunction());
    }

    @SafeVarargs
    public final <U, R> GeneralStreamWrapper<R> mapToGeneral(ICase<? extends Tuple2<K, V>, ? extends U, ? extends R>... cases) {
        return StreamWrapper.wrap(getStream().map(t -> Match.of(t).match(cases)));
    }

    /**
     * Rewrites only the first component through map1 and keeps the value type V.
     */
    public <R> EntryStreamWrapper<R, V> mapKeys(Function<K, R> mapper) {
        return wrap(getStream().map(tuple -> tuple.map1(mapper)));
    }

    public <R> EntryStreamWrapper<R, V> mapKeysTry(CheckedFunction<K, R> mapper) {
        return mapKeys(mapper.toFunction());
    }

    /**
     * Matches on the key alone rather than the whole tuple, then reuses mapKeys.
     */
    @SafeVarargs
    public final <U, R> EntryStreamWrapper<R, V> mapKeys(ICase<? extends K, ? extends U, ? extends R>... cases) {
        return mapKeys(k -> Match.of(k).match(cases));
    }

    public <R> EntryStreamWrapper<K, R> mapValues(Function<V, R> mapper) {
        return wrap(getStream().map(tuple -> tuple.map2(mapper)));
    }

    public <R> EntryStreamWrapper<K, R> mapValuesTry(CheckedFunction<V, R> mapper) {
        return mapValues(mapper.toFunction());
    }

    @SafeVarargs
    public final <U, R> EntryStreamWrapper<K, R> mapValues(ICase<? extends V, ? extends U, ? extends R>... cases) {
        return mapValues(v -> Match.of(v).match(cases));
    }

    /**
     * Drops the values and keeps the keys in stream order, duplicates included.
     */
    public GeneralStreamWrapper<K> keyStreamWrapper() {
        return mapToGeneral((k, v) -> k);
    }

    public GeneralStreamWrapper<V> valueStreamWrapper() {
        return mapToGeneral((k, v) -> v);
    }

    /**
     * Each pair expands into the pairs of the wrapper the mapper returns, so an empty wrapper
     * removes that pair.
     */
    public <K1, V1> EntryStreamWrapper<K1, V1> flatMap(BiFunction<K, V, EntryStreamWrapper<K1, V1>> mapper) {
        return wrap(getStream().flatMap(t -> t.apply(mapper).getStream()));
    }

    public <K1, V1> EntryStreamWrapper<K1, V1> flatMapTry(CheckedBiFunction<K, V, EntryStreamWrapper<K1, V1>> mapper) {
        return flatMap(mapper.toBiFunction());
    }

    @SafeVarargs
    public final <U, K1, V1> EntryStreamWrapper<K1, V1> flatMap(ICase<? extends Tuple2<K, V>, ? extends U, ? extends EntryStreamWrapper<K1, V1>>... cases) {
        return wrap(getStream().flatMap(tuple -> Match.of(tuple).match(cases).getStream()));
    }

    /**
     * Unpacks each tuple into key and value and passes them to action through the single-argument
     * forEach.
     */
    public void forEach(BiConsumer<K, V> action) {
        forEach(tuple -> tuple.accept(action));
    }

    public void forEachOrdered(BiConsumer<K, V> action) {
        forEachOrdered(tuple -> tuple.accept(action));
    }

    /**
     * Compares whole tuples, so the result depends on Tuple2 equals and hashCode; to dedupe by a
     * derived value, use distinctBy.
     */
    public EntryStreamWrapper<K, V> distinct() {
        return wrap(getStream().distinct());
    }

    /**
     * Needs the Tuple2 elements to be Comparable; otherwise the terminal operation fails with
     * ClassCastException.
     */
    public EntryStreamWrapper<K, V> sorted() {
        return wrap(getStream().sorted());
    }

    public EntryStreamWrapper<K, V> sorted(Comparator<? super Tuple2<K, V>> comparator) {
        return wrap(getStream().sorted(comparator));
    }

    /**
     * The action runs on each pair only as a terminal operation pulls the elements through.
     */
    public EntryStreamWrapper<K, V> peek(BiConsumer<K, V> action) {
        return wrap(getStream().peek(tuple -> tuple.accept(action)));
    }

    public EntryStreamWrapper<K, V> peekTry(CheckedBiConsumer<K, V> action) {
        return peek(action.toConsumer());
    }

    public EntryStreamWrapper<K, V> limit(long maxSize) {
        return wrap(getStream().limit(maxSize));
    }

    public EntryStreamWrapper<K, V> skip(long n) {
        return wrap(getStream().skip(n));
    }

    public Map<K, V> toMap() {
        return toMap(Tuple2::get_1, Tuple2::get_2);
    }

    /**
     * On a repeated key the later value wins, because the merge function returns its second
     * argument: (a,1),(a,2) gives {a=2}. Key order follows first appearance. The cast holds
     * because the supplier is LinkedHashMap::new.
     */
    public LinkedHashMap<K, V> toLinkedHashMap() {
        return (LinkedHashMap<K, V>) toMap(Tuple2::get_1, Tuple2::get_2, (x, y) -> y, LinkedHashMap::new);
    }

    /**
     * All sortBy overloads end here: the supplier's comparator is wrapped so that null tuples sort
     * first or last, then the stream is sorted. The null wrapper applies to whole tuples, not to
     * the extracted sort keys. It is added after any reversal, so descending sorts still honour
     * nullFirst.
     */
    private EntryStreamWrapper<K, V> sortByAsc(Supplier<Comparator<Tuple2<K, V>>> supplier, boolean nullFirst) {
        Comparator<Tuple2<K, V>> comparator = supplier.get();
        if (nullFirst) {
            comparator = Comparator.nullsFirst(comparator);
        } else {
            comparator = Comparator.nullsLast(comparator);
        }
        return sorted(comparator);
    }

    /**
     * Ascending sorts default to nullFirst true, while the sortByDesc overloads default to false.
     */
    public <R extends Comparable<R>> EntryStreamWrapper<K, V> sortByAsc(BiFunction<K, V, R> orderExtractor) {
        return sortByAsc(orderExtractor, true);
    }

    public <R extends Comparable<R>> EntryStreamWrapper<K, V> sortByAsc(BiFunction<K, V, R> orderExtractor, boolean nullFirst) {
        // Adapts the two-argument extractor into a tuple function that Comparator.comparing can
        // use.
        Function<Tuple2<K, V>, R> extractor = tuple -> tuple.apply(orderExtractor);
        return sortByAsc(() -> Comparator.comparing(extractor), nullFirst);
    }

    public <R> EntryStreamWrapper<K, V> sortByAsc(BiFunction<K, V, R> orderExtractor, Comparator<R> byComparator) {
        return sortByAsc(orderExtractor, byComparator, true);
    }

    public <R> EntryStreamWrapper<K, V> sortByAsc(BiFunction<K, V, R> orderExtractor, Comparator<R> byComparator, boolean nullFirst) {
        Function<Tuple2<K, V>, R> extractor = tuple -> tuple.apply(orderExtractor);
        return sortByAsc(() -> Comparator.comparing(extractor, byComparator), nullFirst);
    }

    public <R extends Comparable<R>> EntryStreamWrapper<K, V> sortByDesc(BiFunction<K, V, R> orderExtractor) {
        return sortByDesc(orderExtractor, false);
    }

    public <R extends Comparable<R>> EntryStreamWrapper<K, V> sortByDesc(BiFunction<K, V, R> orderExtractor, boolean nullFirst) {
        Function<Tuple2<K, V>, R> extractor = tuple -> tuple.apply(orderExtractor);
        // reversed() flips only the key order: pairs with keys 3, 1, 2 come out as 3, 2, 1.
        return sortByAsc(() -> Comparator.comparing(extractor).reversed(), nullFirst);
    }

    public <R> EntryStreamWrapper<K, V> sortByDesc(BiFunction<K, V, R> orderExtractor, Comparator<R> byComparator) {
        return sortByDesc(orderExtractor, byComparator, false);
    }

    public <R> EntryStreamWrapper<K, V> sortByDesc(BiFunction<K, V, R> orderExtractor, Comparator<R> byComparator, boolean nullFirst) {
        Function<Tuple2<K, V>, R> extractor = tuple -> tuple.apply(orderExtractor);
        return sortByAsc(() -> Comparator.comparing(extractor, byComparator).reversed(), nullFirst);
    }

    /**
     * Collects the values per key into lists: (a,1),(b,2),(a,3) gives a holding 1 and 3, and b
     * holding 2.
     */
    public Map<K, List<V>> groupByKey() {
        return groupBy(Tuple2::get_1, Tuple2::get_2);
    }

    /**
     * This is a terminal step: the whole stream is grouped into a map first, then the map's
     * entries are streamed again as new pairs.
     */
    public EntryStreamWrapper<K, List<V>> groupByKeyWrap() {
        return StreamWrapper.wrapEntry(groupByKey());
    }

    /**
     * Runs GeneralStreamWrapper.distinctBy on the value the extractor derives from key and value,
     * so the first pair seen for each derived value is kept.
     */
    public <KEY> EntryStreamWrapper<K, V> distinctBy(BiFunction<K, V, KEY> byExtractor) {
        return wrap(toGeneral().distinctBy(i -> i.apply(byExtractor)).getStream());
    }

    public EntryStreamWrapper<K, V> filterNot(BiPredicate<K, V> predicate) {
        return filter(predicate.negate());
    }

    /**
     * Merges the values of repeated keys with accumulator: (a,1),(a,2),(b,3) with Integer::sum
     * gives a=3, b=3.
     */
    public Map<K, V> reduceByKey(BinaryOperator<V> accumulator) {
        return toMap(Tuple2::get_1, Tuple2::get_2, accumulator);
    }

    /**
     * Delegates to GeneralStreamWrapper.takeWhile, which starts reading the stream when this is
     * called.
     */
    public EntryStreamWrapper<K, V> takeWhile(BiPredicate<? super K, ? super V> predicate) {
        return wrap(toGeneral().takeWhile(t -> t.test(predicate)).getStream());
    }

    /**
     * Delegates to GeneralStreamWrapper.dropWhile, which consumes the leading matching pairs when
     * this is called.
     */
    public EntryStreamWrapper<K, V> dropWhile(BiPredicate<? super K, ? super V> predicate) {
        return wrap(toGeneral().dropWhile(t -> t.test(predicate)).getStream());
    }

    //cases

    @SafeVarargs
    public final <U> void forEach(ICase<Tuple2<K, V>, ? extends U, ?>... cases) {
        // The whole tuple is matched, so cases must be written against Tuple2<K, V>; the match
        // results are discarded.
        forEach(item -> Match.of(item).match(cases));
    }

    @SafeVarargs
    public final <U> EntryStreamWrapper<K, V> peek(ICase<Tuple2<K, V>, ? extends U, ?>... cases) {
        // Builds the match from key and value through the two-argument Match.of, whereas forEach
        // with cases matches the tuple itself.
        return peek((x, y) -> Match.of(x, y).match(cases));
    }
}
