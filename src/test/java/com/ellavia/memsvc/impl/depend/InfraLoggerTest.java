/*
 * Checks how InfraLogger maps memsvc message types onto the java.util.logging logger named MEMSVC,
 * capturing its records through a temporary handler. It also checks that DocentUserManager.main
 * prints its debug line to standard output while no external logger is plugged in. Both tests
 * touch process-wide state, the MEMSVC logger and System.out, and put it back in finally blocks.
 */
package com.ellavia.memsvc.impl.depend;

import static org.junit.Assert.*;

import com.ellavia.memsvc.impl.MemsvcContext;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;

public class InfraLoggerTest {

    /**
     * Adds the handler only for the duration of calls and removes it in finally, so records from
     * other tests never reach a later list.
     */
    private static List<LogRecord> recordsOf(Runnable calls) {
        List<LogRecord> records = new ArrayList<>();
        Handler handler = new Handler() {
            public void publish(LogRecord record) {
                records.add(record);
            }

            public void flush() {
            }

            public void close() {
            }
        };
        Logger memsvc = Logger.getLogger("MEMSVC");
        memsvc.addHandler(handler);
        try {
            calls.run();
        } finally {
            memsvc.removeHandler(handler);
        }
        return records;
    }

    @Test
    public void printRoutesByTypeAtAuditLevel() {
        InfraLogger logger = new InfraLogger();
        Exception boom = new Exception("x");
        List<LogRecord> records = recordsOf(() -> {
            logger.print(0, "src", "boom");
            logger.print(0, "src", boom);
            logger.print(1, "src", "careful");
            logger.print(2, "src", "detail");
            logger.print(2, "src", new Exception("held"));
            logger.print(7, "src", "unknown");
            logger.warning("cls", "src", "{0} left", new Object[] {"3"});
        });
        // Seven calls are expected to give four records. Both type-0 calls become SEVERE and type
        // 1 becomes WARNING. The two type-2 calls and unknown type 7 leave nothing, so the fourth
        // record comes from warning with its parameter array.
        assertEquals(4, records.size());
        assertEquals(Level.SEVERE, records.get(0).getLevel());
        assertEquals("boom", records.get(0).getMessage());
        assertSame(boom, records.get(1).getThrown());
        assertEquals(Level.WARNING, records.get(2).getLevel());
        assertArrayEquals(new Object[] {"3"}, records.get(3).getParameters());
    }

    @Test
    public void mainLogsItsDebugLineToStandardOutputBeforeAnExternalLogger() throws Exception {
        // The MemsvcContext logger is static, and WASMemsvcContext.initialize plugs in an
        // InfraLogger. Clearing it here makes MemsvcLogger.debug fall back to System.out, whatever
        // an earlier test set.
        MemsvcContext.getLogger().setExternalLogger(null);
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true));
        try {
            DocentUserManager.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // Role id 2 is the one MemsvcUserJobsTest expects a granted "manager" role to reach in
        // Docent.
        assertTrue(captured.toString().contains("DBRoleTable.MANAGER_ROLE=2"));
    }
}
