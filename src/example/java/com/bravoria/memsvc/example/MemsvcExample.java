/*
 * Runs memsvc once the way its host would: init with an empty map, start, a series of user-manager
 * calls on one new user, two ACL queries, then stop. The user manager is read from MemsvcContext
 * only after init, in the same order MemsvcUserJobsTest uses. Each result or exception is printed
 * rather than checked.
 */
package com.bravoria.memsvc.example;

import com.bravoria.memsvc.policy.UsecasePolicyManager;
import com.bravoria.memsvc.startup.MemsvcInitializer;
import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.User;
import com.ellavia.memsvc.impl.MemsvcContext;
import com.ellavia.memsvc.service.ServiceException;
import com.ellavia.memsvc.service.ServiceUserManager;

import java.util.HashMap;

/**
 * Starts memsvc as its host would, then makes the user calls and asks the usecase ACL, printing
 * what each returns or throws. Needs the Docent stand-in server running.
 */
public class MemsvcExample {

    public static void main(String[] args) {
        MemsvcInitializer service = new MemsvcInitializer();
        // A false result ends the run before start, so no user call is made on a manager that may
        // not be set.
        boolean started = service.init(new HashMap());
        System.out.println("init: " + started);
        if (!started)
            return;
        service.start();

        ServiceUserManager users = MemsvcContext.getUserManager();
        CataPrincipal caller = new CataPrincipal("admin");
        User ann = new User();
        ann.firstName = "Ann";
        ann.lastName = "Lee";
        ann.email = "ann@example.org";

        try {
            // The email serves as the principal, and MemsvcUserJobsTest expects the returned id to
            // equal it.
            String id = users.createUser(caller, ann.email, "secret1", ann);
            System.out.println("createUser: " + id);
            // The same User object is changed and sent again, so updateUser receives the whole
            // profile and not only the new last name.
            ann.lastName = "Lee-Smith";
            users.updateUser(caller, id, ann);
            System.out.println("updateUser: done");
            users.grantRoleToUser("manager", id);
            System.out.println("grantRoleToUser manager: done");
            // The revoke uses "Manager" after the grant used "manager". The tests expect both
            // spellings to reach Docent role 2.
            users.revokeRoleFromUser("Manager", id);
            System.out.println("revokeRoleFromUser Manager: done");
            // Clerk is expected to fail with code -1. It is caught here so that deleteUser still
            // runs.
            try {
                users.grantRoleToUser("Clerk", id);
            } catch (ServiceException e) {
                System.out.println("grantRoleToUser Clerk: " + e.getMessage() + " (code " + e.getCode() + ")");
            }
            users.deleteUser(caller, id);
            System.out.println("deleteUser: done");
        } catch (Exception e) {
            System.out.println("failed: " + e);
        }

        // With the shipped ACL, the test expects createUser to be allowed and deleteUser to be
        // denied for "manager".
        UsecasePolicyManager acl = UsecasePolicyManager.getInstance();
        System.out.println("createUser by manager: " + acl.checkPermission("createUser", "manager"));
        System.out.println("deleteUser by manager: " + acl.checkPermission("deleteUser", "manager"));

        service.stop();
    }
}
