/*
 * Shows three library features in turn: matching a value against cases where the first matching
 * case supplies the text, sorting and labelling words in a stream and joining them into one
 * string, and a left join of two string lists on an id split out of each string.
 */
import com.gitee.zendatia.cola.match.Match;
import com.gitee.zendatia.cola.match.cases.Case;
import com.gitee.zendatia.cola.match.pattern.Pa;
import com.gitee.zendatia.cola.stream.StreamWrapper;
import com.gitee.zendatia.cola.util.HashJoiner;

import java.util.Arrays;
import java.util.List;

public class Example {

    static String describe(Object value) {
        // null hits pNull first. 250 is an Integer over 100, so it gives "a big number 250".
        // "cola" is not an Integer and falls through to the catch-all p().
        return Match.of(value).match(
                Case.of(Pa.pNull(), () -> "nothing"),
                Case.of(Pa.p(Integer.class).when(i -> i > 100), i -> "a big number " + i),
                Case.of(Pa.p(), v -> "something else: " + v));
    }

    public static void main(String[] args) {
        System.out.println(describe(null));
        System.out.println(describe(250));
        System.out.println(describe("cola"));

        // All four lengths differ, so sorting gives a fixed order: fig, kiwi, apple, banana.
        String lengths = StreamWrapper.of("apple", "fig", "banana", "kiwi")
                .sortByAsc(String::length)
                .map(s -> s + "=" + s.length())
                .mkStr(", ", s -> s, "[", "]");
        System.out.println(lengths);

        List<String> people = Arrays.asList("ann:1", "bob:2", "cid:3");
        List<String> cities = Arrays.asList("1:Paris", "2:Oslo", "4:Rome");
        // People are keyed by the part after the colon and cities by the part before it. Ids 1 and
        // 2 are in both lists, 3 only among people and 4 only among cities.
        System.out.println(HashJoiner.leftJoin(people, cities,
                p -> p.split(":")[1], c -> c.split(":")[0]));
    }
}
