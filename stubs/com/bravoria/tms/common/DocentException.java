/*
 * Stand-in for the Docent server's client API: the error its user bean reports.
 */
package com.bravoria.tms.common;

public class DocentException extends Exception {
    public DocentException(String message) {
        super(message);
    }
}
