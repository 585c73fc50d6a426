/*
 * Hooks membership-services startup into a service lifecycle: init calls startup, which
 * initializes WASMemsvcContext, and returns false if that throws, while start and stop do nothing.
 */
package com.bravoria.memsvc.startup;

import com.ellavia.memsvc.MembershipServicesFactory;
import com.ellavia.memsvc.impl.depend.WASMemsvcContext;
import com.bravoria.wpf.service.IService;

import java.util.HashMap;

public class MemsvcInitializer implements MembershipServicesFactory.Initializer,
        IService {
    public boolean init(HashMap map) {
        try {
            startup();
        } catch (Exception e) {
            e.printStackTrace();
            // Callers see only false, and the cause is printed to standard error.
            return false;
        }

        return true;
    }

    public void start() {
    }

    public void startup() throws Exception {
        WASMemsvcContext.initialize();

    }

    public void stop() {
    }
}
