/*
 * Tests the pattern-matching library. Match.of wraps one or several values, and match tries cases
 * in order, returning the first matching case's result or throwing MatchException. Pa builds
 * patterns for values, null, sets, types with guards, mapped values, Optional, Try, tuples, lists
 * by length and tail, and regex groups bound to sub-patterns. matchTry returns a Try instead, and
 * run cases perform side effects.
 */
package com.gitee.zendatia.cola.match;

import com.gitee.zendatia.cola.match.cases.Case;
import com.gitee.zendatia.cola.match.cases.CaseTry;
import com.gitee.zendatia.cola.match.exception.MatchException;
import com.gitee.zendatia.cola.match.exception.MatchWrapException;
import com.gitee.zendatia.cola.match.pattern.Pa;
import com.gitee.zendatia.cola.match.pattern.Pattern;
import com.gitee.zendatia.cola.match.pattern.RegexPattern;
import com.gitee.zendatia.cola.util.Try;
import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class MatchTest {

    /**
     * Cases run from specific to general, so earlier ones shadow later ones. 1 hits "one" before
     * any Integer case, and 150 hits the guarded case before plain int.
     */
    private static String describe(Object value) {
        return Match.of(value).match(
                Case.of(Pa.pNull(), () -> "null"),
                Case.of(Pa.p(1), () -> "one"),
                Case.of(Pa.pIn(2, 3), x -> "two or three"),
                Case.of(Pa.p(Integer.class).when(x -> x > 100), x -> "big " + x),
                Case.of(Pa.p(Integer.class), x -> "int " + x),
                Case.of(Pa.pMapping(Object::toString, Pa.p(Pr.eq("abc"))), x -> "abc"),
                Case.of(Pa.p(), x -> "other " + x));
    }

    @Test
    public void firstMatchingValueCaseWins() {
        assertEquals("null", describe(null));
        assertEquals("one", describe(1));
        assertEquals("two or three", describe(3));
        assertEquals("big 150", describe(150));
        assertEquals("int 7", describe(7));
        // "abc" is no Integer, so it reaches the mapping case, which converts it with toString and
        // compares the result to "abc".
        assertEquals("abc", describe("abc"));
        // 1.5 is a Double, so no Integer case applies and only the catch-all matches.
        assertEquals("other 1.5", describe(1.5));
    }

    @Test
    public void valuePatternsTestTheirRule() {
        assertTrue(Pa.pNotIn(1, 2).isDefinedAt(3));
        assertFalse(Pa.pNotIn(1, 2).isDefinedAt(2));
        assertTrue(Pa.pNotNull().isDefinedAt(0));
        assertFalse(Pa.pNotNull().isDefinedAt(null));
        assertTrue(Pa.p(Pr.gt(2)).isDefinedAt(3));
        assertFalse(Pa.p(Pr.gt(2)).isDefinedAt(2));
        // A type pattern rejects null, as instanceof does.
        assertFalse(Pa.p(String.class).isDefinedAt(null));
    }

    @Test(expected = MatchException.class)
    public void noMatchingCaseThrows() {
        // 5 fails the only pattern, and match throws instead of returning a default.
        Match.of(5).match(Case.of(Pa.p(1), () -> "one"));
    }

    @Test
    public void optionalAndTryPatterns() {
        // pSome() binds the value inside the Optional, so x is 1, not the Optional.
        assertEquals("some 1", Match.of(Optional.of(1)).match(
                Case.of(Pa.pNone(), () -> "none"),
                Case.of(Pa.pSome(), x -> "some " + x)));
        assertEquals("none", Match.of(Optional.<Integer>empty()).match(
                Case.of(Pa.pSome(1), () -> "one"),
                Case.of(Pa.pNone(), () -> "none")));

        Try<Integer> failure = Try.of(() -> {
            throw new IOException("io");
        });
        // The failure holds an IOException, so the IllegalStateException case is skipped and the
        // IOException case receives the exception itself, yielding its message.
        assertEquals("io", Match.of(failure).match(
                Case.of(Pa.pSuccess(Pa.p()), x -> "success"),
                Case.of(Pa.pFailure(IllegalStateException.class), e -> "state"),
                Case.of(Pa.pFailure(IOException.class), Throwable::getMessage)));
        // pSuccess(1) doesn't match a success of 2, so the last case receives 2 and turns it into
        // a string.
        assertEquals("2", Match.of(Try.of(() -> 2)).match(
                Case.of(Pa.pFailure(), () -> "failure"),
                Case.of(Pa.pSuccess(1), () -> "one"),
                Case.of(Pa.pSuccess(Pa.p()), String::valueOf)));
    }

    @Test
    public void tuplePatternsWithGuards() {
        // 1 is not above 5, so the guarded case is skipped, and the last case concatenates 1 and
        // "b".
        assertEquals("1b", Match.of(1, "b").match(
                Case.of(Pa.pTuple(Pa.<Integer>p(), Pa.p("a")), (a, b) -> "a"),
                Case.of(Pa.pTuple(Pa.p(Integer.class), Pa.<String>p()).when((a, b) -> a > 5), (a, b) -> "big"),
                Case.of(Pa.pTuple(Pa.p(Integer.class), Pa.<String>p()), (a, b) -> a + b)));
        Pattern<Integer, Integer> i = Pa.p();
        // Guards receive all bound values. 1+2 is 3, which fails a+b == c+1 (that would need 4)
        // but satisfies a+b == c.
        assertEquals("sum", Match.of(1, 2, 3).match(
                Case.of(Pa.pTuple(i, i, i).when((a, b, c) -> a + b == c + 1), (a, b, c) -> "off"),
                Case.of(Pa.pTuple(i, i, i).when((a, b, c) -> a + b == c), (a, b, c) -> "sum")));
        // d is 4, not 5, so the guard fails and the sum 1+2+3+4 = 10 is returned.
        assertEquals(Integer.valueOf(10), Match.of(1, 2, 3, 4).match(
                Case.of(Pa.pTuple(i, i, i, i).when((a, b, c, d) -> d == 5), (a, b, c, d) -> 0),
                Case.of(Pa.pTuple(i, i, i, i), (a, b, c, d) -> a + b + c + d)));
    }

    /**
     * Plain element patterns need exactly that many elements, so five elements skip the
     * four-element case. A list pattern in last place binds the remaining tail instead, here [4,
     * 5].
     */
    private static String list(List<Integer> value) {
        Pattern<Integer, Integer> i = Pa.p();
        return Match.of(value).match(
                Case.of(Pa.<Integer>pNil(), () -> "nil"),
                Case.of(Pa.pList(i), x -> "one " + x),
                Case.of(Pa.pList(i, i), (a, b) -> "two " + a + b),
                Case.of(Pa.pList(i, i, i), (a, b, c) -> "three " + a + b + c),
                Case.of(Pa.pList(i, i, i, i), (a, b, c, d) -> "four " + a + b + c + d),
                Case.of(Pa.pList(i, i, i, Pa.pList()), (a, b, c, tail) -> "head3 " + tail));
    }

    @Test
    public void listPatternsByLengthAndTail() {
        assertEquals("nil", list(Collections.emptyList()));
        assertEquals("one 1", list(Arrays.asList(1)));
        assertEquals("two 12", list(Arrays.asList(1, 2)));
        assertEquals("three 123", list(Arrays.asList(1, 2, 3)));
        assertEquals("four 1234", list(Arrays.asList(1, 2, 3, 4)));
        assertEquals("head3 [4, 5]", list(Arrays.asList(1, 2, 3, 4, 5)));

        Pattern<Integer, Integer> i = Pa.p();
        // The tail [2, 3] is not nil, so the first case fails and the second binds head 1 and tail
        // [2, 3].
        assertEquals("1 [2, 3]", Match.of(Arrays.asList(1, 2, 3)).match(
                Case.of(Pa.pList(i, Pa.pNil()), (h, t) -> "single"),
                Case.of(Pa.pList(i, Pa.pList()), (h, t) -> h + " " + t)));
        // A nil tail pattern matches when nothing remains after the bound elements.
        assertEquals("12 []", Match.of(Arrays.asList(1, 2)).match(
                Case.of(Pa.pList(i, i, Pa.pNil()), (a, b, t) -> "" + a + b + " " + t)));
    }

    @Test
    public void regexGroupsBindToSubPatternsOrFallThrough() {
        // apply binds each capture group, in order, to one sub-pattern. The whole input must
        // match: the input with a trailing "!" falls through to the catch-all.
        RegexPattern date = Pa.regex("(\\d{4})-(\\d{2})-(\\d{2})");
        Case<String, ?, String> january = Case.of(date.apply(Pa.p(), Pa.p("01"), Pa.p()), (y, m, d) -> "january");
        Case<String, ?, String> anyDate = Case.of(date.apply(Pa.p(), Pa.p(), Pa.p()), (y, m, d) -> d + "/" + m + "/" + y);
        Case<String, ?, String> other = Case.of(Pa.p(), () -> "no date");
        // The month group here is "12", which fails Pa.p("01"), so anyDate puts the groups in
        // day/month/year order.
        assertEquals("18/12/2026", Match.of("2026-12-18").match(january, anyDate, other));
        assertEquals("january", Match.of("2026-01-18").match(january, anyDate, other));
        assertEquals("no date", Match.of("2026-12-18!").match(january, anyDate, other));

        assertEquals("k", Match.of("k").match(Case.of(Pa.regex("(\\w)").apply(Pa.p()), k -> k)));
        assertEquals("a-b", Match.of("a=b").match(Case.of(Pa.regex("(\\w)=(\\w)").apply(Pa.p(), Pa.p()), (a, b) -> a + "-" + b)));
        assertEquals("abcd", Match.of("a,b,c,d").match(
                Case.of(Pa.regex("(\\w),(\\w),(\\w),(\\w)").apply(Pa.p(), Pa.p(), Pa.p(), Pa.p()), (a, b, c, d) -> a + b + c + d)));
        // A list pattern in the last place collects the remaining groups, here b and c.
        assertEquals("a [b, c]", Match.of("a:b:c").match(
                Case.of(Pa.regex("(\\w):(\\w):(\\w)").apply(Pa.p(), Pa.pList()), (h, t) -> h + " " + t)));
    }

    @Test
    public void checkedCaseFailureKeepsTheThrownException() {
        IOException io = new IOException("boom");
        // matchTry catches what the case body throws and returns a failure holding that same
        // IOException.
        Try<Object> failed = Match.of(1).matchTry(
                CaseTry.of(Pa.p(1), x -> {
                    throw io;
                }));
        assertTrue(failed.isFailure());
        assertSame(io, failed.getCause());
        assertEquals("two", Match.of(2).matchTry(CaseTry.of(Pa.p(2), x -> "two")).get());
        // When no case matches, matchTry returns a failure caused by MatchException instead of
        // throwing.
        assertTrue(Match.of(3).matchTry(CaseTry.of(Pa.p(2), x -> "two")).getCause() instanceof MatchException);

        // Plain match with a throwing CaseTry throws MatchWrapException carrying the original
        // throwable.
        try {
            Match.of(1).match(CaseTry.of(Pa.p(1), x -> {
                throw io;
            }));
            fail("match with a throwing CaseTry");
        } catch (MatchWrapException e) {
            assertSame(io, e.getThrowable());
        }
    }

    @Test
    public void runCasesRunSideEffects() {
        List<Object> seen = new ArrayList<>();
        // A run case makes match return null, and its side effect is recorded in seen.
        assertEquals(null, Match.of(1, 2).match(Case.run(Pa.pTuple(Pa.p(), Pa.p()), (a, b) -> seen.add(a + b))));
        Match.of("x").match(Case.run(Pa.p(), () -> seen.add("run")));
        assertTrue(Match.of("y").matchTry(CaseTry.run(Pa.p(), x -> seen.add(x))).isSuccess());
        Match.of(1, 2, 3).matchTry(CaseTry.run(Pa.pTuple(Pa.p(), Pa.p(), Pa.p()), (a, b, c) -> seen.add(a + b + c)));
        // seen holds the effects in call order: 1+2, "run", "y", then 1+2+3.
        assertEquals(Arrays.asList(3, "run", "y", 6), seen);
    }
}
