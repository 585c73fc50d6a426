package com.ellavia.memsvc;

/**
 * Thrown where a security setting, such as the password policy, is invalid.
 */
public class CataSecurityException extends Exception {
    public CataSecurityException(String message) {
        super(message);
    }
}
