/*
 * Checks Try: of runs a supplier and keeps either its value or the exact throwable, and failure
 * builds a failed Try directly. isSuccess and isFailure are opposites. get returns the value or
 * throws the cause wrapped in CheckedException, and getCause on a success throws
 * NoSuchElementException.
 */
package com.gitee.zendatia.cola.util;

import com.gitee.zendatia.cola.lang.function.checked.CheckedException;
import org.junit.Test;

import java.io.IOException;
import java.util.NoSuchElementException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class TryTest {

    @Test
    public void ofHoldsTheValueOrWhatWasThrown() {
        Try<Integer> success = Try.of(() -> 42);
        assertTrue(success.isSuccess());
        assertFalse(success.isFailure());
        assertEquals(Integer.valueOf(42), success.get());

        IOException io = new IOException("io");
        // The lambda throws a checked IOException, and the test expects that same instance back
        // from getCause.
        Try<Integer> failure = Try.of(() -> {
            throw io;
        });
        assertTrue(failure.isFailure());
        assertFalse(failure.isSuccess());
        assertSame(io, failure.getCause());

        assertSame(io, Try.failure(io).getCause());
        assertTrue(Try.failure(io).isFailure());
    }

    @Test
    public void getOnFailureThrowsTheCauseInsideCheckedException() {
        IOException io = new IOException("io");
        try {
            Try.failure(io).get();
            fail("get() on a failure");
        } catch (CheckedException e) {
            assertSame(io, e.getCause());
        }
    }

    @Test(expected = NoSuchElementException.class)
    public void getCauseOnSuccessThrows() {
        Try.of(() -> 1).getCause();
    }
}
