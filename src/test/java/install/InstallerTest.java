/*
 * Runs the installer wizard's panels against temporary CD folders and checks what they copy and
 * record. start builds two CD folders and an app folder, and writes elnetix.zip holding
 * qsdefaults.txt and build.jcl, plus loose files. It launches WizardFrame.main with four panel
 * classes and polls until the AskCopyFiles panel shows. The first two tests then drive that
 * panel's buttons and dialogs and wait for the frame to be disposed, reading app/qsdefaults.txt
 * through defaults(). The last test calls ZipFileUtil directly.
 */
package install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.DefaultButtonModel;
import javax.swing.JDialog;
import javax.swing.JTextArea;

import org.junit.Test;

import com.denova.ui.WizardFrame;

import elnetix.Gui;

/**
 * The installer's panels, in the order the installer shows them, on a CD folder.
 */
public class InstallerTest {

  /**
   * Set by each start call: cd holds the first CD's files, cd2 holds only ZSYS01.GZ, and app is a
   * folder that does not exist yet inside a fresh temp directory.
   */
  File cd, cd2, app;

  /**
   * Writes names[i] as an entry holding texts[i] in the platform charset; texts needs at least as
   * many items as names, or the loop throws ArrayIndexOutOfBoundsException.
   */
  static void zip(File zip, String[] names, String[] texts) throws Exception {
    ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
    for (int i = 0; i < names.length; i++) {
      out.putNextEntry(new ZipEntry(names[i]));
      out.write(texts[i].getBytes());
    }
    out.close();
  }

  /** Makes the CD folders, starts the wizard and returns it when AskCopyFiles shows. */
  WizardFrame start(String opsys) throws Exception {
    cd = Files.createTempDirectory("cd").toFile();
    cd2 = Files.createTempDirectory("cd2").toFile();
    app = new File(Files.createTempDirectory("inst").toFile(), "app");
    // In properties format "\:" escapes the colon, so the keys read SCD:ZRES01.GZ and so on. The
    // tests expect z/OS to take the ZCD values and OS/390 the SCD values, under a CD: key.
    zip(new File(cd, "elnetix.zip"), new String[] {"qsdefaults.txt", "build.jcl"},
        new String[] {"jexpress_ask_legend=Copy the images?\nSCD\\:ZRES01.GZ=S1\nZCD\\:ZRES01.GZ=Z1\n"
                      + "SCD\\:ZSYS01.GZ=S2\nZCD\\:ZSYS01.GZ=Z2\n", "//QLBUILD JOB\n"});
    Gui.write(cd, "loadlib.xmit", "xmit");
    // This opsys value picks the SCD or ZCD key set checked below.
    Gui.write(cd, "opsys", opsys + "\n");
    Gui.write(cd, "oprel", "1.4\n");
    Gui.write(cd, "ZRES01.GZ", "gz1");
    // ZSYS01.GZ exists only in cd2, so copying it is expected to need the mount dialog.
    Gui.write(cd2, "ZSYS01.GZ", "gz2");
    WizardFrame.main(new String[] {cd.getPath(), app.getPath(), "install.InstallElnetix", "install.AskCopyFiles",
                                   "install.CopyGzFiles", "install.DesktopIcon"});
    WizardFrame wizard = null;
    // Frame.getFrames also lists disposed frames, so only a displayable WizardFrame is kept; if
    // there are several, the last one in the array wins.
    Frame[] frames = Frame.getFrames();
    for (int i = 0; i < frames.length; i++) {
      if (frames[i] instanceof WizardFrame && frames[i].isDisplayable()) {
        wizard = (WizardFrame) frames[i];
      }
    }
    // Polls up to 100 times at 100 ms, about 10 seconds, for the panel to appear.
    for (int i = 0; i < 100 && !ask(wizard).isShowing(); i++) {
      Thread.sleep(100);
    }
    return wizard;
  }

  static AskCopyFiles ask(WizardFrame wizard) {
    return (AskCopyFiles) Gui.find(wizard.getContentPane(), AskCopyFiles.class, null);
  }

  /**
   * The stub frame disposes itself after its last panel or on Cancel; the loop waits about 10
   * seconds for that.
   */
  static void waitForEnd(WizardFrame wizard) throws Exception {
    for (int i = 0; i < 100 && wizard.isDisplayable(); i++) {
      Thread.sleep(100);
    }
    assertFalse(wizard.isDisplayable());
  }

