/*
 * Checks UsecasePolicyManager three ways: against the shipped ACL through getInstance, against a
 * test ACL file, and against a file that cannot be found. For the missing file, construction must
 * throw IllegalStateException and print the file's name.
 */
package com.bravoria.memsvc.policy;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class UsecasePolicyManagerTest {

    @Test
    public void shippedAclIsReadByGetInstance() {
        UsecasePolicyManager acl = UsecasePolicyManager.getInstance();
        assertTrue(acl.checkPermission("createUser", "manager"));
        assertFalse(acl.checkPermission("deleteUser", "manager"));
    }

    /**
     * The test fails if it runs longer than five seconds.
     */
    @Test(timeout = 5000)
    public void listedUsecasesAllowOnlyWholeActorNames() {
        UsecasePolicyManager acl = new UsecasePolicyManager("/memsvc/test-acl.xml");
        // Expects an unlisted usecase to allow any actor. Listed usecases must deny actors that
        // are not named in full, such as "superadmin" and the empty name.
        assertTrue(acl.checkPermission("unlisted", "anyone"));
        assertTrue(acl.checkPermission("approve", "admin"));
        assertFalse(acl.checkPermission("audit", "admin"));
        assertFalse(acl.checkPermission("purge", "superadmin"));
        assertFalse(acl.checkPermission("audit", ""));
    }

    @Test
    public void missingFileIsNamedAndGivesNoManager() {
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // Standard output is captured so the printed message can be checked afterwards. The
        // finally block restores it even when the assertion fails.
        System.setOut(new PrintStream(captured, true));
        try {
            new UsecasePolicyManager("/memsvc/missing.xml");
            // fail throws AssertionError, which the IllegalStateException catch does not take, so
            // a constructor that returns normally still fails the test.
            fail("a policy that cannot be read must not allow every usecase");
        } catch (IllegalStateException e) {
        } finally {
            System.setOut(out);
        }
        assertTrue(captured.toString().contains("Unable to process /memsvc/missing.xml"));
    }
}
