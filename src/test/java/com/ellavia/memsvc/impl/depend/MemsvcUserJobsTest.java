/*
 * Starts DocentServer on port 1099 under DocentUserEJB, then memsvc through
 * MemsvcInitializer.init. It runs the user manager that init leaves in MemsvcContext and checks
 * each effect directly in the server's in-memory users map, which is keyed by email. The server
 * and the manager are static and shared by every test, so each test creates a user under its own
 * email. Otherwise a test would hit another test's user and get a duplicate failure.
 */
package com.ellavia.memsvc.impl.depend;

import static org.junit.Assert.*;

import com.bravoria.memsvc.startup.MemsvcInitializer;
import com.bravoria.tms.server.DocentServer;
import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.CataSecurityException;
import com.ellavia.memsvc.User;
import com.ellavia.memsvc.impl.MemsvcContext;
import com.ellavia.memsvc.service.ServiceException;
import com.ellavia.memsvc.service.ServiceUserManager;

import java.util.HashMap;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * memsvc started as its host starts it, against the Docent stand-in on the settings' port and name.
 */
public class MemsvcUserJobsTest {
    /**
     * Kept for the whole class because the registry holds port 1099. A second createRegistry on
     * that port would throw.
     */
    private static DocentServer docent;
    private static ServiceUserManager users;
    private final CataPrincipal caller = new CataPrincipal("admin");

    @BeforeClass
    public static void startMemsvc() throws Exception {
        // Port and name must match memsvc.properties, because memsvc finds the home from its
        // settings, not from these arguments.
        docent = DocentServer.start(1099, "DocentUserEJB");
        // The empty map is enough here, since WASMemsvcContext reads its settings from the
        // classpath file.
        assertTrue(new MemsvcInitializer().init(new HashMap()));
        users = MemsvcContext.getUserManager();
    }

    private String create(String email) throws Exception {
        User user = new User();
        user.firstName = "Ann";
        user.lastName = "Lee";
        // The email is passed as the principal, and the id returned is expected to be that same
        // email.
        return users.createUser(caller, email, "secret1", user);
    }

    @Test
    public void startupJoinsUserManagerThatCreatesUsersInDocent() throws Exception {
        assertTrue(users instanceof DocentUserManager);
        assertEquals("ann@example.org", create("ann@example.org"));
        assertEquals("Lee", docent.users.get("ann@example.org").lastname);
    }

    @Test
    public void updateUserSetsTheProfile() throws Exception {
        String id = create("bea@example.org");
        User user = new User();
        user.firstName = "Bea";
        user.lastName = "Moss";
        user.email = "bea.moss@example.org";
        // Changing the email re-keys the account in DocentServer. The new email finds it and the
        // old id gives null.
        users.updateUser(caller, id, user);
        DocentServer.Account account = docent.users.get("bea.moss@example.org");
        assertEquals("Bea", account.firstname);
        assertEquals("Moss", account.lastname);
        assertNull(docent.users.get(id));
    }

    @Test
    public void managerRoleIsGrantedAndRevokedByIdOrByUser() throws Exception {
        String id = create("cy@example.org");
        users.grantRoleToUser("manager", id);
        // The lower-case "manager" is expected to reach Docent as role id 2.
        assertTrue(docent.users.get(id).roles.contains(2));
        User user = new User();
        // Revoking by User expects the manager to take the user id from the password field, here
        // set to the id from create.
        user.password = id;
        users.revokeRoleFromUser("Manager", user);
        assertTrue(docent.users.get(id).roles.isEmpty());
    }

    @Test
    public void deleteUserRemovesTheUserAndReportsAFailedDelete() throws Exception {
        String id = create("dan@example.org");
        users.grantRoleToUser("Manager", id);
        users.deleteUser(caller, id);
        assertNull(docent.users.get(id));
        try {
            // The user is already gone, so DocentServer's select throws "No user". The manager
            // must report that as a ServiceException rather than return.
            users.deleteUser(caller, id);
            fail("deleting a user that is gone must not pass as done");
        } catch (ServiceException e) {
        }
    }

    @Test
    public void failuresComeBackAsServiceExceptions() throws Exception {
        String id = create("eve@example.org");
        try {
            // The id is the email already used, so Docent's "exists already" message should come
            // back inside the ServiceException.
            create(id);
            fail("duplicate created");
        } catch (ServiceException e) {
            assertTrue(e.getMessage().contains("exists already"));
        }
        try {
            users.grantRoleToUser("Clerk", id);
            fail("Clerk granted");
        } catch (ServiceException e) {
            // An unknown role is expected to fail with code -1 and a message ending in the Docent
            // role text.
            assertEquals(-1, e.getCode());
            assertTrue(e.getMessage().endsWith("Clerk is not a valid Docent role"));
        }
        try {
            // No user has this email, so the lookup in DocentServer fails and a ServiceException
            // is expected.
            users.updateUser(caller, "nobody@example.org", new User());
            fail("unknown user updated");
        } catch (ServiceException e) {
        }
    }

    @Test
    public void initReadsPasswordPolicyAndRoleMap() throws Exception {
        Properties props = new Properties();
        // Settings give the allowed characters and the length bounds. Equal bounds of 4..4 are
        // accepted.
        props.setProperty("passwordChars", "abc123");
        props.setProperty("minPasswordLength", "4");
        props.setProperty("maxPasswordLength", "4");
        // role.Manager=boss is expected to appear reversed in getRoleMap, with "boss" mapping to
        // "Manager".
        props.setProperty("role.Manager", "boss");
        DocentUserManager manager = new DocentUserManager();
        manager.init(props);
        assertEquals(4, manager.getPasswordPolicy().minLength);
        assertEquals("abc123", manager.getPasswordPolicy().allowedChars);
        assertEquals("Manager", manager.getRoleMap().getProperty("boss"));

        // Each pair is expected to make init throw CataSecurityException: 6..4 because the minimum
        // exceeds the maximum, and 6..many because the maximum isn't a number.
        for (String[] lengths : new String[][] {{"6", "4"}, {"6", "many"}}) {
            props.setProperty("minPasswordLength", lengths[0]);
            props.setProperty("maxPasswordLength", lengths[1]);
            try {
                new DocentUserManager().init(props);
                fail("password lengths " + lengths[0] + ".." + lengths[1] + " accepted");
            } catch (CataSecurityException e) {
            }
        }
    }
}
