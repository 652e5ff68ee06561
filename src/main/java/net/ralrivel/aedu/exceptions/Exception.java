/*
 * Unchecked exception that carries only a message and needs no throws clause.
 */
package net.ralrivel.aedu.exceptions;

/**
 * 框架的运行时异常
 */
public class Exception extends RuntimeException {

    public Exception(String message) {
        super(message);
    }
}
