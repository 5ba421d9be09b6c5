package any.utils.DB2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Writes the replies of the DB2 stand-in (stubs/db2/db2) of the instance db2inst1, in the layouts
 * that DB2's command line prints.
 */
public class DB2Replies {

    public static final String INSTANCE = "db2inst1";

    /**
     * Resolved once, when the class loads, from /etc/passwd; a missing account fails class
     * initialization, so every test that touches this class errors.
     */
    public static final File REPLIES = new File(home(INSTANCE), "sqllib/replies");

    /**
     * Deletes every reply.
     */
    public static void clear() {
        // listFiles gives null while the folder doesn't exist yet, which delete takes as nothing
        // to do.
        delete(REPLIES.listFiles());
    }

    /**
     * Writes the reply to a command; while connected to the database when it isn't null.
     */
    public static void write(String database, String command, String text) throws IOException {
        // Replies given while connected sit in a subfolder named after the database; the file name
        // is the command text itself, spaces and all.
        File dir = database == null ? REPLIES : new File(REPLIES, database);
        dir.mkdirs();
        Writer writer = new FileWriter(new File(dir, command));
        try {
            writer.write(text);
        } finally {
            writer.close();
        }
    }

    /**
     * A "list db directory" reply: a local entry for each of the local names, then a remote one for
     * each of the remote names.
     */
    public static String dbDirectory(String[] local, String[] remote) {
        // Each entry repeats the name as alias and name, and numbering runs on from the local
        // names into the remote ones: local {A, B} and remote {C} give 3 entries, C being entry 3
        // with partition -1.
        StringBuffer text = new StringBuffer(" System Database Directory\n\n Number of entries in the directory = ")
                .append(local.length + remote.length).append("\n\n");
        for (int i = 0; i < local.length + remote.length; i++) {
            boolean isLocal = i < local.length;
            String name = isLocal ? local[i] : remote[i - local.length];
            text.append("Database ").append(i + 1).append(" entry:\n\n")
                    .append(" Database alias                       = ").append(name).append("\n")
                    .append(" Database name                        = ").append(name).append("\n")
                    .append(isLocal ? " Local database directory             = /home/db2inst1\n"
                            : " Node name                            = NODE1\n")
                    .append(" Database release level               = a.00\n")
                    .append(" Comment                              =\n")
                    .append(" Directory entry type                 = ").append(isLocal ? "Indirect" : "Remote").append("\n")
                    .append(" Catalog database partition number    = ").append(isLocal ? "0" : "-1").append("\n")
                    .append(" Alternate server hostname            =\n")
                    .append(" Alternate server port number         =\n\n");
        }
        return text.toString();
    }

    /**
     * A "list history backup all for" entry of a backup of the tablespaces to the location, whose
     * line stands 5 lines below the comment, or 4 where the entry has no status line.
     */
    public static String backup(String database, String[] tablespaces, String location, boolean status) {
        StringBuffer text = new StringBuffer(" Op Obj Timestamp+Sequence Type Dev Earliest Log Current Log  Backup ID\n")
                .append(" -- --- ------------------ ---- --- ------------ ------------ --------------\n")
                .append("  B  D  20261201120000001   F    D  S0000000.LOG S0000000.LOG\n")
                .append(" ----------------------------------------------------------------------------\n")
                .append("  Contains ").append(tablespaces.length).append(" tablespace(s):\n\n");
        for (int i = 0; i < tablespaces.length; i++) {
            // The index is padded with a fixed "0000", so a tenth tablespace prints as 000010, not
            // 00010.
            text.append(" 0000").append(i + 1).append(" ").append(tablespaces[i]).append("\n");
        }
        text.append(" ----------------------------------------------------------------------------\n")
                .append("    Comment: DB2 BACKUP ").append(database).append(" OFFLINE\n")
                .append(" Start Time: 20261201120000\n")
                .append("   End Time: 20261201120005\n")
                .append(status ? "     Status: A\n" : "")
                .append(" ----------------------------------------------------------------------------\n")
                .append(status ? "  EID: 1 Location: " : "  00001 Location: ").append(location).append("\n\n");
        return text.toString();
    }

    private static File home(String account) {
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/etc/passwd"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // A passwd line's sixth field, index 5, is the home directory.
                    String[] fields = line.split(":");
                    if (fields[0].equals(account)) {
                        return new File(fields[5]);
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException ioe) {
            throw new IllegalStateException(ioe);
        }
        throw new IllegalStateException("no account " + account + ": run stubs/install.sh first");
    }

    /**
     * Deletes the files, and folders with all they hold.
     */
    public static void delete(File[] files) {
        // Children go first, because File.delete removes a folder only when it is empty; a plain
        // file lists null and is simply deleted. Failed deletions are not reported.
        for (int i = 0; files != null && i < files.length; i++) {
            delete(files[i].listFiles());
            files[i].delete();
        }
    }
}
