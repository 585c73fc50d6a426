package com.ellavia.memsvc.impl.util;

/**
 * A logger outside memsvc that memsvc's own logger hands its messages to. The message type is
 * 0 for errors, 1 for warnings, 2 for debug and -1 for information.
 */
public interface ExternalLogger {
    void print(int msgType, String msg);

    void print(int msgType, String source, String msg);

    void print(int msgType, String source, Throwable ex);
}
