/*
 * Turns a compiled regex into string patterns that destructure a string by its extracted groups.
 * Each apply overload builds a Pattern1 over String whose unapply is
 * RegexUtil.extractGroups(pattern, str) and whose nested pattern is the matching Pa.pList. The
 * extracted list's size and entries therefore decide the match. Multi-part forms are wrapped by
 * Pattern2 to Pattern4 .of to offer a multi-argument when. Every pattern returned from one
 * instance shares the same regex.
 */
package com.gitee.zendatia.cola.match.pattern;

import com.gitee.zendatia.cola.util.RegexUtil;

import java.util.List;

public class RegexPattern {

    /**
     * Written out in full because this package has its own Pattern type; it is used for every
     * extraction made by patterns from this instance.
     */
    private final java.util.regex.Pattern pattern;

    public RegexPattern(java.util.regex.Pattern pattern) {
        this.pattern = pattern;
    }


    /**
     * The predicate passes every string, so only the String class check and the list pattern
     * filter: the extracted list must hold exactly one entry, and that entry must satisfy p1.
     */
    public Pattern1<String, String> apply(Pattern<String, String> p1){
        return Pattern1.of(String.class, ignore -> true, Pa.pList(p1), str -> RegexUtil.extractGroups(pattern, str));
    }

    public Pattern2<String, String, String> apply(Pattern<String, String> p1, Pattern<String, String> p2){
        // Exactly two entries, tested by p1 and p2; wrapping in Pattern2.of lets callers write
        // when((a, b) -> ...) over the two results.
        return Pattern2.of(Pattern1.of(String.class, ignore -> true, Pa.pList(p1, p2), str -> RegexUtil.extractGroups(pattern, str)));
    }

    public Pattern3<String, String, String, String> apply(Pattern<String, String> p1, Pattern<String, String> p2, Pattern<String, String> p3){
        // Exactly three entries, tested by p1 to p3 in order.
        return Pattern3.of(Pattern1.of(String.class, ignore -> true, Pa.pList(p1, p2, p3), str -> RegexUtil.extractGroups(pattern, str)));
    }

    public Pattern4<String, String, String, String, String> apply(Pattern<String, String> p1, Pattern<String, String> p2, Pattern<String, String> p3, Pattern<String, String> p4){
        // Exactly four entries, tested by p1 to p4 in order.
        return Pattern4.of(Pattern1.of(String.class, ignore -> true, Pa.pList(p1, p2, p3, p4), str -> RegexUtil.extractGroups(pattern, str)));
    }

    public Pattern2<String, String, List<String>> apply(Pattern<String, String> p1, ListPattern<String> p2){
        // At least one entry: the first goes to p1, and the entries from index 1 onward go as a
        // sublist to the ListPattern p2.
        return Pattern2.of(Pattern1.of(String.class, ignore -> true, Pa.pList(p1, p2), str -> RegexUtil.extractGroups(pattern, str)));
    }

    public Pattern3<String, String, String, List<String>> apply(Pattern<String, String> p1, Pattern<String, String> p2, ListPattern<String> p3){
        // At least two entries; the tail from index 2 goes to p3.
        return Pattern3.of(Pattern1.of(String.class, ignore -> true, Pa.pList(p1, p2, p3), str -> RegexUtil.extractGroups(pattern, str)));
    }

    public Pattern4<String, String, String, String, List<String>> apply(Pattern<String, String> p1, Pattern<String, String> p2, Pattern<String, String> p3, ListPattern<String> p4){
        // At least three entries; the tail from index 3 goes to p4.
        return Pattern4.of(Pattern1.of(String.class, ignore -> true, Pa.pList(p1, p2, p3, p4), str -> RegexUtil.extractGroups(pattern, str)));
    }
}
