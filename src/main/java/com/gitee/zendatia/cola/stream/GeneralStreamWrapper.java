/*
 * Wraps a stream of one element type and adds operations that Stream lacks or makes awkward: Try
 * variants for checked-exception lambdas, ICase-based matching, null-aware sorting by an extracted
 * key, distinctBy, takeWhile and dropWhile. Most intermediate calls derive a new stream from
 * getStream() and wrap it again, so each wrapper is used once and only its result is kept.
 * mapToEntry turns elements into Tuple2 pairs and hands them to EntryStreamWrapper, which calls
 * back here for distinctBy, takeWhile and dropWhile. takeWhile and dropWhile walk an iterator over
 * the stream and rebuild a wrapper from it.
 */
package com.gitee.zendatia.cola.stream;

import com.gitee.zendatia.cola.lang.AbstractIterator;
import com.gitee.zendatia.cola.lang.Tuple;
import com.gitee.zendatia.cola.lang.Tuple2;
import com.gitee.zendatia.cola.lang.function.checked.CheckedConsumer;
import com.gitee.zendatia.cola.lang.function.checked.CheckedFunction;
import com.gitee.zendatia.cola.lang.function.checked.CheckedPredicate;
import com.gitee.zendatia.cola.lang.function.checked.CheckedToDoubleFunction;
import com.gitee.zendatia.cola.lang.function.checked.CheckedToIntFunction;
import com.gitee.zendatia.cola.lang.function.checked.CheckedToLongFunction;
import com.gitee.zendatia.cola.match.Match;
import com.gitee.zendatia.cola.match.cases.ICase;

import java.util.Collections;
import java.util.Comparator;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.function.ToDoubleFunction;
import java.util.function.ToIntFunction;
import java.util.function.ToLongFunction;
import java.util.stream.DoubleStream;
import java.util.stream.IntStream;
import java.util.stream.LongStream;
import java.util.stream.Stream;

public final class GeneralStreamWrapper<T> extends AbstractStreamWrapper<T> {

    /**
     * Marks the stream parallel; distinctBy's seen-set is a concurrent set, so its adds from
     * several threads do not clash.
     */
    public GeneralStreamWrapper<T> parallel() {
        return wrap(getStream().parallel());
    }

    /**
     * Package-private, so instances come from wrap, StreamWrapper.wrap or an iterator's
     * streamWrapper().
     */
    GeneralStreamWrapper(Stream<T> stream) {
        super(stream);
    }

    /**
     * Type-changing rewrap used by most operations. A Java stream allows one operation, so a
     * second call on the same wrapper throws IllegalStateException.
     */
    private <U> GeneralStreamWrapper<U> wrap(Stream<U> stream) {
        return new GeneralStreamWrapper<>(stream);
    }

    public GeneralStreamWrapper<T> filter(Predicate<? super T> predicate) {
        return wrap(getStream().filter(predicate));
    }

    public GeneralStreamWrapper<T> filterTry(CheckedPredicate<? super T> predicate) {
        return filter(predicate.toPredicate());
    }

    /**
     * Sends each element through Match with the cases and keeps what the match yields.
     */
    @SafeVarargs
    public final <U, R> GeneralStreamWrapper<R> map(ICase<? extends T, ? extends U, ? extends R>... cases) {
        return map(value -> Match.of(value).match(cases));
    }

    public <R> GeneralStreamWrapper<R> map(Function<? super T, ? extends R> mapper) {
        return wrap(getStream().map(mapper));
    }

    /**
     * The checked mapper is converted once, while the pipeline is built, not once per element.
     */
    public <R> GeneralStreamWrapper<R> mapTry(CheckedFunction<? super T, ? extends R> mapper) {
        return wrap(getStream().map(mapper.toFunction()));
    }

    public IntStream mapToInt(ToIntFunction<? super T> mapper) {
        return getStream().mapToInt(mapper);
    }

    /**
     * The match result is unboxed to int, so a case that yields null throws NullPointerException.
     */
    @SafeVarargs
    public final <U> IntStream mapToInt(ICase<? extends T, ? extends U, Integer>... cases) {
        return mapToInt(i -> Match.of(i).match(cases));
    }

    public IntStream mapToIntTry(CheckedToIntFunction<? super T> mapper) {
        return getStream().mapToInt(mapper.asToIntFunction());
    }

    public LongStream mapToLong(ToLongFunction<? super T> mapper) {
        return getStream().mapToLong(mapper);
    }

    @SafeVarargs
    public final <U> LongStream mapToLong(ICase<? extends T, ? extends U, Long>... cases) {
        return mapToLong(i -> Match.of(i).match(cases));
    }

    public LongStream mapToLongTry(CheckedToLongFunction<? super T> mapper) {
        return getStream().mapToLong(mapper.asToLongFunction());
    }

    public DoubleStream mapToDouble(ToDoubleFunction<? super T> mapper) {
        return getStream().mapToDouble(mapper);
    }

