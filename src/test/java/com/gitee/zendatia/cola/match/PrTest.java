/*
 * Tests the Pr predicate factories: equality and ordering against a fixed value, an inclusive
 * range and its complement, membership in a value set (optionally through a mapping function),
 * null checks and instanceof.
 */
package com.gitee.zendatia.cola.match;

import org.junit.Test;

import java.util.function.Function;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PrTest {

    @Test
    public void comparisonsAndInclusiveRanges() {
        // eq handles null on either side: eq(null) accepts null, and eq(1) returns false for null
        // instead of throwing.
        assertTrue(Pr.eq(null).test(null));
        assertFalse(Pr.eq(1).test(null));
        assertTrue(Pr.ne(1).test(2));
        assertFalse(Pr.ne(1).test(1));
        assertTrue(Pr.gt(3).test(4));
        // gt and lt are strict and ge and le inclusive, so the bound itself separates them.
        assertFalse(Pr.gt(3).test(3));
        assertTrue(Pr.ge(3).test(3));
        assertFalse(Pr.ge(3).test(2));
        assertTrue(Pr.lt(5).test(4));
        assertFalse(Pr.lt(5).test(5));
        assertTrue(Pr.le(5).test(5));
        assertFalse(Pr.le(5).test(6));

        // Both bounds are inclusive, so 10 and 100 pass while 9 and 101 fail. notBetween is the
        // complement, so 20 fails it.
        assertTrue(Pr.between(10, 100).test(10));
        assertTrue(Pr.between(10, 100).test(100));
        assertFalse(Pr.between(10, 100).test(9));
        assertFalse(Pr.between(10, 100).test(101));
        assertTrue(Pr.notBetween(20, 30).test(19));
        assertFalse(Pr.notBetween(20, 30).test(20));
    }

    @Test
    public void membershipNullAndType() {
        assertTrue(Pr.isIn(3, 6, 9).test(6));
        assertFalse(Pr.isIn(3, 6, 9).test(4));
        assertTrue(Pr.isNotIn(3, 6, 9).test(4));
        assertFalse(Pr.isNotIn(3, 6, 9).test(9));

        Function<String, Integer> length = String::length;
        // With a function, membership is tested on mapped values. "a" and "bbb" have lengths 1 and
        // 3, so 3 is in and 2 is not.
        assertTrue(Pr.isIn(length, "a", "bbb").test(3));
        assertFalse(Pr.isIn(length, "a", "bbb").test(2));
        assertTrue(Pr.isNotIn(length, "a", "bbb").test(2));

        assertTrue(Pr.isNull().test(null));
        assertFalse(Pr.isNull().test(1));
        assertTrue(Pr.isNotNull().test(1));
        assertFalse(Pr.isNotNull().test(null));

        assertTrue(Pr.<Object>instanceOf(Number.class).test(1));
        assertFalse(Pr.<Object>instanceOf(Number.class).test("1"));
        // null is an instance of no class, as with instanceof.
        assertFalse(Pr.<Object>instanceOf(Number.class).test(null));
    }
}
