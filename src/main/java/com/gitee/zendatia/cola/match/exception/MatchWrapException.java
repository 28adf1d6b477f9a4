/*
 * Unchecked wrapper that keeps a throwable both as the standard cause and in its own field, which
 * getThrowable returns.
 */
package com.gitee.zendatia.cola.match.exception;

/**
 * 模式匹配包装异常
 */
public final class MatchWrapException extends RuntimeException {

    private Throwable throwable;

    public MatchWrapException(Throwable cause) {
        super(cause);
        this.throwable = cause;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
