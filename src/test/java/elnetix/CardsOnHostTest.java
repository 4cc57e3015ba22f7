/*
 * Drives the real frame through the host, volumes, load and applications cards, in order, against
 * the host folder named by ZOSHOST. It checks the files the host receives and the JCL its jobs
 * ran. NAME_ASCENDING runs test1 to test4 in order, and each test starts on the card the previous
 * one left current, so none can run alone. start rebuilds the host folder, writes ZRES01's GZ and
 * LOADLIB.XMIT, and deletes the property file.
 */
package elnetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The program's cards, in order, against the stand-in host.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CardsOnHostTest {

  static File host;

  @BeforeClass
  public static void start() throws Exception {
    host = Gui.resetHost();
    new File(host, "datasets").mkdirs();
    // Puts ZRES01's GZ among the host's data sets, which test1 expects to find recorded under the
    // key ZRES01.GZ.
    Gui.write(new File(host, "datasets"), "IBMUSER.QSUPLOAD.ZRES01.GZ", "gz");
    Gui.write(new File("."), "LOADLIB.XMIT", "xmit");
    // Deleting the file keeps values saved by another run from filling the fields.
    new File(Global.PROPERTY_FILE_NAME).delete();
    Gui.start(new String[0]);
  }

  static void next(int card, int seconds) throws Exception {
    // Presses Next on card i, then waits until card i+1 is current, failing after the given number
    // of seconds.
    Gui.click(Gui.card(card), "Next");
    Gui.waitForCard(Gui.card(card + 1), seconds);
  }

  /** The JCL of the jobs the host ran, one after the other. */
  static String jobs() throws Exception {
    StringBuffer all = new StringBuffer();
    // listFiles gives no guaranteed order, so the JCL is matched below with indexOf rather than by
    // position.
    File[] files = new File(host, "jobs").listFiles();
    for (int i = 0; i < files.length; i++) {
      if (files[i].getName().endsWith(".jcl")) {
        all.append(new String(Files.readAllBytes(files[i].toPath())));
      }
    }
    return all.toString();
  }

  @Test
  public void test1HostCardChecksTheHostAndListsItsUploads() throws Exception {
    Gui.field("password").setText("SYS1");
    next(0, 90);
    // Six tasks done means the DFDSS check was made too, so isfdr was not set.
    assertEquals(6, Gui.count(Gui.card(0), "done"));
    assertTrue(new File(host, "datasets/IBMUSER.LOADLIB.XMIT").exists());
    assertEquals("QSUPLOAD", Global.subMap.getProperty("ZRES01.GZ"));
  }

  @Test
  public void test2VolumesCardRecordsTheVolumeOnEachUcb() throws Exception {
    Gui.field("ucb.ZRES01").setText("0A80");
    Gui.field("ucb.ZSYS01").setText("0A81");
    next(1, 90);
    assertEquals("OLDRES", Global.subMap.getProperty("UCB:0A80"));
    assertEquals("OLDSYS", Global.subMap.getProperty("UCB:0A81"));
  }

  @Test
  public void test3LoadCardUploadsAndBuildsEachVolume() throws Exception {
    File cd2 = Files.createTempDirectory("cd2").toFile();
    Gui.write(cd2, "ZSYS01.GZ", "gz");
    Gui.click(Gui.card(2), "Next");
    // Next makes the program ask for CD 2 in a dialog, and the answer gives the folder just made
    // that holds ZSYS01.GZ.
    JDialog mount = Gui.dialog(30);
    String asked = (String) Gui.message(mount);
    assertTrue(asked, asked.indexOf("\"Elnetix z/OS CD 2\"") >= 0);
    Gui.answer(mount, cd2.getPath());
    Gui.waitForCard(Gui.card(3), 120);
    // Two images give 7 tasks, of which one is skipped and six are done.
    assertEquals(1, Gui.count(Gui.card(2), "skip"));
    assertEquals(6, Gui.count(Gui.card(2), "done"));
    assertTrue(new File(host, "datasets/IBMUSER.VOLUME.GZ").exists());
    String jcl = jobs();
    // The build job for ZSYS01 uses OLDSYS, the volser that test2 recorded for UCB 0A81, together
    // with the new volser ZSYS01.
    assertTrue(jcl.indexOf("VOL=SER=OLDSYS") >= 0 && jcl.indexOf("VOLID(ZSYS01)") >= 0);
    // The residence job gets the first image's UCB and the 1 passed by LoadCard.
    assertTrue(jcl.indexOf("PARM='0A80,1'") >= 0);
  }

  @Test
  public void test4ApplicationsCardUploadsThePackageAndRunsItsJobs() throws Exception {
    File cd = Files.createTempDirectory("apps").toFile();
    Gui.write(cd, "HQL1234.package", "HQL1234 Sample App\nNUMTRACKS=15\nJOB=hql1234.jcl\n");
    Gui.write(cd, "HQL1234.GZ", "gz");
    // The job's PARM must come out as HQL1234,6 after the program fills in the bracketed names, as
    // checked at the end.
    Gui.write(cd, "hql1234.jcl", "//HQL1234 JOB\n//RUN EXEC PGM=X,PARM='[fmid],[apptrk40]'\n"
                      + "//SYSIN DD *\n  LOG 'QUICKLOAD JOB COMPLETED OK'\n/*\n");
    Gui.field("appcd_path").setText(cd.getPath());
    final JList list = (JList) Gui.find(Gui.card(3), JList.class, null);
    // Both steps run on the event thread in this order: the action event loads the list before
    // index 0 is selected.
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        Gui.field("appcd_path").postActionEvent();
        list.setSelectedIndex(0);
      }
    });
    next(3, 60);
    assertTrue(new File(host, "datasets/IBMUSER.HQL1234.GZ").exists());
    assertTrue(jobs().indexOf("PARM='HQL1234,6'") >= 0);
  }
}
