/*
 * Tests that AppList.load on an empty folder, a missing path, or a folder containing one bad
 * package loads nothing. Each case must show an Invalid CD dialog giving the reason. The helper
 * answers every dialog, so the next check starts with no dialog open.
 */
package elnetix;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;

import org.junit.Test;

public class AppListTest {

  static void assertInvalidCd(AppList list, String path, String message) throws Exception {
    list.load(path);
    assertEquals(0, list.size());
    JDialog d = Gui.dialog(5);
    assertEquals("Invalid CD", d.getTitle());
    assertEquals(message, Gui.message(d));
    Gui.answer(d, null);
  }

  @Test
  public void emptyMissingAndBadFoldersLoadNothingAndSayWhy() throws Exception {
    AppList list = new AppList();
    File cd = Files.createTempDirectory("cd").toFile();
    assertInvalidCd(list, cd.getPath(), "The directory given contains no application packages.");
    assertInvalidCd(list, new File(cd, "none").getPath(), "The path given is not a directory or device.");
    Gui.write(cd, "HQL0001.package", "HQL0001 Good\nNUMTRACKS=5\n");
    Gui.write(cd, "HQL0001.GZ", "gz");
    Gui.write(cd, "HQL0002.package", "HQL0002 No tracks\n");
    // One bad package discards the good HQL0001 as well, so size stays 0.
    assertInvalidCd(list, cd.getPath(), "File HQL0002.package does not contain NUMTRACKS specification");
  }
}
