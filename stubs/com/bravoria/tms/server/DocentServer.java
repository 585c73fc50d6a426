/*
 * Stand-in for the Docent server: an RMI registry with the user bean's home bound in it, users
 * held in memory by email, and one printed line per call. Arguments: [port [jndiName]], by
 * default those of memsvc's settings.
 */
package com.bravoria.tms.server;

import com.bravoria.tms.beans.DocentUserEJB;
import com.bravoria.tms.beans.DocentUserEJBHome;
import com.bravoria.tms.common.DocentException;

import java.io.InputStream;
import java.net.URI;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import javax.naming.Context;

public class DocentServer implements DocentUserEJBHome, DocentUserEJB {

    public static class Account {
        public String firstname;
        public String lastname;
        public String email;
        String password;
        public final Set<Integer> roles = new TreeSet<>();

        public String toString() {
            return "{firstname=" + firstname + ", lastname=" + lastname + ", email=" + email
                    + ", roles=" + roles + "}";
        }
    }

    /** The users by email, which memsvc takes as the user id. */
    public final Map<String, Account> users = new LinkedHashMap<>();

    /** Held so that the registry stays reachable while the server is. */
    private Registry registry;

    public static void main(String[] args) throws Exception {
        Properties settings = new Properties();
        try (InputStream in = DocentServer.class.getResourceAsStream("/memsvc/memsvc.properties")) {
            settings.load(in);
        }
        int port = args.length > 0 ? Integer.parseInt(args[0])
                : URI.create(settings.getProperty(Context.PROVIDER_URL)).getPort();
        String jndiName = args.length > 1 ? args[1] : settings.getProperty("jndiName");
        DocentServer server = start(port, jndiName);
        System.out.println("Docent stand-in ready: rmi://localhost:" + port + "/" + jndiName);
        // Serves until the process is stopped.
        Thread.currentThread().join();
    }

    public static DocentServer start(int port, String jndiName) throws RemoteException {
        DocentServer server = new DocentServer();
        server.registry = LocateRegistry.createRegistry(port);
        server.registry.rebind(jndiName, UnicastRemoteObject.exportObject(server, 0));
        return server;
    }

    /** All beans share this server's users, so the home hands out the server itself. */
    public DocentUserEJB create() {
        return this;
    }

    public synchronized void addUser(Hashtable userData, Hashtable filter) throws DocentException {
        String email = (String) userData.get("email");
        if (users.containsKey(email))
            throw new DocentException("A user with email " + email + " exists already");
        Account account = new Account();
        account.firstname = (String) userData.get("firstname");
        account.lastname = (String) userData.get("lastname");
        account.email = email;
        account.password = (String) filter.get("password");
        users.put(email, account);
        System.out.println("addUser " + account);
    }

    public synchronized void updateUser(Hashtable fields, Hashtable where) throws DocentException {
        Account account = select(where);
        if (fields.containsKey("firstname"))
            account.firstname = (String) fields.get("firstname");
        if (fields.containsKey("lastname"))
            account.lastname = (String) fields.get("lastname");
        if (fields.containsKey("email")) {
            users.remove(account.email);
            account.email = (String) fields.get("email");
            users.put(account.email, account);
        }
        System.out.println("updateUser " + account);
    }

    public synchronized void deleteUser(Hashtable filter) throws DocentException {
        Account account = select(filter);
        users.remove(account.email);
        System.out.println("deleteUser " + account);
    }

    public synchronized void grantRoleToUser(Hashtable filter, int roleId) throws DocentException {
        Account account = select(filter);
        account.roles.add(roleId);
        System.out.println("grantRoleToUser " + roleId + " " + account);
    }

    public synchronized void revokeRoleFromUser(Hashtable filter, int roleId)
            throws DocentException {
        Account account = select(filter);
        account.roles.remove(roleId);
        System.out.println("revokeRoleFromUser " + roleId + " " + account);
    }

    /** memsvc names the user by the value under the key "password". */
    private Account select(Hashtable filter) throws DocentException {
        Account account = users.get(filter.get("password"));
        if (account == null)
            throw new DocentException("No user " + filter.get("password"));
        return account;
    }
}
