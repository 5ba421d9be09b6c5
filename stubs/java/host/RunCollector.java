/*
 * The example host: it does the collector framework's part (the framework can't be had here) and no
 * more. Run it from stubs/host, with '.' first on PATH, as the README's start command does:
 *     java -cp ../../target/classes host.RunCollector [USER_NAME=name,name...] [GROUP_NAME=name,name...]
 */
package host;

import com.ibm.jac.Message;

import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.Vector;

import win.any.DB2BkupDirPermsV1;
import win.any.DB2BkupDirPermsV1Messages;

public class RunCollector {

    public static void main(String[] args) {
        DB2BkupDirPermsV1 collector = new DB2BkupDirPermsV1();
        // each argument hands in a parameter's comma-separated values
        for (int i = 0; i < args.length; i++) {
            int equals = args[i].indexOf('=');
            collector.setParameterValues(args[i].substring(0, equals),
                    new Vector(Arrays.asList(args[i].substring(equals + 1).split(","))));
        }
        System.out.println(ResourceBundle.getBundle(DB2BkupDirPermsV1Messages.CLASS_NAME)
                .getString(DB2BkupDirPermsV1Messages.description));

        Message[] messages = collector.executeV2();
        for (int m = 0; m < messages.length; m++) {
            System.out.println();
            if (messages[m].getMessageKey() != null) {
                System.out.println(messages[m].getMessageKey() + " " + messages[m].getMessageText());
                continue;
            }
            System.out.println(messages[m].getTableName());
            // row 0 holds the column names
            Vector rows = messages[m].getDataVector();
            for (int r = 0; r < rows.size(); r++) {
                Object[] row = (Object[]) rows.elementAt(r);
                StringBuffer line = new StringBuffer();
                for (int c = 0; c < row.length; c++) {
                    line.append(c == 0 ? "" : " | ").append(row[c]);
                }
                System.out.println(line);
            }
        }
    }
}
