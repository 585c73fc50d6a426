package com.ellavia.memsvc.impl;

import com.ellavia.memsvc.impl.util.MemsvcLogger;
import com.ellavia.memsvc.service.ServiceUserManager;

import java.util.Properties;

/**
 * What memsvc's parts share: the logger, the security settings (the JNDI environment among
 * them) and the user manager. A deployment's context sets the last two as it starts.
 */
public class MemsvcContext {
    private static final MemsvcLogger logger = new MemsvcLogger();

    protected static Properties secProperties;
    protected static ServiceUserManager userManager;

    public static MemsvcLogger getLogger() {
        return logger;
    }

    public static Properties getSecProperties() {
        return secProperties;
    }

    public static ServiceUserManager getUserManager() {
        return userManager;
    }
}
