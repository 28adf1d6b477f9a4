/*
 * Holds either a computed value or the Throwable raised while computing it. Try.of runs the
 * supplier at once. get rethrows a failure wrapped in CheckedException, and getCause rejects a
 * success.
 */
package com.gitee.zendatia.cola.util;

import com.gitee.zendatia.cola.lang.function.checked.CheckedException;
import com.gitee.zendatia.cola.lang.function.checked.CheckedSupplier;

import java.util.NoSuchElementException;

/**
 * 计算结果，成功时持有值，失败时持有抛出的异常
 *
 * @param <T> 值的类型
 */
public final class Try<T> {

	private final T value;

	private final Throwable cause;

	private Try(T value, Throwable cause) {
		this.value = value;
		this.cause = cause;
	}

	/**
	 * 执行supplier，返回成功（持有其结果）或失败（持有其抛出的异常）
	 *
	 * @param supplier 可能抛出异常的计算
	 */
	public static <T> Try<T> of(CheckedSupplier<T> supplier) {
		try {
			return new Try<>(supplier.get(), null);
		} catch (Throwable throwable) {
			return failure(throwable);
		}
	}

	/**
	 * 持有指定异常的失败
	 *
	 * @param cause 异常
	 */
	public static <T> Try<T> failure(Throwable cause) {
		return new Try<>(null, cause);
	}

	public boolean isSuccess() {
		// Only cause is checked, so a supplier that returns null still counts as a success.
		return cause == null;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	/**
	 * 获取成功的值，失败时抛出包装了异常的{@link CheckedException}
	 */
	public T get() {
		if (isFailure()) {
			throw new CheckedException(cause);
		}
		return value;
	}

	/**
	 * 获取失败的异常，成功时抛出{@link NoSuchElementException}
	 */
	@SuppressWarnings("unchecked")
	public <E extends Throwable> E getCause() {
		if (isSuccess()) {
			throw new NoSuchElementException("getCause() on success");
		}
		// The unchecked cast lets the caller choose E; a wrong choice fails only where the result
		// is used as E.
		return (E) cause;
	}
}
