/*
 * Tests the DB2 library end to end by writing, before each call, the text that each DB2 command is
 * to print. They cover instance lookup, directory listings, settings, backups, tablespaces,
 * queries and error mapping. Several tests make a call fail first and then supply the reply,
 * showing that a failed read is not cached and the command runs again. Replies written with a
 * database name answer only commands run while connected to that database.
 */
package any.utils.DB2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.jac.LocalizedException;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;

import org.junit.Before;
import org.junit.Test;

/**
 * The DB2 library through the DB2 stand-in that stubs/install.sh installs, with the replies each test
 * writes.
 */
public class DB2Test {

    /**
     * A "get db cfg" reply. LOGFILSIZ is read from its bracketed name, giving "1000". The log path
     * line has no bracketed name, yet getLogDirectory must still return its value.
     */
    private static final String DB_CFG = "       Database Configuration for Database sample\n\n"
            + " Database configuration release level                    = 0x0a00\n"
            + " Database territory                                      = US\n"
            + " Log file size (4KB)                         (LOGFILSIZ) = 1000\n"
            + " Changed path to log files                  (NEWLOGPATH) =\n"
            + " Path to log files                                       = /home/db2inst1/db2inst1/NODE0000/SQL00001/SQLOGDIR/\n";

    /**
     * Clearing first means no reply from an earlier test can answer a command in this one.
     */
    @Before
    public void setUp() throws Exception {
        DB2Replies.clear();
        // The default catalog has SAMPLE and NODB as Indirect (local) entries and REMDB as a
        // Remote entry.
        DB2Replies.write(null, "list db directory",
                DB2Replies.dbDirectory(new String[] {"SAMPLE", "NODB"}, new String[] {"REMDB"}));
    }

    /**
     * A new DB2Server on each call, so no listing read by an earlier server carries over.
     */
    private DB2Instance instance() throws Exception {
        return new DB2Server().getInstance(DB2Replies.INSTANCE);
    }

    private static HashSet set(Object[] values) {
        // Wrapping values in a HashSet lets key sets be compared without regard to order.
        return new HashSet(Arrays.asList(values));
    }

    @Test
    public void instancesAndTheirSettings() throws Exception {
        // Before DB2 is installed there is no instance to list; after, the same server lists them.
        File product = new File("/opt/IBM/db2/V8.1");
        // Moving the product folder aside makes DB2 look uninstalled. The rename needs write
        // access to /opt/IBM/db2.
        File away = new File("/opt/IBM/db2/V8.1.away");
        DB2Server server = new DB2Server();
        assertTrue(product.renameTo(away));
        try {
            server.getAllInstances();
            fail("listed instances with no DB2 installed");
        } catch (SystemException se) {
            assertEquals("HCVHC0203E", se.getMessageKey());
        } finally {
            // Restoring in finally keeps DB2 in place for later tests even when the assertion
            // above fails.
            away.renameTo(product);
        }
        // The same server object now lists instances, so the earlier failure was not kept.
        assertTrue(server.getAllInstances().containsKey(DB2Replies.INSTANCE));
        // An unknown instance name gives null, not an exception.
        assertNull(server.getInstance("nosuchinstance"));

        // A failed read of the settings is run again on the next call.
        DB2Instance instance = server.getInstance(DB2Replies.INSTANCE);
        // No "get dbm cfg" reply exists yet, so this first read must throw.
        try {
            instance.getSystemGroups();
            fail("read settings that DB2 didn't print");
        } catch (SystemException se) {
        }
        // SYSCTRL_GROUP has an empty value and CPUSPEED is not a group. Only the two named groups
        // are expected, so both of those lines must be left out.
        DB2Replies.write(null, "get dbm cfg", "          Database Manager Configuration\n\n"
                + "     Node type = Enterprise Server Edition with local and remote clients\n\n"
                + " CPU speed (millisec/instruction)             (CPUSPEED) = 4.000000e-05\n"
                + " SYSADM group name                        (SYSADM_GROUP) = DB2IADM1\n"
                + " SYSCTRL group name                      (SYSCTRL_GROUP) =\n"
                + " SYSMAINT group name                    (SYSMAINT_GROUP) = MAINTGRP\n");
        Hashtable expected = new Hashtable();
        expected.put("SYSADM_GROUP", "DB2IADM1");
        expected.put("SYSMAINT_GROUP", "MAINTGRP");
        assertEquals(expected, instance.getSystemGroups());
        // The expected owner is the instance's own account name.
        assertEquals(DB2Replies.INSTANCE, instance.getInstanceOwner());
    }

