/*
 * Base for patterns whose match test is the subclass's isMatch, optionally followed by a guard
 * predicate tested on the applied result.
 */
package com.gitee.zendatia.cola.match.pattern;

import java.util.function.Predicate;

public abstract class AbstractPattern<T, R> implements Pattern<T, R> {

    /**
     * Null until a subclass calls setPredicate; while null, only isMatch decides.
     */
    private Predicate<R> predicate;

    public boolean isDefinedAt(T value){
        if (null == predicate){
            return isMatch(value);
        }
        // The && short-circuits, so apply runs only on values that isMatch already accepted.
        return isMatch(value) && predicate.test(apply(value));
    }

    abstract boolean isMatch(T value);

    protected void setPredicate(Predicate<R> predicate) {
        this.predicate = predicate;
    }
}
