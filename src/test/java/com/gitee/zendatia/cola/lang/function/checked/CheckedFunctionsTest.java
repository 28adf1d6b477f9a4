/*
 * Tests the checked interfaces. The converted plain function, consumer and predicate rethrow any
 * failure, checked or unchecked, as a CheckedException holding that same Throwable. lift defers
 * the supplier until each get and returns a Try for every call.
 */
package com.gitee.zendatia.cola.lang.function.checked;

import com.gitee.zendatia.cola.util.Try;
import org.junit.Test;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class CheckedFunctionsTest {

    /**
     * Returns the cause of the CheckedException the action throws. Any other exception propagates,
     * and if nothing is thrown the test fails.
     */
    private static Throwable causeOf(Runnable runnable) {
        try {
            runnable.run();
        } catch (CheckedException e) {
            return e.getCause();
        }
        // fail throws AssertionError, so the return below is never reached.
        fail("no CheckedException thrown");
        return null;
    }

    @Test
    public void throwingLambdasBecomePlainFunctionsWithTheThrowableAsCause() {
        IOException io = new IOException("io");
        CheckedFunction<String, Integer> length = s -> {
            if (s.isEmpty()) {
                throw io;
            }
            return s.length();
        };
        Function<String, Integer> plain = length.toFunction();
        assertEquals(Integer.valueOf(3), plain.apply("abc"));
        assertSame(io, causeOf(() -> plain.apply("")));

        CheckedConsumer<String> consumer = s -> {
            throw io;
        };
        assertSame(io, causeOf(() -> consumer.toConsumer().accept("x")));

        IllegalStateException unchecked = new IllegalStateException();
        CheckedPredicate<String> predicate = s -> {
            throw unchecked;
        };
        // Unchecked exceptions are also wrapped, not passed through unchanged.
        assertSame(unchecked, causeOf(() -> predicate.toPredicate().test("x")));
    }

    @Test
    public void liftRunsTheSupplierOnEachCall() {
        IOException io = new IOException("second");
        AtomicInteger calls = new AtomicInteger();
        CheckedSupplier<Integer> supplier = () -> {
            if (calls.incrementAndGet() == 2) {
                throw io;
            }
            return calls.get();
        };
        Supplier<Try<Integer>> lifted = supplier.lift();
        // lift alone has not called the supplier, so the count is still 0.
        assertEquals(0, calls.get());
        assertEquals(Integer.valueOf(1), lifted.get().get());
        // The second call raises the count to 2 and throws, giving a failure that holds that
        // IOException.
        Try<Integer> second = lifted.get();
        assertTrue(second.isFailure());
        assertSame(io, second.getCause());
    }
}
