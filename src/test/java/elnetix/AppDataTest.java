/*
 * Tests how AppData reads an application's .package file from a folder. The first line gives the
 * FMID and the name, NUMTRACKS= gives the track count, JOB= lines give the jobs, and other lines
 * are components. Bad packages must be refused with an IOException whose message names the
 * problem.
 */
package elnetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class AppDataTest {

  @Test
  public void packageGivesFmidNameTracksJobsAndComponents() throws Exception {
    File cd = Files.createTempDirectory("cd").toFile();
    // The package is accepted only with a matching HQL1234.GZ in the same folder, which is written
    // next.
    Gui.write(cd, "HQL1234.package", "HQL1234 Sample App\nNUMTRACKS=150\nHQL1234.LOADLIB\nJOB=hql1234.jcl\n");
    Gui.write(cd, "HQL1234.GZ", "gz");
    AppData ad = new AppData(cd, "HQL1234.package");
    assertEquals("HQL1234", ad.getAppFmid());
    assertEquals("Sample App", ad.getAppName());
    assertEquals(150, ad.getTracks());
    assertEquals(Arrays.asList(new String[] {"hql1234.jcl"}), ad.getJobList());
    assertEquals(Arrays.asList(new String[] {"HQL1234.LOADLIB"}), ad.getComponentList());
  }

  @Test
  public void badPackagesAreRefused() throws Exception {
    File cd = Files.createTempDirectory("cd").toFile();
    Gui.write(cd, "EMPTY01.package", "");
    // The cases line up by index with the message fragments below: an empty file, a first line
    // whose FMID differs from the file name, no NUMTRACKS line, and no GZ file.
    Gui.write(cd, "HQL0001.package", "HQL9999 Wrong FMID\nNUMTRACKS=5\n");
    Gui.write(cd, "HQL0002.package", "HQL0002 No tracks\n");
    Gui.write(cd, "HQL0003.package", "HQL0003 No image\nNUMTRACKS=5\n");
    String[] names = {"EMPTY01.package", "HQL0001.package", "HQL0002.package", "HQL0003.package"};
    String[] messages = {"is empty", "incorrect FMID", "NUMTRACKS", "no corresponding GZIP"};
    for (int i = 0; i < names.length; i++) {
      try {
        new AppData(cd, names[i]);
        fail(names[i]);
      } catch (IOException e) {
        assertTrue(e.getMessage(), e.getMessage().indexOf(messages[i]) >= 0);
      }
    }
  }
}
