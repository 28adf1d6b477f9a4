/*
 * Tests AbstractIterator's wrap and empty factories: stream and streamWrapper continue from the
 * current position, isEmpty reports exhaustion, and next past the end throws
 * NoSuchElementException.
 */
package com.gitee.zendatia.cola.lang;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.NoSuchElementException;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class AbstractIteratorTest {

    @Test
    public void wrappedIteratorStreamsTheRestAndThrowsPastTheEnd() {
        AbstractIterator<Integer> itr = AbstractIterator.wrap(Arrays.asList(1, 2, 3).iterator());
        assertFalse(itr.isEmpty());
        assertEquals(Integer.valueOf(1), itr.next());
        // After one next(), stream yields only 2 and 3 and consumes them, which is why isEmpty
        // holds afterwards.
        assertEquals(Arrays.asList(2, 3), itr.stream().collect(Collectors.toList()));
        assertTrue(itr.isEmpty());
        try {
            itr.next();
            fail("next() past the end");
        } catch (NoSuchElementException expected) {
        }
    }

    @Test
    public void streamWrapperOfIterator() {
        AbstractIterator<Integer> itr = AbstractIterator.wrap(Arrays.asList(1, 2).iterator());
        assertEquals(Arrays.asList(2, 4), itr.streamWrapper().map(x -> x * 2).toList());
        // An empty iterator turns into an empty list rather than failing.
        assertEquals(Collections.emptyList(), AbstractIterator.<Integer>empty().streamWrapper().toList());
    }

    @Test(expected = NoSuchElementException.class)
    public void emptyIteratorHasNothing() {
        AbstractIterator<String> empty = AbstractIterator.empty();
        assertTrue(empty.isEmpty());
        // The test passes only if this call throws, and only if the isEmpty check before it also
        // holds.
        empty.next();
    }
}
