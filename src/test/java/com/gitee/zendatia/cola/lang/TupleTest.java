/*
 * Checks tuples built by Tuple.of: per-element and whole-tuple mapping, apply and test over all
 * elements, reverse, value equality and hashing with null elements, the parenthesised toString
 * form, and conversion from a Map.Entry.
 */
package com.gitee.zendatia.cola.lang;

import org.junit.Test;

import java.util.AbstractMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class TupleTest {

    @Test
    public void tuplesMapApplyTestAndReverse() {
        Tuple1<Integer> t1 = Tuple.of(1);
        assertEquals(Tuple.of(2), t1.map1(x -> x + 1));
        // map on a Tuple1 returns the function's result, here a new Tuple, as it is.
        assertEquals(Tuple.of("a"), t1.map(x -> Tuple.of("a")));

        Tuple2<Integer, String> t2 = Tuple.of(1, "b");
        // The two-function map changes each element with its own function: 1 becomes 2 and "b"
        // becomes "B".
        assertEquals(Tuple.of(2, "B"), t2.map(x -> x + 1, String::toUpperCase));
        assertEquals("1b", t2.apply((a, b) -> a + b));
        assertTrue(t2.test((a, b) -> a == 1));
        assertEquals(Tuple.of("b", 1), t2.reverse());

        Tuple3<Integer, String, Character> t3 = Tuple.of(1, "b", 'c');
        assertEquals(Tuple.of(1, "b", "C"), t3.map3(c -> String.valueOf(c).toUpperCase()));
        // reverse swaps the outer elements of a Tuple3 and keeps the middle one in place.
        assertEquals(Tuple.of('c', "b", 1), t3.reverse());

        Tuple4<Integer, Integer, Integer, Integer> t4 = Tuple.of(1, 2, 3, 4);
        assertEquals(Tuple.of(2, 4, 6, 8), t4.map1(x -> x * 2).map2(x -> x * 2).map3(x -> x * 2).map4(x -> x * 2));
        // The elements combine by position: 1*1000 + 2*100 + 3*10 + 4 = 1234.
        assertEquals(Integer.valueOf(1234), t4.apply((a, b, c, d) -> a * 1000 + b * 100 + c * 10 + d));
        assertTrue(t4.test((a, b, c, d) -> d == 4));
        assertFalse(t4.test((a, b, c, d) -> a == 4));
    }

    @Test
    public void equalTuplesHaveEqualHashCodesAndReadableStrings() {
        assertEquals(Tuple.of(1, null), Tuple.of(1, null));
        assertEquals(Tuple.of(1, null).hashCode(), Tuple.of(1, null).hashCode());
        assertEquals(Tuple.of(1, 2, 3, 4), Tuple.of(1, 2, 3, 4));
        assertEquals(Tuple.of(1, 2, 3, 4).hashCode(), Tuple.of(1, 2, 3, 4).hashCode());
        assertNotEquals(Tuple.of(1, 2), Tuple.of(2, 1));
        assertNotEquals(Tuple.of(1, 2, 3, 4), Tuple.of(1, 2, 4, 3));
        // A Tuple1 and a Tuple2 differ even when the extra element is null.
        assertNotEquals(Tuple.of(1), Tuple.of(1, null));

        assertEquals("(1, null)", Tuple.of(1, null).toString());
        // Mapping an element to null is allowed, and the null shows inside the parentheses.
        assertEquals("(null)", Tuple.of(1).map1(x -> null).toString());
        assertEquals("(1, a, null, 4)", Tuple.of(1, "a", null, 4).toString());
    }

    @Test
    public void mapEntryBecomesTuple2() {
        Tuple2<String, Integer> t = Tuple.of(new AbstractMap.SimpleEntry<>("k", 1));
        assertEquals(Tuple.of("k", 1), t);
    }
}
