package io.github.tt432.chin.constreturn;

import io.github.tt432.chin.constreturn.api.ConstReturn;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class ConstReturnTest {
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

    @Test
    void eachMarkedMethodKeepsItsFirstResult() {
        assertEquals(List.of("a", "b"), names("a", "b"));
        assertEquals(List.of("a", "b"), names("c"));
        assertEquals(1, namesRuns);
        assertEquals(3, count(Map.entry("a", 3)));
        assertEquals(3, count(Map.entry("b", 4)));
        assertEquals(1, countRuns);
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
    }

    @Test
    void nullFirstResultCountsAndCheckedExceptionIsWrapped() {
        assertNull(Rules.nothing());
        assertNull(Rules.nothing());
        assertEquals(1, Rules.nothingRuns);

        var e = assertThrows(RuntimeException.class, Rules::fails);
        assertInstanceOf(IOException.class, e.getCause());
    }
}
