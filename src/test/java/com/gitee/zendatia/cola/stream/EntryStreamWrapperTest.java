/*
 * Tests EntryStreamWrapper, a stream of key-value Tuple2 entries. The tests cover mapping keys and
 * values, filtering, reducing and grouping by key, collecting to maps, sorting, distinct by a
 * derived key, concatenation, and operations driven by Case patterns over the whole entry tuple.
 * Most tests start from entries(), whose repeated key shows how duplicates merge.
 */
package com.gitee.zendatia.cola.stream;

import com.gitee.zendatia.cola.lang.Tuple;
import com.gitee.zendatia.cola.lang.Tuple2;
import com.gitee.zendatia.cola.match.Pr;
import com.gitee.zendatia.cola.match.cases.Case;
import com.gitee.zendatia.cola.match.pattern.Pa;
import com.gitee.zendatia.cola.match.pattern.Pattern;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

public class EntryStreamWrapperTest {

    /**
     * Key b appears twice (values 1 and 3) with a in between, so both order and duplicate handling
     * are visible.
     */
    private static EntryStreamWrapper<String, Integer> entries() {
        return StreamWrapper.ofEntry(Tuple.of("b", 1), Tuple.of("a", 2), Tuple.of("b", 3));
    }

    @Test
    public void mapFilterAndReduceByKey() {
        // Trace: keys become B, A, B and values 10, 20, 30. The filter drops B=10, and reduceByKey
        // leaves A=20 and B=30.
        Map<String, Integer> reduced = entries()
                .mapKeys(String::toUpperCase)
                .mapValues(v -> v * 10)
                .filter((k, v) -> v > 10)
                .reduceByKey(Integer::sum);
        // Copying into a TreeMap sorts the keys, so the comparison doesn't depend on the returned
        // map's order.
        assertEquals("{A=20, B=30}", new TreeMap<>(reduced).toString());
        // filterNot keeps only entries failing the predicate, so both b entries go.
        assertEquals(asList(Tuple.of("a", 2)), entries().filterNot((k, v) -> k.equals("b")).toList());
    }

    @Test
    public void groupAndCollectIntoMaps() {
        // groupByKey keeps every value of a key in stream order.
        assertEquals(asList(1, 3), entries().groupByKey().get("b"));
        // On a duplicate key toMap keeps the later value, so b maps to 3.
        assertEquals(Integer.valueOf(3), entries().toMap().get("b"));

        LinkedHashMap<String, Integer> linked = entries().toLinkedHashMap();
        // The linked map keeps first-insertion key order (b before a), while b's value is replaced
        // by 3.
        assertEquals(asList("b", "a"), new ArrayList<>(linked.keySet()));
        assertEquals(Integer.valueOf(3), linked.get("b"));

        Map<String, Integer> source = new TreeMap<>();
        source.put("x", 1);
        // wrapEntry turns an existing map's entries into tuples.
        assertEquals(asList(Tuple.of("x", 1)), StreamWrapper.wrapEntry(source).toList());
    }

    @Test
    public void sortDistinctProjectAndConcat() {
        assertEquals(asList(1, 2, 3), entries().sortByAsc((k, v) -> v).valueStreamWrapper().toList());
        assertEquals(asList(3, 2, 1), entries().sortByDesc((k, v) -> v).valueStreamWrapper().toList());
        // The two b keys stay in their original order (values 1 then 3) among equal keys; only the
        // keys are compared here.
        assertEquals(asList("a", "b", "b"), entries().sortByAsc((k, v) -> k).keyStreamWrapper().toList());
        // distinctBy keeps the first entry for each derived key, so (b, 3) is dropped.
        assertEquals(asList(Tuple.of("b", 1), Tuple.of("a", 2)), entries().distinctBy((k, v) -> k).toList());
        assertEquals(asList(Tuple.of("b", 1), Tuple.of("a", 2), Tuple.of("b", 3), Tuple.of("c", 4)),
                StreamWrapper.concat(entries(), StreamWrapper.ofEntry(Tuple.of("c", 4))).toList());
        // Concatenating an emptied wrapper with an empty one gives an empty list.
        assertEquals(Collections.emptyList(), StreamWrapper.concat(entries().filter((k, v) -> false), StreamWrapper.<String, Integer>ofEntry()).toList());
    }

    @Test
    public void caseDrivenOperations() {
        Pattern<String, String> s = Pa.p();
        Pattern<Integer, Integer> i = Pa.p();
        Case<Tuple2<String, Integer>, Tuple2<String, Integer>, Tuple2<Integer, String>> swap =
                Case.of(Pa.pTuple(s, i), (k, v) -> Tuple.of(v, k));
        // A Case over the whole entry tuple lets map turn (b, 1) into (1, b).
        assertEquals(asList(Tuple.of(1, "b")), StreamWrapper.ofEntry(Tuple.of("b", 1)).map(swap).toList());

        // limit(2) keeps (b,1) and (a,2). mapKeys tries its cases in order for each key, so b
        // becomes B while a falls through to the identity case.
        assertEquals(asList(Tuple.of("B", 1), Tuple.of("a", 2)),
                entries().limit(2).mapKeys(Case.of(Pa.p("b"), () -> "B"), Case.of(s, k -> k)).toList());
        // 1 is below 2 and becomes "odd"; 2 fails that case and becomes "even".
        assertEquals(asList(Tuple.of("b", "odd"), Tuple.of("a", "even")),
                entries().limit(2).mapValues(Case.of(Pa.p(Pr.lt(2)), v -> "odd"), Case.of(i, v -> "even")).toList());

        Case<Tuple2<String, Integer>, Tuple2<String, Integer>, String> join = Case.of(Pa.pTuple(s, i), (k, v) -> k + v);
        assertEquals(asList("b1", "a2", "b3"), entries().mapToGeneral(join).toList());

        Case<Tuple2<String, Integer>, Tuple2<String, Integer>, EntryStreamWrapper<String, Integer>> repeat =
                Case.of(Pa.pTuple(s, i), (k, v) -> StreamWrapper.ofEntry(Tuple.of(k, v), Tuple.of(k, -v)));
        // flatMap splices each entry's returned wrapper in place, here (b,1) followed by (b,-1).
        assertEquals(asList(Tuple.of("b", 1), Tuple.of("b", -1)), StreamWrapper.ofEntry(Tuple.of("b", 1)).flatMap(repeat).toList());

        List<String> seen = new ArrayList<>();
        Case<Tuple2<String, Integer>, Tuple2<String, Integer>, Boolean> record = Case.of(Pa.pTuple(s, i), (k, v) -> seen.add(k + v));
        // peek runs the case on each entry while the list is collected. forEach then adds c4, so
        // seen ends with four strings.
        assertEquals(3, entries().peek(record).toList().size());
        StreamWrapper.ofEntry(Tuple.of("c", 4)).forEach(record);
        assertEquals(asList("b1", "a2", "b3", "c4"), seen);
    }
}
