package elnetix;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Package format: the first line holds a 7-character FMID followed by the name, as in "AAAAAAA
 * Some App". Lines "NUMTRACKS=n" and "JOB=x" are special, and every other line is a component.
 */
public class AppData {
  private String  appFmid       = null;
  private String  appName       = null;
  private List    appComponents = new ArrayList ();
  private int     tracks        = -1;
  private List    appJobs       = new ArrayList ();

  /**
   * Read an application package file and retrieve the data from it.
   * @param cdDir  The directory where the CD is mounted.
   * @param name   The application package file name.
   */
  public AppData (File cdDir, String name) throws IOException {
    String line;
    File   packageFile = new File (cdDir, name);
    BufferedReader in = new BufferedReader(new FileReader(packageFile));
    boolean first = true;

    try {
      while ((line = in.readLine()) != null) {
        if (first) {
          first   = false;
          // A first line shorter than 7 characters throws StringIndexOutOfBoundsException, not
          // IOException.
          appFmid = line.substring(0, 7);
          appName = line.substring(7).trim();
        } else if (line.startsWith("NUMTRACKS=")) {
          // A non-numeric count throws NumberFormatException. A repeated NUMTRACKS line overwrites
          // the earlier one.
          tracks = Integer.parseInt(line.substring(10).trim());
        } else if (line.startsWith("JOB=")) {
          appJobs.add(line.substring(4).trim());
        } else {
          // Blank lines are kept as empty components.
          appComponents.add(line.trim());
        }
      }
    } finally {
      in.close();
    }

    // Could probably use more checks. Make sure the packaging unit is up to
    // snuff, for a start.
    if (appFmid == null) {
      throw new IOException("File "+name+" is empty");
    } else if (!packageFile.getName().equalsIgnoreCase(appFmid+".package")) {
      throw new IOException("File "+name+" contains incorrect FMID: "+appFmid);
    } else if (tracks <= 0) {
      throw new IOException("File "+name+" does not contain NUMTRACKS specification");
    } else if (Global.subMap.getProperty("demo") == null) {
      if (!(new File(cdDir, appFmid+".GZ").canRead())) {
        throw new IOException("File "+name+" has no corresponding GZIP file");
      }
    }

    // Hand out only a read-only view of the components.
    appComponents = Collections.unmodifiableList(appComponents);
  }

  public String getAppFmid() {
    return appFmid;
  }

  public String getAppName() {
    return appName;
  }

  public List getComponentList() {
    return appComponents;
  }

  public int getTracks() {
    return tracks;
  }

  public List getJobList() {
    return appJobs;
  }
}
