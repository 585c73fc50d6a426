/*
 * Stand-in for the Docent server's client API: the remote home of its user bean.
 */
package com.bravoria.tms.beans;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface DocentUserEJBHome extends Remote {
    DocentUserEJB create() throws RemoteException;
}
