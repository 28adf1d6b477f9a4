/*
 * Checks the StreamWrapper fluent API by building small wrappers with StreamWrapper.of or ofEntry,
 * chaining operations and comparing the terminal result with a literal string, list, map, tuple or
 * Optional. The tests cover sorting with null placement, distinct-by-key, folding and grouping,
 * prefix and index splits, sliding and chunked windows, checked-exception wrapping in the Try
 * variants, and dispatch through ordered Case/pattern lists. Each test builds its own data, so
 * they share no state and can run in any order.
 */
package com.gitee.zendatia.cola.stream;

import com.gitee.zendatia.cola.lang.Tuple;
import com.gitee.zendatia.cola.lang.Tuple2;
import com.gitee.zendatia.cola.lang.function.checked.CheckedException;
import com.gitee.zendatia.cola.match.cases.Case;
import com.gitee.zendatia.cola.match.pattern.Pa;
import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

public class GeneralStreamWrapperTest {

    @Test
    public void filterMapFlatMapSortedAndMkStr() {
        // Trace: 3,2,1,4 filtered to odd gives 3,1; flatMap doubles each to 3,3,1,1; sorted gives
        // 1,1,3,3. mkStr then joins with the separator, maps each element and wraps the result in
        // the prefix and suffix.
        assertEquals("[1, 1, 3, 3]", StreamWrapper.of(3, 2, 1, 4)
                .filter(x -> x % 2 == 1)
                .flatMap(x -> StreamWrapper.of(x, x))
                .sorted()
                .map(String::valueOf)
                .mkStr(", ", s -> s, "[", "]"));
        // A null element is rendered as "null" rather than skipped or rejected.
        assertEquals("a-null", StreamWrapper.of("a", null).mkStr("-"));
    }

    @Test
    public void sortByPlacesNullsAndDistinctByKeepsFirst() {
        // These four cases fix the null rule for key sorts: by default sortByAsc puts the null
        // element first and sortByDesc puts it last. With an explicit flag, true puts the null
        // first and false puts it last, whatever the direction.
        assertEquals(asList(null, "a", "bb", "ccc"), StreamWrapper.of("bb", null, "ccc", "a").sortByAsc(String::length).toList());
        assertEquals(asList("a", "bb", "ccc", null), StreamWrapper.of("bb", null, "ccc", "a").sortByAsc(String::length, false).toList());
        assertEquals(asList("ccc", "bb", "a", null), StreamWrapper.of("bb", null, "ccc", "a").sortByDesc(String::length).toList());
        assertEquals(asList(null, "ccc", "bb", "a"), StreamWrapper.of("bb", null, "ccc", "a").sortByDesc(String::length, true).toList());
        assertEquals(asList("a", "bb", "ccc"), StreamWrapper.of("bb", "ccc", "a").sortByAsc(s -> s, String.CASE_INSENSITIVE_ORDER).toList());

        // Keys are lengths 1,2,1,null,2,null; only the first element seen for each key survives,
        // and a null key counts as one key, so the second null is dropped.
        assertEquals(asList("a", "bb", null), StreamWrapper.of("a", "bb", "c", null, "dd", null)
                .distinctBy(s -> s == null ? null : s.length()).toList());
    }

    @Test
    public void foldGroupAggregateAndCollect() {
        assertEquals("abc", StreamWrapper.of("a", "b", "c").fold("", String::concat));
        // Each group keeps the elements in encounter order, so length 1 gives "a" then "c".
        Map<Integer, List<String>> groups = StreamWrapper.of("a", "bb", "c").groupBy(String::length, s -> s);
        assertEquals(asList("a", "c"), groups.get(1));
        assertEquals(asList("bb"), groups.get(2));
        // agg groups by the key and then reduces each group's list: evens 2+4=6, odds 1+3=4.
        Map<Boolean, Integer> sums = StreamWrapper.of(1, 2, 3, 4).agg(x -> x % 2 == 0, xs -> xs.stream().mapToInt(x -> x).sum());
        assertEquals(Integer.valueOf(6), sums.get(true));
        assertEquals(Integer.valueOf(4), sums.get(false));
        Map<String, Integer> expected = new HashMap<>();
        expected.put("a", 3);
        // Both elements map to key "a"; the expected map shows that the later value 3 replaces 1.
        assertEquals(expected, StreamWrapper.of(1, 3).toMap(x -> "a", x -> x));
        assertEquals(Optional.of(3), StreamWrapper.of(1, 3, 5).findFirst(x -> x > 2));
    }

