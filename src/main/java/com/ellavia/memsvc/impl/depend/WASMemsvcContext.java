package com.ellavia.memsvc.impl.depend;

import com.ellavia.memsvc.impl.MemsvcContext;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Properties;

/**
 * memsvc's context in this deployment: the settings from the classpath, the shared MEMSVC
 * logger and the Docent user manager.
 */
public class WASMemsvcContext extends MemsvcContext {
    private static final String SETTINGS_FILE = "/memsvc/memsvc.properties";

    public static void initialize() throws Exception {
        Properties settings = new Properties();
        InputStream in = WASMemsvcContext.class.getResourceAsStream(SETTINGS_FILE);
        if (in == null)
            throw new FileNotFoundException(SETTINGS_FILE);
        try {
            settings.load(in);
        } finally {
            in.close();
        }
        secProperties = settings;

        getLogger().setExternalLogger(new InfraLogger());

        DocentUserManager manager = new DocentUserManager();
        manager.init(settings);
        userManager = manager;
    }
}
