/*
 * Checks, through assertions, what calls to methods marked @ConstReturn are expected to return:
 * after the first successful call, later calls return that same result whatever their arguments.
 * Static counters incremented inside the bodies count how often a body really runs. A null first
 * result still counts as the kept result. A failed first call leaves nothing kept, and a second
 * caller waits for a call that is still running. The counters are never reset, so each assertion
 * on them assumes the method was not called earlier in the run.
 */
package io.github.tt432.chin.constreturn;

import io.github.tt432.chin.constreturn.api.ConstReturn;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class ConstReturnTest {
    /**
     * These are incremented in the method bodies, so they count real executions, not calls.
     */
    static int namesRuns, countRuns;

    @ConstReturn
    static List<String> names(String... names) {
        namesRuns++;
        return List.of(names);
    }

    @ConstReturn
    static int count(Map.Entry<String, Integer> entry) {
        countRuns++;
        return entry.getValue();
    }

    @ConstReturn
    static int size(List<? extends Number> numbers) {
        // There is no counter here, so only the returned value can show that the first result was
        // kept.
        return numbers.size();
    }

    @Test
    void eachMarkedMethodKeepsItsFirstResult() {
        assertEquals(List.of("a", "b"), names("a", "b"));
        // Different arguments give the same list, so the expectation is that arguments are ignored
        // once a result is kept.
        assertEquals(List.of("a", "b"), names("c"));
        assertEquals(1, namesRuns);
        assertEquals(3, count(Map.entry("a", 3)));
        // The entry holds 4, yet 3 is expected, which is the value from the first call.
        assertEquals(3, count(Map.entry("b", 4)));
        assertEquals(1, countRuns);
        assertEquals(2, size(List.of(1, 2)));
        // List.of(1) has size 1, so getting 2 shows that the first result was returned.
        assertEquals(2, size(List.of(1)));
    }

    // a nested class, whose marked methods share the holder of its package
    static class Rules {
        static int nothingRuns;

        @ConstReturn
        static String nothing() {
            nothingRuns++;
            return null;
        }

        @ConstReturn
        static String fails() throws IOException {
            throw new IOException("no file");
        }

        static int flakyRuns, slowRuns;
        /**
         * started tells the test that the first slow call is inside the body, and release keeps it
         * there until the second caller has been checked.
         */
        static final CountDownLatch started = new CountDownLatch(1), release = new CountDownLatch(1);

        @ConstReturn
        static String flaky() {
            // The post-increment means the first call sees 0 and throws, and the second sees 1 and
            // returns "ok".
            if (flakyRuns++ == 0)
                throw new IllegalStateException("not yet");
            return "ok";
        }

        @ConstReturn
        static String slow() throws InterruptedException {
            slowRuns++;
            started.countDown();
            release.await();
            return "done";
        }
    }

    // the same method in another class of the package keeps its own result
    @ConstReturn
    static String nothing() {
        return "outer";
    }

    @Test
    void nullFirstResultCountsAndCheckedExceptionIsWrapped() {
        assertNull(Rules.nothing());
        assertNull(Rules.nothing());
        assertEquals(1, Rules.nothingRuns);
        // A method with the same name in a different class returns "outer", not null, so kept
        // results are separate for each declaring class.
        assertEquals("outer", nothing());

        // IOException is checked, and the test expects it to arrive as the cause of a
        // RuntimeException.
        var e = assertThrows(RuntimeException.class, Rules::fails);
        assertInstanceOf(IOException.class, e.getCause());
    }

    @Test
    void failedFirstCallIsRetriedAndConcurrentCallWaitsForTheFirstResult() throws Exception {
        assertThrows(RuntimeException.class, Rules::flaky);
        assertEquals("ok", Rules.flaky());
        assertEquals("ok", Rules.flaky());
        // The count is 2 because the failed first call kept nothing and the third call reused the
        // second call's result.
        assertEquals(2, Rules.flakyRuns);

        try (var pool = Executors.newFixedThreadPool(2)) {
            Future<String> first = pool.submit(Rules::slow);
            // Waiting here makes the second submission overlap a first call that is still running.
            Rules.started.await();
            Future<String> second = pool.submit(Rules::slow);
            // A second body run would also block on release, so only slowRuns == 1 below shows
            // that the second caller waited instead of running.
            assertThrows(TimeoutException.class, () -> second.get(200, TimeUnit.MILLISECONDS));
            Rules.release.countDown();
            assertEquals("done", first.get());
            assertEquals("done", second.get());
        }
        assertEquals(1, Rules.slowRuns);
    }
}