    @Test
    public void takeSplitAtSpanWithIndexAndTopN() {
        // take returns a List directly, not a wrapper.
        assertEquals(asList(1, 2), StreamWrapper.of(1, 2, 3).take(2));
        assertEquals(Tuple.of(asList(1, 2), asList(3, 4, 5)), StreamWrapper.of(1, 2, 3, 4, 5).splitAt(2));
        // An index past the end puts every element on the left and leaves the right empty.
        assertEquals(Tuple.of(asList(1, 2, 3), Collections.emptyList()), StreamWrapper.of(1, 2, 3).splitAt(5));
        // Unlike a prefix split, span here sends every matching element left and every other
        // element right, so 3 still joins 1 after 2 fails.
        assertEquals(Tuple.of(asList(1, 3), asList(2)), StreamWrapper.of(1, 2, 3).span(x -> x % 2 == 1));
        assertEquals(asList(Tuple.of("a", 0), Tuple.of("b", 1)), StreamWrapper.of("a", "b").withIndex().toList());
        assertEquals(Collections.emptyList(), StreamWrapper.of().withIndex().toList());

        // maxTopN yields the largest n in descending order and minTopN the smallest n in ascending
        // order; asking for more than the size returns all elements.
        assertEquals(asList(9, 7, 5), new ArrayList<>(StreamWrapper.of(5, 1, 9, 3, 7).maxTopN(3)));
        assertEquals(asList(1, 3), new ArrayList<>(StreamWrapper.of(5, 1, 9, 3, 7).minTopN(2)));
        assertEquals(asList(2, 1), new ArrayList<>(StreamWrapper.of(1, 2).maxTopN(5)));
        assertEquals(asList("ccc", "bb"), new ArrayList<>(StreamWrapper.of("bb", "a", "ccc").maxTopN(2, (a, b) -> a.length() - b.length())));
    }

    @Test
    public void tryVariantsWrapTheThrowable() {
        IOException io = new IOException("io");
        assertEquals(asList(2, 4), StreamWrapper.of(1, 2).mapTry(x -> x * 2).toList());
        try {
            StreamWrapper.of(1, 2).mapTry(x -> {
                if (x == 2) {
                    // IOException is checked, so mapTry must accept a throwing mapper; the test
                    // expects the same instance as the cause of a CheckedException.
                    throw io;
                }
                return x;
            }).toList();
            fail("mapTry with a throwing mapper");
        } catch (CheckedException e) {
            assertSame(io, e.getCause());
        }
        assertEquals(asList(1, 1), StreamWrapper.of(1).flatMapTry(x -> StreamWrapper.of(x, x)).toList());
        assertEquals(asList(2), StreamWrapper.of(1, 2).filterTry(x -> x > 1).toList());
    }

    @Test
    public void slidingAndPartitionWindows() {
        // sliding(3) advances by one; the overload's second argument is the step, so step 2 equals
        // the size and the last window [5] is short, while step 3 skips elements 3 and 6.
        assertEquals(asList(asList(1, 2, 3), asList(2, 3, 4), asList(3, 4, 5)), StreamWrapper.of(1, 2, 3, 4, 5).sliding(3).toList());
        assertEquals(asList(asList(1, 2), asList(3, 4), asList(5)), StreamWrapper.of(1, 2, 3, 4, 5).sliding(2, 2).toList());
        assertEquals(asList(asList(1, 2), asList(4, 5), asList(7)), StreamWrapper.of(1, 2, 3, 4, 5, 6, 7).sliding(2, 3).toList());
        // Fewer elements than the window size still give one short window, while an empty source
        // gives none.
        assertEquals(asList(asList(1, 2)), StreamWrapper.of(1, 2).sliding(3).toList());
        assertEquals(Collections.emptyList(), StreamWrapper.of().sliding(2).toList());

        // partition cuts non-overlapping chunks, keeping a short final chunk.
        assertEquals(asList(asList(1, 2, 3), asList(4, 5, 6), asList(7)), StreamWrapper.of(1, 2, 3, 4, 5, 6, 7).partition(3).toList());
        assertEquals(asList(asList(1, 2), asList(3, 4)), StreamWrapper.of(1, 2, 3, 4).partition(2).toList());
    }