    @SafeVarargs
    public final <U> DoubleStream mapToDouble(ICase<? extends T, ? extends U, Double>... cases) {
        return mapToDouble(i -> Match.of(i).match(cases));
    }

    public DoubleStream mapToDoubleTry(CheckedToDoubleFunction<? super T> mapper) {
        return getStream().mapToDouble(mapper.asToDoubleFunction());
    }

    /**
     * Each element is replaced by the elements of the wrapper that mapper returns, so an empty
     * wrapper drops the element.
     */
    public <R> GeneralStreamWrapper<R> flatMap(Function<? super T, ? extends GeneralStreamWrapper<? extends R>> mapper) {
        return wrap(getStream().flatMap(data -> mapper.apply(data).getStream()));
    }

    public <R> GeneralStreamWrapper<R> flatMapTry(CheckedFunction<? super T, ? extends GeneralStreamWrapper<? extends R>> mapper) {
        // Here toFunction() is called inside the lambda, so the conversion happens again for every
        // element.
        return wrap(getStream().flatMap(data -> mapper.toFunction().apply(data).getStream()));
    }

    @SafeVarargs
    public final <U, R> GeneralStreamWrapper<R> flatMap(ICase<? extends T, ? extends U, ? extends GeneralStreamWrapper<? extends R>>... cases) {
        return flatMap(value -> Match.of(value).match(cases));
    }

    /**
     * Relies on element equals and hashCode; to dedupe by a derived key, use distinctBy.
     */
    public GeneralStreamWrapper<T> distinct() {
        return wrap(getStream().distinct());
    }

    public GeneralStreamWrapper<T> sorted() {
        return wrap(getStream().sorted());
    }

    public GeneralStreamWrapper<T> sorted(Comparator<? super T> comparator) {
        return wrap(getStream().sorted(comparator));
    }

    public GeneralStreamWrapper<T> peek(Consumer<? super T> action) {
        return wrap(getStream().peek(action));
    }

    public GeneralStreamWrapper<T> peekTry(CheckedConsumer<? super T> action) {
        return peek(action.toConsumer());
    }

    public GeneralStreamWrapper<T> limit(long maxSize) {
        return wrap(getStream().limit(maxSize));
    }

    public GeneralStreamWrapper<T> skip(long n) {
        return wrap(getStream().skip(n));
    }

    /**
     * Each element becomes exactly one pair, and the resulting stream is handed to
     * EntryStreamWrapper.
     */
    public <K, V> EntryStreamWrapper<K, V> mapToEntry(Function<T, Tuple2<K, V>> mapper) {
        return StreamWrapper.wrapEntry(getStream().map(mapper));
    }

    /**
     * Both mappers receive the same element: "cola" with String::length and identity becomes (4,
     * "cola").
     */
    public <K, V> EntryStreamWrapper<K, V> mapToEntry(Function<T, K> keyMapper, Function<T, V> valueMapper) {
        return mapToEntry(item -> Tuple.of(keyMapper.apply(item), valueMapper.apply(item)));
    }

    public <K, V> EntryStreamWrapper<K, V> mapToEntryTry(CheckedFunction<T, Tuple2<K, V>> mapper) {
        return StreamWrapper.wrapEntry(getStream().map(mapper.toFunction()));
    }

    public <K, V> EntryStreamWrapper<K, V> mapToEntryTry(CheckedFunction<T, K> keyMapper, CheckedFunction<T, V> valueMapper) {
        return mapToEntryTry(item -> Tuple.of(keyMapper.apply(item), valueMapper.apply(item)));
    }

    @SafeVarargs
    public final <U, K, V> EntryStreamWrapper<K, V> mapToEntry(ICase<? extends T, ? extends U, ? extends Tuple2<K, V>>... cases) {
        return StreamWrapper.wrapEntry(getStream().map(item -> Match.of(item).match(cases)));
    }

    /**
     * All sortBy overloads end here. Null elements are placed first or last by a wrapper added
     * after any reversal, so the extractor is never called on a null element.
     */
    private GeneralStreamWrapper<T> sortByAsc(Supplier<Comparator<T>> supplier, boolean nullFirst) {
        Comparator<T> comparator = supplier.get();
        if (nullFirst) {
            comparator = Comparator.nullsFirst(comparator);
        } else {
            comparator = Comparator.nullsLast(comparator);
        }
        return sorted(comparator);
    }

    public <R extends Comparable<R>> GeneralStreamWrapper<T> sortByAsc(Function<T, R> orderExtractor, boolean nullFirst) {
        return sortByAsc(() -> Comparator.comparing(orderExtractor), nullFirst);
    }

    /**
     * Ascending sorts default to nulls first; the descending overloads default to nulls last.
     */
    public <R extends Comparable<R>> GeneralStreamWrapper<T> sortByAsc(Function<T, R> orderExtractor) {
        return sortByAsc(() -> Comparator.comparing(orderExtractor), true);
    }

