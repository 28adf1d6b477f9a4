/*
 * Callback like Runnable whose run may throw any Throwable, checked or not.
 */
package com.gitee.zendatia.cola.lang.function.checked;

/**
 * 可能抛出异常的{@link Runnable}
 */
@FunctionalInterface
public interface CheckedRunnable {

    void run() throws Throwable;
}
