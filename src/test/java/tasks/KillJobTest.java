/*
 * Starts the GUI against a freshly reset host and presses Next with password SYS1 so that a job is
 * submitted. It polls Global.subMap until a job number appears, then presses Exit. The test
 * expects that job's file under the host's jobs folder to disappear within about 10 seconds.
 */
package tasks;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import elnetix.Global;
import elnetix.Gui;

public class KillJobTest {

    @Test
    public void exitWhileAJobRunsPurgesItOnTheHost() throws Exception {
        File host = Gui.resetHost();
        Gui.write(new File("."), "LOADLIB.XMIT", "xmit");
        new File(Global.PROPERTY_FILE_NAME).delete();
        Gui.start(new String[0]);
        Gui.field("password").setText("SYS1");
        Gui.click(Global.currentCard, "Next");

        String jno = null;
        // Polls up to 600 times at 100 ms, about a minute, for the job number.
        for (int i = 0; i < 600 && jno == null; i++) {
            Thread.sleep(100);
            jno = Global.subMap.getProperty("jno");
        }
        assertNotNull(jno);
        File job = new File(host, "jobs/" + jno);
        assertTrue(job.exists());
        Gui.blockExit();
        Gui.click(Global.currentCard, "Exit");
        for (int i = 0; i < 100 && job.exists(); i++) {
            Thread.sleep(100);
        }
        assertFalse(job.exists());
    }
}
