/*
 * Stand-in for the shared logging library's logger: hands each call on to the java.util.logging
 * logger of the same name. Debug goes out at FINE, profile at FINER.
 */
package com.bravoria.logging;

import java.util.logging.LogRecord;

public class Logger {
    private static final java.util.logging.Level SEVERE = java.util.logging.Level.SEVERE;
    private static final java.util.logging.Level WARNING = java.util.logging.Level.WARNING;
    private static final java.util.logging.Level INFO = java.util.logging.Level.INFO;
    private static final java.util.logging.Level CONFIG = java.util.logging.Level.CONFIG;
    private static final java.util.logging.Level DEBUG = java.util.logging.Level.FINE;
    private static final java.util.logging.Level PROFILE = java.util.logging.Level.FINER;

    private final java.util.logging.Logger target;

    private Logger(java.util.logging.Logger target) {
        this.target = target;
    }

    public static Logger getLogger(String name) {
        return new Logger(java.util.logging.Logger.getLogger(name));
    }

    public void setLevel(Level level) {
        target.setLevel(level);
    }

    public void audit(String sourceClass, String sourceMethod, String msg) {
        target.logp(Level.AUDIT, sourceClass, sourceMethod, msg);
    }

    public void audit(String sourceClass, String sourceMethod, String msg, Object[] params) {
        target.logp(Level.AUDIT, sourceClass, sourceMethod, msg, params);
    }

    public void config(String sourceClass, String sourceMethod, String msg) {
        target.logp(CONFIG, sourceClass, sourceMethod, msg);
    }

    public void config(String sourceClass, String sourceMethod, String msg, Object[] params) {
        target.logp(CONFIG, sourceClass, sourceMethod, msg, params);
    }

    public void debug(String sourceClass, String sourceMethod, String msg) {
        target.logp(DEBUG, sourceClass, sourceMethod, msg);
    }

    public void debug(String sourceClass, String sourceMethod, String msg, Object[] params) {
        target.logp(DEBUG, sourceClass, sourceMethod, msg, params);
    }

    public void info(String sourceClass, String sourceMethod, String msg) {
        target.logp(INFO, sourceClass, sourceMethod, msg);
    }

    public void info(String sourceClass, String sourceMethod, String msg, Object[] params) {
        target.logp(INFO, sourceClass, sourceMethod, msg, params);
    }

    public void profile(String sourceClass, String sourceMethod, String msg) {
        target.logp(PROFILE, sourceClass, sourceMethod, msg);
    }

    public void profile(String sourceClass, String sourceMethod, String msg, Object[] params) {
        target.logp(PROFILE, sourceClass, sourceMethod, msg, params);
    }

    public void severe(String sourceClass, String sourceMethod, String msg) {
        target.logp(SEVERE, sourceClass, sourceMethod, msg);
    }

    public void severe(String sourceClass, String sourceMethod, String msg, Object[] params) {
        target.logp(SEVERE, sourceClass, sourceMethod, msg, params);
    }

    public void warning(String sourceClass, String sourceMethod, String msg) {
        target.logp(WARNING, sourceClass, sourceMethod, msg);
    }

    public void warning(String sourceClass, String sourceMethod, String msg, Object[] params) {
        target.logp(WARNING, sourceClass, sourceMethod, msg, params);
    }

    public boolean isAuditEnabled() {
        return target.isLoggable(Level.AUDIT);
    }

    public boolean isConfigEnabled() {
        return target.isLoggable(CONFIG);
    }

    public boolean isDebugEnabled() {
        return target.isLoggable(DEBUG);
    }

    public boolean isInfoEnabled() {
        return target.isLoggable(INFO);
    }

    public boolean isProfileEnabled() {
        return target.isLoggable(PROFILE);
    }

    public boolean isSevereEnabled() {
        return target.isLoggable(SEVERE);
    }

    public boolean isWarningEnabled() {
        return target.isLoggable(WARNING);
    }

    /**
     * Records the throwable whatever the level, at the level set: callers check the level first.
     */
    public void throwing(String sourceClass, String sourceMethod, Throwable thrown) {
        java.util.logging.Level level = target.getLevel();
        LogRecord record = new LogRecord(level == null ? INFO : level, "THROW");
        record.setLoggerName(target.getName());
        record.setSourceClassName(sourceClass);
        record.setSourceMethodName(sourceMethod);
        record.setThrown(thrown);
        target.log(record);
    }
}
