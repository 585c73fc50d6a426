/*
 * Implements memsvc's ExternalLogger on one static Logger named "MEMSVC". The methods named after
 * levels pass their arguments straight through. The print overloads translate integer message
 * types (0 error, 1 warning, 2 debug, -1 info) into severe, warning, debug or info calls. Each
 * construction sets the shared logger's level to AUDIT.
 */
package com.ellavia.memsvc.impl.depend;

import com.ellavia.memsvc.impl.util.ExternalLogger;
import com.bravoria.logging.Level;
import com.bravoria.logging.Logger;

public class InfraLogger implements ExternalLogger {
    /**
     * These values select the branch in each print switch. Any other value, such as 3, matches no
     * case and is not logged.
     */
    private static final int ERROR          = 0;
    private static final int WARNING        = 1;
    private static final int DEBUG          = 2;
    private static final int INFO           = -1;

    /**
     * Static, so every instance writes to the same named logger.
     */
    private static Logger logger = Logger.getLogger("MEMSVC");

    /**
     * Every new instance resets the level of the shared logger, which also affects instances
     * created earlier.
     */
    public InfraLogger() {
        logger.setLevel(Level.AUDIT);
    }

    public void audit(String sourceClass, String sourceMethod, String msg) {

        logger.audit(sourceClass, sourceMethod, msg);
    }

    public void audit(
        String sourceClass, String sourceMethod,
        String msg, Object[] params) {

        logger.audit(sourceClass, sourceMethod, msg, params);
    }

    public void config(String sourceClass, String sourceMethod, String msg) {
        logger.config(sourceClass, sourceMethod, msg);
    }

    public void config(String sourceClass, String sourceMethod, String msg,
        Object[] params) {
        logger.config(sourceClass, sourceMethod, msg, params);
    }

    public void debug(String sourceClass, String sourceMethod, String msg) {
        logger.debug(sourceClass, sourceMethod, msg);
    }

    public void debug(
        String sourceClass, String sourceMethod, String msg, Object[] params) {

        logger.debug(sourceClass, sourceMethod, msg, params);
    }

    public void info(String sourceClass, String sourceMethod, String msg) {
        logger.info(sourceClass, sourceMethod, msg);
    }

    public void info(String sourceClass, String sourceMethod,
        String msg, Object[] params) {

        logger.info(sourceClass, sourceMethod, msg, params);
    }

    public boolean isAuditEnabled() {
        return logger.isAuditEnabled();
    }

    public boolean isConfigEnabled() {
        return logger.isConfigEnabled();
    }

    public boolean isDebugEnabled() {
        return logger.isDebugEnabled();
    }

    public boolean isInfoEnabled() {
        return logger.isInfoEnabled();
    }

    public boolean isProfileEnabled() {
        return logger.isProfileEnabled();
    }

    public boolean isSevereEnabled() {
        return logger.isSevereEnabled();
    }

    public boolean isWarningEnabled() {
        return logger.isWarningEnabled();
    }

    /**
     * Passes empty strings for both the source class and the source method.
     */
    public void print(int msgType, String msg) {

        switch(msgType) {
            case ERROR:
                logger.severe("", "", msg);
            break;
            case WARNING:
                logger.warning("", "", msg);
            break;
            case DEBUG:
                logger.debug("", "", msg);
            break;
            case INFO:
                logger.info("", "", msg); 
            break;
        }
    }

    /**
     * The source is passed in the method slot of the Logger call, and the class slot is left
     * empty.
     */
    public void print(int msgType, String source, String msg) {

        switch(msgType) {
            case ERROR:
                logger.severe("", source, msg);

            break;
            case WARNING:
                logger.warning("", source, msg);
            break;
            case DEBUG:
                logger.debug("", source, msg);
            break;
            case INFO:
                logger.info("", source, msg);
            break;
        
        }
    }

    /**
     * The message type only chooses which enabled check gates the record; each recorded throwable
     * goes through throwing. For example, print(2, src, ex) records only when isDebugEnabled is
     * true.
     */
    public void print(int msgType, String source, Throwable ex) {

        switch(msgType) {
        case ERROR:
            if(logger.isSevereEnabled())
                logger.throwing("",source, ex);
        break;
        case WARNING:
            if(logger.isWarningEnabled())
                logger.throwing("", source, ex);
        break;
        case DEBUG:
            if(logger.isDebugEnabled())
                logger.throwing("", source, ex);
        break;
        case INFO:
            if(logger.isInfoEnabled())
                logger.throwing("", source, ex);
        
        break;
        }
    }

    /**
     * Works like the overload above but with an empty source.
     */
    public void print(int msgType, Throwable ex) {

        switch(msgType) {
        case ERROR:
            if(logger.isSevereEnabled())
                logger.throwing("","", ex);
        break;
        case WARNING:
            if(logger.isWarningEnabled())
                logger.throwing("", "", ex);
        break;
        case DEBUG:
            if(logger.isDebugEnabled())
                logger.throwing("", "", ex);
            break;
        case INFO:
            if(logger.isInfoEnabled())
                logger.throwing("", "", ex);
        
        break;
        }

    }

    public void profile(String sourceClass, String sourceMethod, String msg) {
        logger.profile(sourceClass, sourceMethod, msg);
    }

    public void profile(String sourceClass, String sourceMethod, String msg,
        Object[] params) {
        logger.profile(sourceClass, sourceMethod, msg, params);
    }

    public void severe(String sourceClass, String sourceMethod, String msg) {
        logger.severe(sourceClass, sourceMethod, msg);
    }

    public void severe(String sourceClass, String sourceMethod,
        String msg, Object[] params) {
        logger.severe(sourceClass, sourceMethod, msg, params);
    }

    /**
     * Forwards directly without the enabled check that the Throwable print overloads perform.
     */
    public void throwing(String sourceClass, String sourceMethod,
        Throwable thrown) {
        logger.throwing(sourceClass, sourceMethod, thrown);
    }

    public void warning(String sourceClass, String sourceMethod, String msg) {
        logger.warning(sourceClass, sourceMethod, msg);
    }

    public void warning(String sourceClass, String sourceMethod,
        String msg, Object[] params) {
        logger.warning(sourceClass, sourceMethod, msg, params);
    }

}
