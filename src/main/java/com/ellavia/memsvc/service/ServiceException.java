package com.ellavia.memsvc.service;

/**
 * A failure reported by a memsvc service. Callers start the message with the service's name.
 */
public class ServiceException extends Exception {
    private final int code;

    public ServiceException(String service, String message) {
        this(service, 0, message);
    }

    public ServiceException(String service, int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
