/*
 * Installer step that copies loadlib.xmit and unpacks elnetix.zip from the start directory into
 * the application directory, then moves on to the next panel.
 */
package install;

import com.denova.io.FileSystem;
import com.denova.io.Log;
import com.denova.util.PropertyList;

import java.io.File;
import java.io.IOException;

// Install the Quickload program files
public class InstallElnetix extends AbstractInstall {
  public InstallElnetix (PropertyList pl, Log l) {
    super (pl, l);
  }

  protected String getLegend() {
    return "Install Elnetix program files";
  }

  public void run() {
    String dest, src;

    dest = getPropertyList().getProperty ("applicationDirectory");
    src  = getPropertyList().getProperty ("startDirectory");

    try {
      FileSystem.copyFile(new File(src, "loadlib.xmit"),
                          new File(dest, "loadlib.xmit")
                         );
    } catch (Exception e) {
      // A failed copy is only logged, so the unzip below still runs.
      getErrorLog().write(e, "Error copying loadlib.xmit");
    }

    try {
      new ZipFileUtil(new File(src, "elnetix.zip").toString()).unzipTo(dest);
    } catch (IOException e) {
      getErrorLog().write("InstallElnetix: " + e);
    }

    // We're done.  Activate the next panel.
    panelActivated = true;
    // Reached even when either step failed, since both kinds of error are only logged.
    showNextPanel();
  }
}
