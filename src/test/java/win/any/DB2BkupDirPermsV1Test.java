package win.any;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import any.utils.DB2.DB2Replies;

import com.ibm.jac.CollectorV2.CollectorTable;
import com.ibm.jac.Message;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.nio.file.attribute.UserPrincipalLookupService;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The collector as the framework runs it: from stubs/host with '.' first on PATH (as surefire is set
 * up), through the DB2 stand-in and the stand-ins of groups.exe and FilePerms.exe.
 */
public class DB2BkupDirPermsV1Test
{
    /**
     * Fourteen digits, one for each permission column, indexes 7 to 20 of a row.
     */
    private static final String ALL = "11111111111111";
    private static final String NONE = "00000000000000";
    // r-x: the digits of FilePerms.exe in the tables' column order
    private static final String READ_EXECUTE = "10010101001001";

    private File backups;

    @Before
    public void setUp() throws Exception
    {
        DB2Replies.clear();
        DB2Replies.write(null, "get dbm cfg", " SYSADM group name                        (SYSADM_GROUP) = DB2IADM1\n"
                                             + " SYSCTRL group name                      (SYSCTRL_GROUP) =\n"
                                             + " SYSMAINT group name                    (SYSMAINT_GROUP) =\n");
        // A new temporary folder for each test, removed with all it holds in tearDown.
        backups = Files.createTempDirectory("backups").toFile();
    }

    @After
    public void tearDown()
    {
        DB2Replies.delete(new File[] { backups });
    }

    // Catalogs the local databases, each backed up to its directory.
    private void databases(String[] names, String[] dirs) throws Exception
    {
        DB2Replies.write(null, "list db directory", DB2Replies.dbDirectory(names, new String[0]));
        for(int i = 0; i < names.length; i++)
        {
            DB2Replies.write(null, "list history backup all for " + names[i],
                             DB2Replies.backup(names[i], new String[] {"USERSPACE1"}, dirs[i], true));
        }
    }

    // A backup directory owned by the instance owner and its group, with the mode.
    private String directory(String name, String mode) throws Exception
    {
        Path dir = new File(backups, name).toPath();
        Files.createDirectory(dir);
        UserPrincipalLookupService accounts = dir.getFileSystem().getUserPrincipalLookupService();
        // Changing owner and group needs the rights to do so, and the lookups fail if the account
        // or the group doesn't exist.
        Files.setAttribute(dir, "posix:owner", accounts.lookupPrincipalByName(DB2Replies.INSTANCE));
        Files.setAttribute(dir, "posix:group", accounts.lookupPrincipalByGroupName("db2iadm1"));
        // Modes are written as ls prints them, e.g. "rwxr-x---" for owner all, group read and
        // execute, others nothing.
        Files.setPosixFilePermissions(dir, PosixFilePermissions.fromString(mode));
        return dir.toString();
    }

    // A row as the collector makes it: for a directory that doesn't exist when digits is null.
    private static List row(String db, String dir, String account, String digits)
    {
        // 22 columns, as in both tables; index 5 is always left null here.
        Object[] row = new Object[22];
        row[0] = DB2Replies.INSTANCE;
        row[1] = db;
        row[4] = dir;
        // Column 21 is 1 when the directory exists, 0 when it doesn't.
        row[21] = new Short((short)(digits == null ? 0 : 1));
        if(digits != null)
        {
            row[2] = "USERSPACE1";
            row[3] = DB2Replies.INSTANCE;
            row[6] = account;
            for(int p = 0; p < 14; p++)
            {
                // Turns the digit character into its value: '1' - '0' = 1.
                row[7 + p] = new Short((short)(digits.charAt(p) - '0'));
            }
        }
        return Arrays.asList(row);
    }

    // The rows of a returned table, after its row of column names.
    private static List rows(Message message)
    {
        List rows = new ArrayList();
        Vector data = message.getDataVector();
        // Starts at 1 to skip the row of column names.
        for(int i = 1; i < data.size(); i++)
        {
            rows.add(Arrays.asList((Object[])data.elementAt(i)));
        }
        return rows;
    }

    private static void assertRows(List[] expected, Message message)
    {
        List rows = rows(message);
        // Sizes are compared too, since the set comparison would hide a duplicated row; row order
        // is not checked.
        assertEquals(expected.length, rows.size());
        assertEquals(new HashSet(Arrays.asList(expected)), new HashSet(rows));
    }