    @Test
    public void databasesByLocation() throws Exception {
        // A failed listing is run again on the next call.
        File listing = new File(DB2Replies.REPLIES, "list db directory");
        // Hiding the listing makes the first call fail; it is put back further down.
        assertTrue(listing.renameTo(new File(DB2Replies.REPLIES, "away")));
        DB2Instance instance = instance();
        try {
            instance.getDatabasesByLocation("LOCAL");
            fail("listed databases that DB2 didn't print");
        } catch (SystemException se) {
        }
        assertTrue(new File(DB2Replies.REPLIES, "away").renameTo(listing));
        // LOCAL keeps the Indirect entries (SAMPLE, NODB), REMOTE keeps the Remote one (REMDB),
        // and ALL is their union.
        assertEquals(set(new String[] {"SAMPLE", "NODB"}), instance.getDatabasesByLocation("LOCAL").keySet());
        assertEquals(set(new String[] {"REMDB"}), instance.getDatabasesByLocation("REMOTE").keySet());
        assertEquals(set(new String[] {"SAMPLE", "NODB", "REMDB"}), instance.getDatabasesByLocation("ALL").keySet());
        // An unrecognised location name gives null.
        assertNull(instance.getDatabasesByLocation("NEARBY"));
    }

    @Test
    public void databaseSettingsAndBackups() throws Exception {
        DB2Replies.write(null, "get db cfg for SAMPLE", DB_CFG);
        // Two history entries with different layouts. The first has a Status line and "EID: 1
        // Location:". The second has no status and "00001 Location:". Both must yield their
        // location.
        DB2Replies.write(null, "list history backup all for SAMPLE", "                    List History File for sample\n\n"
                + "Number of matching file entries = 2\n\n"
                + DB2Replies.backup("SAMPLE", new String[] {"SYSCATSPACE", "USERSPACE1"}, "/backups/one", true)
                + DB2Replies.backup("SAMPLE", new String[] {"TEMPSPACE1"}, "/backups/two", false));
        DB2Database db = instance().getDatabase("SAMPLE");
        assertEquals("1000", db.getDbConfigParam("LOGFILSIZ"));
        assertEquals("/home/db2inst1/db2inst1/NODE0000/SQL00001/SQLOGDIR/", db.getLogDirectory());

        Hashtable expected = new Hashtable();
        expected.put("/backups/one", set(new String[] {"SYSCATSPACE", "USERSPACE1"}));
        expected.put("/backups/two", set(new String[] {"TEMPSPACE1"}));
        // Backups map each location to the set of tablespaces it holds: two for /backups/one and
        // one for /backups/two.
        assertEquals(expected, db.getBackupDirectories());
    }

    @Test
    public void tablespacesAndContainers() throws Exception {
        // The {0} and {1} markers are filled by plain String.replace below, not by MessageFormat.
        String tablespace = " Tablespace ID                        = {0}\n"
                + " Name                                 = {1}\n"
                + " Type                                 = System managed space\n"
                + " Contents                             = Any data\n"
                + " State                                = 0x0000\n"
                + "   Detailed explanation:\n"
                + "     Normal\n\n";
        // Written under SAMPLE because tablespaces are listed while connected to that database.
        DB2Replies.write("SAMPLE", "list tablespaces", "           Tablespaces for Current Database\n\n"
                + tablespace.replace("{0}", "0").replace("{1}", "SYSCATSPACE")
                + tablespace.replace("{0}", "2").replace("{1}", "USERSPACE1"));
        Hashtable tablespaces = instance().getDatabase("SAMPLE").getTablespaces();
        // Tablespaces are keyed by their ID as text ("0", "2"), not by name.
        assertEquals(set(new String[] {"0", "2"}), tablespaces.keySet());
        assertEquals("SYSCATSPACE", ((DB2Tablespace) tablespaces.get("0")).getTablespaceName());
        DB2Tablespace userspace = (DB2Tablespace) tablespaces.get("2");
        assertEquals("USERSPACE1", userspace.getTablespaceName());

        // A failed listing of the containers is run again on the next call.
        try {
            userspace.getContainers();
            fail("listed containers that DB2 didn't print");
        } catch (SystemException se) {
        }
        // The containers command names the tablespace by its ID, 2.
        DB2Replies.write("SAMPLE", "list tablespace containers for 2", "            Tablespace Containers for Tablespace 2\n\n"
                + " Container ID                         = 0\n"
                + " Name                                 = /home/db2inst1/db2inst1/NODE0000/SQL00001/SQLT0002.0\n"
                + " Type                                 = Path\n");
        Hashtable containers = userspace.getContainers();
        assertEquals(set(new String[] {"0"}), containers.keySet());
        assertEquals("/home/db2inst1/db2inst1/NODE0000/SQL00001/SQLT0002.0",
                ((DB2Container) containers.get("0")).getContainerName());
    }

