/*
 * Unchecked exception that carries only a message; no cause is attached.
 */
package com.gitee.zendatia.cola.match.exception;

/**
 * 模式匹配异常
 */
public final class MatchException extends RuntimeException {

    public MatchException(String message) {
        super(message);
    }
}
