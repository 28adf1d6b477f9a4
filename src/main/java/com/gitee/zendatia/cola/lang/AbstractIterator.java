/*
 * Base iterator where subclasses supply hasNext() and getNext(). The final next() calls getNext()
 * only after hasNext() says an element remains, and throws NoSuchElementException otherwise. Any
 * instance can be viewed as a sequential ordered Stream or as a wrapper built from that Stream. A
 * shared empty instance and a wrap() adapter over any Iterator cover the common cases.
 */
package com.gitee.zendatia.cola.lang;

import com.gitee.zendatia.cola.stream.GeneralStreamWrapper;
import com.gitee.zendatia.cola.stream.StreamWrapper;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

/**
 * 抽象的Iterator，要求子类实现getNext()
 *
 * @param <T>
 * @see Iterator
 */
public abstract class AbstractIterator<T> implements Iterator<T> {

    /**
     * 获取下一个元素
     *
     * @return 下一个元素
     */
    protected abstract T getNext();

    @Override
    public final T next() {
        // hasNext() runs again here even if the caller just checked it, so subclasses must let
        // hasNext() be repeated without consuming an element.
        if (!hasNext()) {
            throw new NoSuchElementException("next() on empty iterator");
        }
        return getNext();
    }

    /**
     * 判断是否为空
     *
     * @return true空，否则false
     */
    public boolean isEmpty() {
        return !hasNext();
    }

    /**
     * 将{@link Iterator}转换为{@link Stream}
     *
     * @return Stream
     */
    public Stream<T> stream() {
        // The size is unknown and the stream is sequential. The stream pulls elements through this
        // iterator, so the iterator is used up by it.
        return StreamSupport.stream(Spliterators.spliteratorUnknownSize(this, Spliterator.ORDERED), false);
    }

    /**
     * 将{@link Iterator}转换为{@link com.gitee.zendatia.cola.stream.GeneralStreamWrapper}
     *
     * @return GeneralStreamWrapper
     */
    public GeneralStreamWrapper<T> streamWrapper() {
        return StreamWrapper.wrap(stream());
    }

    /**
     * 空的迭代器
     */
    public static final AbstractIterator<Object> emptyIterator = new AbstractIterator<Object>() {
        @Override
        public boolean hasNext() {
            return false;
        }

        @Override
        protected Object getNext() {
            throw new NoSuchElementException("next() on empty iterator");
        }
    };

    /**
     * 获取空的迭代器
     *
     * @param <T> 泛型
     * @return 空迭代器
     */
    @SuppressWarnings("unchecked")
    public static <T> AbstractIterator<T> empty() {
        // One shared instance serves every T. The unchecked cast cannot yield a wrongly typed
        // element, because the iterator has none.
        return (AbstractIterator<T>) emptyIterator;
    }

    /**
     * 将{@link Iterator}包装成{@link AbstractIterator}
     *
     * @param <T>  泛型
     * @param itr  要包装的Iterator
     * @return 包装后的AbstractIterator
     */
    public static <T> AbstractIterator<T> wrap(Iterator<T> itr) {
        // Because next() is final, the wrapped iterator's hasNext() is always checked before its
        // next().
        return new AbstractIterator<T>() {
            @Override
            public boolean hasNext() {
                return itr.hasNext();
            }

            @Override
            protected T getNext() {
                return itr.next();
            }
        };
    }
}