    public <R> GeneralStreamWrapper<T> sortByAsc(Function<T, R> orderExtractor, Comparator<R> byComparator) {
        return sortByAsc(orderExtractor, byComparator, true);
    }

    public <R> GeneralStreamWrapper<T> sortByAsc(Function<T, R> orderExtractor, Comparator<R> byComparator, boolean nullFirst) {
        return sortByAsc(() -> Comparator.comparing(orderExtractor, byComparator), nullFirst);
    }

    public <R extends Comparable<R>> GeneralStreamWrapper<T> sortByDesc(Function<T, R> orderExtractor, boolean nullFirst) {
        // Reversal happens before the null wrapper, so it never moves nulls: values 2, null, 5
        // with identity and nullFirst false yield 5, 2, null.
        return sortByAsc(() -> Comparator.comparing(orderExtractor).reversed(), nullFirst);
    }

    public <R extends Comparable<R>> GeneralStreamWrapper<T> sortByDesc(Function<T, R> orderExtractor) {
        return sortByAsc(() -> Comparator.comparing(orderExtractor).reversed(), false);
    }

    public <R> GeneralStreamWrapper<T> sortByDesc(Function<T, R> orderExtractor, Comparator<R> byComparator) {
        return sortByDesc(orderExtractor, byComparator, false);
    }

    public <R> GeneralStreamWrapper<T> sortByDesc(Function<T, R> orderExtractor, Comparator<R> byComparator, boolean nullFirst) {
        return sortByAsc(() -> Comparator.comparing(orderExtractor, byComparator).reversed(), nullFirst);
    }

    /**
     * Keeps the first element seen for each extracted key. The set is created per call and fills
     * as elements pass, so keys a, null, a, null keep only the first two elements. A
     * ConcurrentHashMap backs the set because a parallel filter may add from several threads; on a
     * parallel stream, "first" means first to reach the set.
     */
    public <K> GeneralStreamWrapper<T> distinctBy(Function<T, K> byExtractor) {
        // keys are wrapped in Optional so that null keys can be tracked as well
        Set<Optional<K>> distSet = Collections.newSetFromMap(new ConcurrentHashMap<>());
        return wrap(getStream().filter(item -> distSet.add(Optional.ofNullable(byExtractor.apply(item)))));
    }

    public GeneralStreamWrapper<T> filterNot(Predicate<? super T> predicate) {
        return filter(predicate.negate());
    }

    /**
     * Reads the first element right away, so the source is consumed from this call on, not from
     * the terminal operation. An empty source returns the wrapper over the empty iterator.
     */
    public GeneralStreamWrapper<T> takeWhile(Predicate<? super T> predicate) {
        AbstractIterator<T> itr = iterator();
        if (!itr.hasNext()) {
            return itr.streamWrapper();
        }
        // Keeps one element of look-ahead in next. hasNext tests the predicate on it, and getNext
        // returns it and fetches the following one. end records that the source ran out after the
        // last buffered element was handed out. With 1, 2, 5, 3 and x < 3 it yields 1 and 2, then
        // hasNext sees 5 and stops, so 5 and 3 are never emitted.
        return new AbstractIterator<T>() {
            T next = itr.next();
            boolean end = false;

            @Override
            public boolean hasNext() {
                // The predicate may run more than once on the same buffered element if hasNext is
                // called repeatedly.
                return !end && predicate.test(next);
            }

            @Override
            protected T getNext() {
                T temp = next;
                // Because the iterator advances only here, the element that fails the predicate is
                // read from the source but never returned.
                if (itr.hasNext()) {
                    next = itr.next();
                } else {
                    end = true;
                }
                return temp;
            }
        }.streamWrapper();
    }

    /**
     * Works eagerly: elements are pulled and tested at call time until one fails, so 1, 2, 5, 3
     * with x < 3 leaves 5, 3. If every element matches, the wrapper over the exhausted iterator is
     * returned.
     */
    public GeneralStreamWrapper<T> dropWhile(Predicate<? super T> predicate) {
        AbstractIterator<T> itr = iterator();
        while (itr.hasNext()) {
            T data = itr.next();
            if (!predicate.test(data)) {
                // The first failing element has already been taken from the iterator, so
                // Stream.concat puts it back in front of the rest.
                return wrap(Stream.concat(Stream.of(data), itr.stream()));
            }
        }
        return itr.streamWrapper();
    }

    //cases

    @SafeVarargs
    public final <U> void forEach(ICase<? extends T, ? extends U, ?>... cases) {
        // Matches each element only for its side effects; the match results are discarded.
        forEach(item -> Match.of(item).match(cases));
    }

    @SafeVarargs
    public final <U> GeneralStreamWrapper<T> peek(ICase<? extends T, ? extends U, ?>... cases) {
        // Same matching as forEach with cases, but lazy: it runs only when a terminal operation
        // pulls the elements.
        return peek(item -> Match.of(item).match(cases));
    }
}