    // Each column after the first is cut at its own start and width; the query reaches DB2 as it is
    // written, though the shell would take its characters.
    @Test
    public void executeQuery() throws Exception {
        // The quotes and the <> would be read by a shell, so this checks the query reaches DB2
        // unchanged.
        String query = "select * from places where city <> 'NICE'";
        DB2Replies.write("SAMPLE", query, "NAME     CODE     CITY\n"
                + "-------- -------- --------\n"
                + "ABCDEFGH 12345678 PARISXYZ\n"
                + "ROME     0042     OSLO\n\n"
                + "  2 record(s) selected.\n");
        String[][] rows = instance().getDatabase("SAMPLE").executeQuery(query);
        assertArrayEquals(new String[] {"NAME", "CODE", "CITY"}, rows[0]);
        // The dashed line comes back as a row of three nulls.
        assertArrayEquals(new String[3], rows[1]);
        assertArrayEquals(new String[] {"ABCDEFGH", "12345678", "PARISXYZ"}, rows[2]);
        // The columns are cut at the positions the dashes mark. "0042" must come back as written,
        // with its leading zeros, and OSLO is shorter than its column.
        assertArrayEquals(new String[] {"ROME", "0042", "OSLO"}, rows[3]);
    }

    @Test
    public void errorsBecomeExceptions() throws Exception {
        // GONE1 and GONE2 are catalogued, but no reply exists for them, so connecting to them
        // fails.
        DB2Replies.write(null, "list db directory",
                DB2Replies.dbDirectory(new String[] {"SAMPLE", "NODB", "GONE1", "GONE2"}, new String[0]));
        DB2Instance instance = instance();
        // One after the other, each error names its own database.
        String[] missing = {"GONE1", "GONE2"};
        // Running two in a row checks that the second error names GONE2 rather than repeating the
        // first message.
        for (int i = 0; i < missing.length; i++) {
            try {
                instance.getDatabase(missing[i]).getTablespaces();
                fail("connected to a database that isn't there");
            } catch (DB2DatabaseException dbe) {
                assertEquals("HCVNU0042E", dbe.getMessageKey());
                assertEquals("HCVNU0042E The database name or alias " + missing[i]
                        + " could not be found in the database directories.", dbe.getMessage());
            }
        }

        // An SQL error printed in place of the settings must become a plain DB2Exception, not one
        // of its subclasses.
        DB2Replies.write(null, "get db cfg for SAMPLE",
                "SQL0204N  \"DB2INST1.NOTHERE\" is an undefined name.  SQLSTATE=42704\n");
        try {
            instance.getDatabase("SAMPLE").getAllDbConfigParams();
            fail("an SQL error passed");
        } catch (DB2Exception de) {
            assertEquals(DB2Exception.class, de.getClass());
            assertEquals("HCVHC0004E", de.getMessageKey());
        }

        try {
            // A command that exits non-zero and prints nothing must still raise HCVHC0004E.
            new DB2CmdExecutor().executeCmd(new String[] {"/bin/sh", "-c", "false"}, null, null, null, null);
            fail("a command that failed with no output passed");
        } catch (SystemException se) {
            assertEquals("HCVHC0004E", se.getMessageKey());
        }

        try {
            // NODB is catalogued but has no settings reply. The exception is caught as
            // LocalizedException and must be exactly a SystemException.
            instance.getDatabase("NODB").getLogDirectory();
            fail("a command with no reply passed");
        } catch (LocalizedException le) {
            assertEquals(SystemException.class, le.getClass());
            assertEquals("HCVHC0004E", le.getMessageKey());
        }
    }
}
