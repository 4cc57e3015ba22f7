/*
 * Calls each task's start directly against canned job output in the host's spool folder and checks
 * the TaskError message it raises. The one GUI start for the class puts password and gzfilename
 * into Global.subMap for every test, so tests that change subMap put the values back. inspect runs
 * TaskJobInspect on its own thread, because that task's result is a dialog the test has to read.
 */
package tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.BeforeClass;
import org.junit.Test;

import elnetix.Global;
import elnetix.Gui;

/**
 * The errors that the tasks find in what the stand-in host answers.
 */
public class TaskErrorsTest {

    /**
     * Shared by all tests; spool writes job output into its spool subfolder.
     */
    static File host;

    @BeforeClass
    public static void start() throws Exception {
        host = Gui.resetHost();
        new File(Global.PROPERTY_FILE_NAME).delete();
        Gui.start(new String[0]);
        Global.subMap.setProperty("password", "SYS1");
        Global.subMap.setProperty("gzfilename", "LOADLIB.XMIT");
        System.clearProperty("test");
    }

    static void spool(String job, String text) throws Exception {
        Gui.write(new File(host, "spool"), job, text);
    }

    static String step(String job, String step, String code) {
        // For example, step("QLCKDSS", "DFDSS", "0008") gives "IEF142I QLCKDSS DFDSS - STEP WAS
        // EXECUTED - COND CODE 0008" and a newline.
        return "IEF142I " + job + " " + step + " - STEP WAS EXECUTED - COND CODE " + code + "\n";
    }

    /**
     * Passes only if start throws TaskError; endsWith lets the task put any prefix before the
     * expected text, as in the ": Format..." case below.
     */
    static void assertFails(Task task, String message) {
        try {
            task.start();
            fail(message);
        } catch (TaskError e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith(message));
        }
    }

    @Test
    public void connectAndLogin() throws Exception {
        // An empty ipaddr is expected to fail the connect. With ipaddr removed, a wrong password
        // is expected to fail the login, and SYS1 is restored for later tests.
        Global.subMap.setProperty("ipaddr", "");
        assertFails(new TaskCheckFtp(-1, 0, "ftp"), "Unable to connect with FTP server.");
        Global.subMap.remove("ipaddr");
        Global.subMap.setProperty("password", "WRONG");
        assertFails(new TaskCheckFtp(-1, 0, "ftp"), "FTP server login failed.");
        Global.subMap.setProperty("password", "SYS1");
    }

    @Test
    public void aTaskNotShownLeavesThePanelAlone() throws Exception {
        // The panel starts with one label, and adding then removing a task that was never shown
        // must leave that label as its only child.
        JPanel panel = new JPanel();
        panel.add(new JLabel("other"));
        Task task = new TaskCheckFtp(-1, 0, "ftp");
        task.addTo(panel);
        task.removeFrom(panel);
        assertEquals(1, panel.getComponentCount());
    }

    @Test
    public void racfOmvsAndDfdssChecks() throws Exception {
        // ATTRIBUTES=NONE lists neither SPECIAL nor OPERATIONS.
        String listuser = " ATTRIBUTES=NONE\n -----------\n";
        spool("QLCKRACF", step("QLCKRACF", "EXECIT", "0000") + listuser + "TIME-00:00:01\n");
        assertFails(new TaskJobCheckRacf(-1, 0, "racf"), "User does not have RACF SPECIAL/OPERATIONS");
        // SPECIAL and OPERATIONS are present, but UID 100 is not 0.
        spool("QLCKRDS", step("QLCKRDS", "EXECIT", "0000") + " ATTRIBUTES=SPECIAL OPERATIONS\n -----------\n"
              + "OMVS INFORMATION\nUID= 0000000100\n");
        assertFails(new TaskJobCheckEnvironment(-1, 0, "env"), "User does not have UID=0 for OMVS");
        // Condition code 0008 on the DFDSS step is expected to mean DFDSS is not enabled.
        spool("QLCKDSS", step("QLCKDSS", "DFDSS", "0008"));
        assertFails(new TaskJobCheckDfdss(-1, 0, "dfdss"), "DFDSS is not enabled");
    }

    /**
     * Returns the bold state of the text at the first "++", a space, and then the dialog's text.
     * The job ends with return code 0020, which is expected to raise the report dialog.
     */
    static String inspect(String report) throws Exception {
        spool("QLINSPCT", "JES LOG\n" + report + step("QLINSPCT", "INSPECT", "0020"));
        // The task runs off the test thread so the test can wait for its dialog; its TaskError is
        // dropped because only the dialog is checked.
        new Thread() {
            public void run() {
                try {
                    new TaskJobInspect(-1, 0, "inspect", "inspect.jcl").start();
                } catch (TaskError e) {
                }
            }
        }.start();
        JDialog d = Gui.dialog(60);
        assertEquals("Environment problem", d.getTitle());
        JTextPane pane = (JTextPane) Gui.find(d.getContentPane(), JTextPane.class, null);
        String text = pane.getText();
        StyledDocument doc = pane.getStyledDocument();
        boolean bold = StyleConstants.isBold(doc.getCharacterElement(text.indexOf("++")).getAttributes());
        // Hiding the dialog lets the next inspect call find a fresh one.
        d.setVisible(false);
        return bold + " " + text;
    }

    @Test
    public void inspectReturnCode20ShowsTheReport() throws Exception {
        String header = "Quickload System Inspect Utility\n";
        // The report between two header lines is shown as is, with the "++" line bold. With no
        // closing header, the format error text appears instead, and it has no bold "++".
        String text = inspect(header + "SMS is active\n++ JES2 is down-level\n" + header);
        assertEquals("true " + header + "SMS is active\n++ JES2 is down-level\n" + header, text);
        text = inspect(header + "++ no end\n");
        assertEquals("false **** Format error in Inspect Utility output ****\n", text);
    }

    @Test
    public void volumeConsoleAndCatalogChecks() throws Exception {
        // Text in this form is expected to be rejected as an invalid VOLSER list.
        spool("QLGETVOL", "$$$$$$\nOLDRES0A80E\n");
        assertFails(new TaskJobGetVolser(-1, 0, "vols", "getvols.jcl"), ": Format of VOLSER list is invalid");
        assertFails(new TaskJobCheckUcb(-1, 0, new JTextField("0B00")), "UCB 0B00 is not available for use.");
        spool("QLC0701", step("QLC0701", "CHKCONS", "0004"));
        assertFails(new TaskJobCheckCons(-1, 0, new JTextField("0701")), "UCB 0701 is not a console.");
        JTextField catname = new JTextField("QUICKLD.USERCAT");
        // A "### Found dsn:" line is expected to mean the catalog name is taken; IDC3009I is
        // expected to mean the user lacks ALTER authority.
        spool("QLCKCAT", "### Found dsn: QUICKLD.USERCAT\n");
        assertFails(new TaskJobCheckCatalog(-1, 0, "cat", catname), "A dataset named 'QUICKLD.USERCAT' already exists.");
        spool("QLCKCAT", "IDC3009I DEFINE - INSUFFICIENT AUTHORITY\n");
        assertFails(new TaskJobCheckCatalog(-1, 0, "cat", catname),
                    "User ID does not have RACF ALTER authority for 'QUICKLD.USERCAT'.");
    }
}
