package com.ellavia.memsvc.service;

/**
 * The lengths and characters that a password may have.
 */
public class PasswordPolicy {
    public final int minLength;
    public final int maxLength;
    public final String allowedChars;

    public PasswordPolicy(int minLength, int maxLength, String allowedChars) {
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.allowedChars = allowedChars;
    }
}
