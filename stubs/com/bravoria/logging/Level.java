/*
 * Stand-in for the shared logging library's levels, on java.util.logging. AUDIT lies between
 * WARNING and INFO.
 */
package com.bravoria.logging;

public class Level extends java.util.logging.Level {
    public static final Level AUDIT = new Level("AUDIT", 850);

    protected Level(String name, int value) {
        super(name, value);
    }
}
