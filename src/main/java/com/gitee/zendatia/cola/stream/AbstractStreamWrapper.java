/*
 * Holds the one Stream a wrapper decorates, so subclasses can derive their operations from
 * getStream().
 */
package com.gitee.zendatia.cola.stream;

import java.util.stream.Stream;

public abstract class AbstractStreamWrapper<T> implements StreamWrapper<T> {

    private final Stream<T> stream;

    public AbstractStreamWrapper(Stream<T> stream) {
        this.stream = stream;
    }

    @Override
    public Stream<T> getStream() {
        return stream;
    }
}