  Properties defaults() throws Exception {
    Properties p = new Properties();
    FileInputStream in = new FileInputStream(new File(app, "qsdefaults.txt"));
    p.load(in);
    in.close();
    return p;
  }

  @Test
  public void installCopiesProgramAndImagesAskingForTheSecondCd() throws Exception {
    WizardFrame wizard = start("z/OS");
    // By the time AskCopyFiles shows, the zip's files and loadlib.xmit are expected in app, and
    // the panel's text is expected to come from jexpress_ask_legend.
    assertTrue(new File(app, "loadlib.xmit").exists());
    assertTrue(new File(app, "build.jcl").exists());
    assertEquals("Copy the images?", ((JTextArea) Gui.find(ask(wizard), JTextArea.class, null)).getText());
    Properties p = defaults();
    assertEquals(cd.getPath(), p.getProperty("cdrom_path"));
    assertEquals(app.getPath(), p.getProperty("working_path"));
    assertEquals("z/OS", p.getProperty("opsys"));
    assertEquals("1.4", p.getProperty("oprel"));
    // z/OS takes the ZCD value, Z1 rather than S1.
    assertEquals("Z1", p.getProperty("CD:ZRES01.GZ"));

    Gui.click(wizard.getContentPane(), "Next");
    // The dialog is expected to name "Z2", the ZCD value for ZSYS01.GZ. Answering with cd2's path
    // lets the copy finish, and both images should then hold their CD contents.
    JDialog mount = Gui.dialog(10);
    String asked = (String) Gui.message(mount);
    assertTrue(asked, asked.indexOf("\"Z2\"") >= 0);
    Gui.answer(mount, cd2.getPath());
    waitForEnd(wizard);
    assertEquals("gz1", new String(Files.readAllBytes(new File(app, "ZRES01.GZ").toPath())));
    assertEquals("gz2", new String(Files.readAllBytes(new File(app, "ZSYS01.GZ").toPath())));
  }

  @Test
  public void otherSystemsTakeScdKeysAndNoSkipsTheCopy() throws Exception {
    WizardFrame wizard = start("OS/390");
    // OS/390 takes the SCD value, S1.
    assertEquals("S1", defaults().getProperty("CD:ZRES01.GZ"));
    AskCopyFiles ask = ask(wizard);

    ((DefaultButtonModel) ask.yesButton.getModel()).getGroup().clearSelection();
    Gui.click(wizard.getContentPane(), "Next");
    JDialog note = Gui.dialog(10);
    assertEquals("Please select Yes or No.",
                 Gui.message(note));
    Gui.answer(note, null);
    assertTrue(ask.isShowing());

    // With No chosen, the wizard is expected to end without copying any image.
    ask.noButton.setSelected(true);
    Gui.click(wizard.getContentPane(), "Next");
    waitForEnd(wizard);
    assertFalse(new File(app, "ZRES01.GZ").exists());
  }

  @Test
  public void unzipMakesTheFolderAndRefusesAnEntryOutsideIt() throws Exception {
    File dir = Files.createTempDirectory("zip").toFile();
    File zip = new File(dir, "x.zip");
    // The entries are a directory entry, a file under it, a file whose folder has no entry of its
    // own, and one that climbs out with "../".
    zip(zip, new String[] {"a/", "a/b.txt", "c/d.txt", "../evil.txt"}, new String[] {"", "b", "d", "evil"});
    try {
      // The first three entries are expected to be written before the fourth throws a ZipException
      // mentioning "outside", and nothing may land in dir, the parent of out.
      new ZipFileUtil(zip.getPath()).unzipTo(new File(dir, "out").getPath());
      fail();
    } catch (java.util.zip.ZipException e) {
      assertTrue(e.getMessage(), e.getMessage().indexOf("outside") >= 0);
    }
    assertEquals("b", new String(Files.readAllBytes(new File(dir, "out/a/b.txt").toPath())));
    assertEquals("d", new String(Files.readAllBytes(new File(dir, "out/c/d.txt").toPath())));
    assertFalse(new File(dir, "evil.txt").exists());
  }
}
