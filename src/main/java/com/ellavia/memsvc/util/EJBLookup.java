package com.ellavia.memsvc.util;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Finds remote bean homes through JNDI.
 */
public class EJBLookup {

    /**
     * Looks jndiName up in ctx and narrows what is bound there to homeClass.
     */
    public static Object lookupHome(Context ctx, String jndiName, Class homeClass)
            throws NamingException {
        return PortableRemoteObject.narrow(ctx.lookup(jndiName), homeClass);
    }
}
