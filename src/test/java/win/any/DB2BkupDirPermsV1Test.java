package win.any;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.jac.CollectorV2.CollectorTable;

import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.Vector;

import org.junit.Test;

public class DB2BkupDirPermsV1Test
{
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
            assertEquals(22, columns.size());
            assertEquals(seventh[i], ((CollectorTable.Column)columns.elementAt(6)).getName());
        }
        assertEquals(Arrays.asList(seventh), collector.getParameters());
        String description = ResourceBundle.getBundle(DB2BkupDirPermsV1Messages.CLASS_NAME).getString(DB2BkupDirPermsV1Messages.description);
        assertTrue(description.startsWith("Description: Returns all DB2 backup directories"));
    }
}