    private static DB2BkupDirPermsV1 collector(String[] userNames, String[] groupNames)
    {
        DB2BkupDirPermsV1 collector = new DB2BkupDirPermsV1();
        collector.setParameterValues("USER_NAME", new Vector(Arrays.asList(userNames)));
        collector.setParameterValues("GROUP_NAME", new Vector(Arrays.asList(groupNames)));
        return collector;
    }

    // The collector describes itself as the framework reads it: its tables, parameters and description.
    @Test
    public void describesItsTablesParametersAndDescription()
    {
        DB2BkupDirPermsV1 collector = new DB2BkupDirPermsV1();
        CollectorTable[] tables = collector.getTables();
        assertEquals(2, tables.length);
        assertEquals("WIN_DB2_BKUP_DIR_USR_PERMS_V1", tables[0].getName());
        assertEquals("WIN_DB2_BKUP_DIR_GRP_PERMS_V1", tables[1].getName());
        String[] seventh = {"USER_NAME", "GROUP_NAME"};
        for(int i = 0; i < tables.length; i++)
        {
            Vector columns = tables[i].getColumns();
            // Column 7, index 6, holds the account, named differently in each table.
            assertEquals(22, columns.size());
            assertEquals(seventh[i], ((CollectorTable.Column)columns.elementAt(6)).getName());
        }
        assertEquals(Arrays.asList(seventh), collector.getParameters());
        String description = ResourceBundle.getBundle(DB2BkupDirPermsV1Messages.CLASS_NAME).getString(DB2BkupDirPermsV1Messages.description);
        assertTrue(description.startsWith("Description: Returns all DB2 backup directories"));
    }

    // The instance owner and the SYSADM group may hold any access, other accounts none; a directory
    // that doesn't exist is reported in both tables.
    @Test
    public void reportsOtherAccountsOfTheDefaultOnes() throws Exception
    {
        String closed = directory("closed", "rwxrwx---");
        String open = directory("open", "rwxr-xr-x");
        String missing = new File(backups, "missing").getPath();
        databases(new String[] {"DBA", "DBB", "DBC"}, new String[] {closed, open, missing});

        // No named accounts, so the defaults apply.
        Message[] messages = collector(new String[0], new String[0]).executeV2();
        assertEquals(2, messages.length);
        assertEquals("WIN_DB2_BKUP_DIR_USR_PERMS_V1", messages[0].getTableName());
        // The closed directory of DBA gives no row; DBC's missing directory appears in both
        // tables, flagged 0.
        assertRows(new List[] { row("DBC", missing, null, null) }, messages[0]);
        assertRows(new List[] { row("DBC", missing, null, null),
                                row("DBB", open, "DB2IADM1", READ_EXECUTE),
                                row("DBB", open, "Everyone", READ_EXECUTE) }, messages[1]);
    }

    // Named accounts, blank entries dropped, take the place of the owner and the DB2 groups, and
    // must hold full access.
    @Test
    public void namedAccountsTakeThePlaceOfTheDefaultOnes() throws Exception
    {
        String closed = directory("closed", "rwxrwx---");
        databases(new String[] {"DBA"}, new String[] {closed});

        // The blank entries " " and "" are dropped, leaving daemon and users, which get rows even
        // with no access at all.
        Message[] messages = collector(new String[] {"daemon", " "}, new String[] {"", "users"}).executeV2();
        assertRows(new List[] { row("DBA", closed, DB2Replies.INSTANCE, ALL),
                                row("DBA", closed, "daemon", NONE) }, messages[0]);
        assertRows(new List[] { row("DBA", closed, "db2iadm1", ALL),
                                row("DBA", closed, "users", NONE) }, messages[1]);
    }

    @Test
    public void anUnknownAccountLeavesTheDirectoryOut() throws Exception
    {
        databases(new String[] {"DBA"}, new String[] {directory("open", "rwxr-xr-x")});

        // An account the lookup doesn't know still returns both tables, only empty, and no error
        // message.
        Message[] messages = collector(new String[] {"nosuchaccount"}, new String[0]).executeV2();
        assertEquals(2, messages.length);
        assertRows(new List[0], messages[0]);
        assertRows(new List[0], messages[1]);
    }

    // A collector whose companion commands aren't installed under scripts\<its class>\.
    static class Uninstalled extends DB2BkupDirPermsV1
    {
    }

    @Test
    public void missingCommandsGiveAnErrorMessage()
    {
        // Only the error message comes back, with no tables; the first command reported missing is
        // groups.exe.
        Message[] messages = new Uninstalled().executeV2();
        assertEquals(1, messages.length);
        assertEquals("HCVHC0005E", messages[0].getMessageKey());
        assertTrue(messages[0].getMessageText().endsWith("groups.exe command was not found."));
    }
}
