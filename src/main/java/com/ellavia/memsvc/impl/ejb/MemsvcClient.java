package com.ellavia.memsvc.impl.ejb;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * memsvc's client side of the remote beans it uses.
 */
public class MemsvcClient {

    /**
     * A JNDI initial context on the given environment.
     */
    public static Context getInitialContext(Properties env) throws NamingException {
        return new InitialContext(env);
    }
}
