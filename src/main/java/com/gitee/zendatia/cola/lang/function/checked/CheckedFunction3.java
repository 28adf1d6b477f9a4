/*
 * Three-argument function whose apply may throw any Throwable.
 */
package com.gitee.zendatia.cola.lang.function.checked;

public interface CheckedFunction3<T1, T2, T3, R> {

    R apply(T1 t1, T2 t2, T3 t3) throws Throwable;
}
