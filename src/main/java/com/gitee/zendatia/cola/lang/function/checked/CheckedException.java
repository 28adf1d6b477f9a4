/*
 * Unchecked exception whose only content is the Throwable passed as its cause.
 */
package com.gitee.zendatia.cola.lang.function.checked;

public class CheckedException extends RuntimeException {

    public CheckedException(Throwable cause) {
        super(cause);
    }
}
