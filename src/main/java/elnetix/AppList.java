package elnetix;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.AbstractList;
import java.util.Arrays;
import java.util.Iterator;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import utils.Log;

/**
 * Indexed list of applications on a CD.
 */
public class AppList extends AbstractList implements Runnable {
  /**
   * Parallel arrays. size() follows fileNames alone, and get() stays within it.
   */
  private String  [] fileNames    = null;
  private AppData [] applications = null;

  private        String legend;

  /**
   * Get the App data at a given index.
   * @throws IndexOutOfBoundsException Index is not within list
   */
  public Object get(int index) {
    if(index >= 0 && index < size()) {
      return applications[index];
    } else {
      throw new IndexOutOfBoundsException ("AppList: " + index + " (size: " + size() + ")");
    }
  }

  /**
   * Get the number of apps.
   */
  public int size () {
    // Null means nothing is loaded or the last load failed.
    return (fileNames == null ? 0 : fileNames.length);
  }

  /**
   * Get the file names of the apps in the directory specified.
   * The files are then read in and data retrieved from them.
   * @param path    The directory containing the application packages.
   */
  public void load (String path) {
    File f;
    fileNames = null;

    f         = new File (path);
    fileNames = f.list(new FilenameFilter () {
      public boolean accept (File dir, String name) {
        return (name.toLowerCase ().endsWith (".package"));
      }
    });

    // File.list returns null when the path is not a directory or cannot be read.
    if(fileNames == null) {
      showError ("The path given is not a directory or device.");
    } else if(fileNames.length == 0) {
      // Reset to null so size() reports 0.
      fileNames = null;
      showError ("The directory given contains no application packages.");
    } else {
      // File.list gives no defined order, so sorting keeps indexes stable.
      Arrays.sort (fileNames, String.CASE_INSENSITIVE_ORDER);

      try {
        applications = new AppData [fileNames.length];

        for (int i = 0; i < fileNames.length; ++i) {
          applications [i] = new AppData (f, fileNames [i]);
        }
      } catch(IOException e) {
        Log.print("AppList.load: " + e);
        showError (e.getMessage ());
        // One bad package empties the whole list. The partly filled applications array stays
        // unreachable because size() is 0.
        fileNames = null;
      }
    }
  }

  private void showError (String msg) {
    setLegend (msg);
    // The dialog is shown later on the GUI thread. If two errors occur before it runs, both
    // dialogs show the last message.
    SwingUtilities.invokeLater (this);
  }

  private synchronized void setLegend (String msg) {
    legend = msg;
  }

  private synchronized String getLegend () {
    return legend;
  }

  public void run () {
    JOptionPane.showMessageDialog(null,
                                  getLegend(),
                                  "Invalid CD",
                                  JOptionPane.ERROR_MESSAGE);
  }

  public static void main (String [] av) {
    JFrame f = new JFrame ("Test AppList");
    f.setSize (400, 300);
    f.setVisible (true);

    AppList l = new AppList ();

    // Expects the package directory as the first argument.
    l.load (av [0]);

    for (int i = 0; i < l.size (); ++i) {
      AppData ad = (AppData) l.get (i);

      System.out.println (i + ": " + ad.getAppFmid () + ": " + ad.getAppName () + " " + ad.getTracks ());

      for(Iterator itr = ad.getComponentList ().iterator (); itr.hasNext ();) {
        System.out.println (" -- " + itr.next ());
      }
    }
  }
}
