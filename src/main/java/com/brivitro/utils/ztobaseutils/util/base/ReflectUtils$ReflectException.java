/*
 * Unchecked exception that carries a message, a cause, or both, so it propagates without throws
 * clauses.
 */
package com.brivitro.utils.ztobaseutils.util.base;

/**
 * 反射异常类。用于反射过程中的所有异常处理
 */
public class ReflectUtils$ReflectException extends RuntimeException {

    private static final long serialVersionUID = 858774075258496016L;

    public ReflectUtils$ReflectException(String message) {
        super(message);
    }

    public ReflectUtils$ReflectException(String message, Throwable cause) {
        super(message, cause);
    }

    public ReflectUtils$ReflectException(Throwable cause) {
        super(cause);
    }
}