    @Test
    public void takeWhileAndDropWhile() {
        // takeWhile stops at the first failing element (3), so the later 1 is not taken, and
        // dropWhile keeps everything from that point, trailing 1 included.
        assertEquals(asList(1, 2), StreamWrapper.of(1, 2, 3, 4, 1).takeWhile(x -> x < 3).toList());
        assertEquals(asList(3, 4, 1), StreamWrapper.of(1, 2, 3, 4, 1).dropWhile(x -> x < 3).toList());
        assertEquals(asList(1, 2), StreamWrapper.of(1, 2).takeWhile(x -> x < 3).toList());
        // A null passes through when the predicate accepts it.
        assertEquals(asList(1, null, 2), StreamWrapper.of(1, null, 2, 3).takeWhile(x -> x == null || x < 3).toList());
        assertEquals(Collections.emptyList(), StreamWrapper.of(1, 2).dropWhile(x -> x < 3).toList());
        assertEquals(Collections.emptyList(), StreamWrapper.<Integer>of().takeWhile(x -> x < 3).toList());
        assertEquals(Collections.emptyList(), StreamWrapper.<Integer>of().dropWhile(x -> x < 3).toList());

        // The entry wrapper's takeWhile and dropWhile take a two-argument predicate over key and
        // value.
        EntryStreamWrapper<String, Integer> entries = StreamWrapper.ofEntry(Tuple.of("a", 1), Tuple.of("b", 5), Tuple.of("c", 2));
        assertEquals(asList(Tuple.of("a", 1)), entries.takeWhile((k, v) -> v < 3).toList());
        assertEquals(asList(Tuple.of("b", 5), Tuple.of("c", 2)),
                StreamWrapper.ofEntry(Tuple.of("a", 1), Tuple.of("b", 5), Tuple.of("c", 2)).dropWhile((k, v) -> v < 3).toList());
        assertEquals(Collections.emptyList(), StreamWrapper.wrapEntry(Stream.<Tuple2<String, Integer>>empty())
                .takeWhile((k, v) -> v < 3).toList());
    }

    @Test
    public void caseDrivenOperations() {
        Case<Integer, Integer, String> isInt = Case.of(Pa.p(Integer.class), i -> "int " + i);
        Case<Object, Object, String> other = Case.of(Pa.p(), x -> "other " + x);
        // Cases are tried in order: 1 matches both, and the result "int 1" shows the first
        // matching case wins.
        assertEquals(asList("int 1", "other a"), StreamWrapper.<Object>of(1, "a").map(isInt, other).toList());

        // Pa.p(1) matches the value 1, and its action takes no argument.
        Case<Integer, Integer, GeneralStreamWrapper<Integer>> one = Case.of(Pa.p(1), () -> StreamWrapper.of(10));
        Case<Integer, Integer, GeneralStreamWrapper<Integer>> twice = Case.of(Pa.p(), x -> StreamWrapper.of(x, x));
        assertEquals(asList(10, 2, 2), StreamWrapper.of(1, 2).flatMap(one, twice).toList());

        assertEquals(3, StreamWrapper.of("a", "bb").mapToInt(Case.of(Pa.<String>p(), String::length)).sum());

        Case<Integer, Integer, Tuple2<String, Integer>> toEntry = Case.of(Pa.p(), x -> Tuple.of("k" + x, x));
        assertEquals(Integer.valueOf(2), StreamWrapper.of(1, 2).mapToEntry(toEntry).toMap().get("k2"));

        List<Object> seen = new ArrayList<>();
        Case<Integer, Integer, Boolean> record = Case.of(Pa.p(), seen::add);
        // peek runs the case on each element and passes it through; seen collects 1 and 2 here and
        // then 3 from forEach.
        assertEquals(asList(1, 2), StreamWrapper.of(1, 2).peek(record).toList());
        StreamWrapper.of(3).forEach(record);
        assertEquals(asList(1, 2, 3), seen);
    }
}
