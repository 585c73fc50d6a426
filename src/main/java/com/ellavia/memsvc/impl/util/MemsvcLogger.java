package com.ellavia.memsvc.impl.util;

/**
 * memsvc's logger. Hands each message to the ExternalLogger once one is plugged in, and writes
 * it to standard output before that.
 */
public class MemsvcLogger {
    private static final int DEBUG = 2;

    private volatile ExternalLogger external;

    public void setExternalLogger(ExternalLogger external) {
        this.external = external;
    }

    public void debug(String msg) {
        ExternalLogger out = external;
        if (out != null)
            out.print(DEBUG, msg);
        else
            System.out.println(msg);
    }

    public void print(int msgType, String source, String msg) {
        ExternalLogger out = external;
        if (out != null)
            out.print(msgType, source, msg);
        else
            System.out.println(source + ": " + msg);
    }

    public void print(int msgType, String source, Throwable ex) {
        ExternalLogger out = external;
        if (out != null)
            out.print(msgType, source, ex);
        else
            System.out.println(source + ": " + ex);
    }
}
