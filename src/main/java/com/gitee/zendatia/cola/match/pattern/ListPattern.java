/*
 * Wraps a list pattern so that the Pa.pList overloads can tell a tail slot apart from an element
 * slot by its type; matching and applying delegate unchanged to the wrapped pattern.
 */
package com.gitee.zendatia.cola.match.pattern;

import java.util.List;

public class ListPattern<T> extends Pattern1<List<T>, List<T>> {

    private final Pattern1<List<T>, List<T>> pattern;

    public ListPattern(Pattern1<List<T>, List<T>> pattern) {
        this.pattern = pattern;
    }

    @Override
    public List<T> apply(List<T> value) {
        return pattern.apply(value);
    }

    @Override
    boolean isMatch(List<T> value) {
        return pattern.isDefinedAt(value);
    }
}
