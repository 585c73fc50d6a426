/*
 * Stand-in for the Docent server's client API: the remote user bean. Each call but addUser
 * selects its user by a table of key and value.
 */
package com.bravoria.tms.beans;

import com.bravoria.tms.common.DocentException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;

public interface DocentUserEJB extends Remote {
    void addUser(Hashtable userData, Hashtable filter) throws DocentException, RemoteException;

    void updateUser(Hashtable fields, Hashtable where) throws DocentException, RemoteException;

    void deleteUser(Hashtable filter) throws DocentException, RemoteException;

    void grantRoleToUser(Hashtable filter, int roleId) throws DocentException, RemoteException;

    void revokeRoleFromUser(Hashtable filter, int roleId) throws DocentException, RemoteException;
}
