/*
 * Checks HashJoiner's inner, left, right and outer joins over two lists matched by a key
 * extractor, one shared for same-typed rows or one per side for different types. Expected results
 * fix both pairing and output order: a missing partner is Optional.empty, and repeated keys on
 * both sides produce every combination.
 */
package com.gitee.zendatia.cola.util;

import com.gitee.zendatia.cola.lang.Tuple;
import org.junit.Test;

import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

public class HashJoinerTest {

    /**
     * Keys are first characters: left a,b,b,c and right b,d,a,b, so c and d match nothing.
     */
    private static final List<String> LEFT = asList("a1", "b1", "b2", "c1");
    private static final List<String> RIGHT = asList("b9", "d9", "a9", "b8");
    private static final Function<String, Character> KEY = s -> s.charAt(0);

    @Test
    public void joinsMultiplyRepeatedKeysAndMarkUnmatchedRowsEmpty() {
        // Rows follow left order, each left row paired with its matches in right order; key b
        // gives 2×2=4 pairs.
        assertEquals(asList(Tuple.of("a1", "a9"), Tuple.of("b1", "b9"), Tuple.of("b1", "b8"),
                        Tuple.of("b2", "b9"), Tuple.of("b2", "b8")),
                HashJoiner.innerJoin(LEFT, RIGHT, KEY));
        assertEquals(asList(Tuple.of("a1", Optional.of("a9")), Tuple.of("b1", Optional.of("b9")), Tuple.of("b1", Optional.of("b8")),
                        Tuple.of("b2", Optional.of("b9")), Tuple.of("b2", Optional.of("b8")), Tuple.of("c1", Optional.empty())),
                HashJoiner.leftJoin(LEFT, RIGHT, KEY));
        // Right join follows right order instead, so d9 with an empty left sits in its original
        // place.
        assertEquals(asList(Tuple.of(Optional.of("b1"), "b9"), Tuple.of(Optional.of("b2"), "b9"), Tuple.of(Optional.empty(), "d9"),
                        Tuple.of(Optional.of("a1"), "a9"), Tuple.of(Optional.of("b1"), "b8"), Tuple.of(Optional.of("b2"), "b8")),
                HashJoiner.rightJoin(LEFT, RIGHT, KEY));
        // The outer join lists the left-join rows first and then appends unmatched right rows such
        // as d9.
        assertEquals(asList(Tuple.of(Optional.of("a1"), Optional.of("a9")), Tuple.of(Optional.of("b1"), Optional.of("b9")),
                        Tuple.of(Optional.of("b1"), Optional.of("b8")), Tuple.of(Optional.of("b2"), Optional.of("b9")),
                        Tuple.of(Optional.of("b2"), Optional.of("b8")), Tuple.of(Optional.of("c1"), Optional.empty()),
                        Tuple.of(Optional.empty(), Optional.of("d9"))),
                HashJoiner.outerJoin(LEFT, RIGHT, KEY));
    }

    @Test
    public void twoKeyExtractorsJoinDifferentTypes() {
        List<String> words = asList("a", "bb", "ccc");
        List<Integer> lengths = asList(2, 4);
        // Word keys are lengths 1,2,3 and number keys are the values 2,4; only "bb" and 2 share a
        // key.
        assertEquals(asList(Tuple.of("bb", 2)), HashJoiner.innerJoin(words, lengths, String::length, x -> x));
        assertEquals(asList(Tuple.of("a", Optional.empty()), Tuple.of("bb", Optional.of(2)), Tuple.of("ccc", Optional.empty())),
                HashJoiner.leftJoin(words, lengths, String::length, x -> x));
        assertEquals(asList(Tuple.of(Optional.of("bb"), 2), Tuple.of(Optional.empty(), 4)),
                HashJoiner.rightJoin(words, lengths, String::length, x -> x));
        assertEquals(asList(Tuple.of(Optional.of("a"), Optional.empty()), Tuple.of(Optional.of("bb"), Optional.of(2)),
                        Tuple.of(Optional.of("ccc"), Optional.empty()), Tuple.of(Optional.empty(), Optional.of(4))),
                HashJoiner.outerJoin(words, lengths, String::length, x -> x));
    }
}
