/*
 * Builds the applications card: the folder typed in its field is read into an AppList, and each
 * package becomes one row of the list as "FMID  name". The list is reloaded when Enter is pressed
 * in the field and again in initialProcessing. On Next, makeTasks turns each selected package,
 * taken in index order, into an upload task followed by one job task per JCL name of that package,
 * all numbered in one sequence.
 */
package elnetix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import tasks.Task;
import tasks.TaskJob;
import tasks.TaskUploadApp;

public class AppsCard extends TaskCard {

  private JTextField appcdPath;
  private AppList apps = new AppList();
  private JList list = new JList();

  public AppsCard () {
    super("Applications",
          "Give the folder of the applications CD and select the packages to install.");
    appcdPath = addField("Applications CD", "appcd_path", new JTextField(30));
    appcdPath.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        loadList();
      }
    });
    addControl(new JScrollPane(list), "w=REM,f=B,wy=50,it=10");
  }

  public void initialProcessing() {
    loadList();
  }

  private void loadList() {
    // Rows are built from apps straight after load, so row i and apps.get(i) name the same
    // package; makeTasks relies on this when it maps selected indices back to packages.
    apps.load(appcdPath.getText());
    String[] names = new String[apps.size()];
    for (int i = 0; i < names.length; i++) {
      AppData ad = (AppData) apps.get(i);
      names[i] = ad.getAppFmid() + "  " + ad.getAppName();
    }
    list.setListData(names);
  }

  protected Task[] makeTasks() {
    ArrayList tasks = new ArrayList();
    int[] selected = list.getSelectedIndices();
    for (int i = 0; i < selected.length; i++) {
      AppData ad = (AppData) apps.get(selected[i]);
      // The position argument is tasks.size() before the add, so an upload and its jobs get
      // consecutive numbers: two packages with one job each give 0, 1, 2, 3.
      tasks.add(new TaskUploadApp(0, tasks.size(), "Uploading " + ad.getAppFmid() + ".GZ",
                                  ad.getAppFmid(), ad.getTracks()));
      for (Iterator it = ad.getJobList().iterator(); it.hasNext();) {
        String jcl = (String) it.next();
        // The JCL file is resolved against the folder as the field reads when Next is pressed, not
        // as it read when the list was loaded.
        tasks.add(new TaskJob(0, tasks.size(), "Running " + jcl, new File(appcdPath.getText(), jcl).getPath()));
      }
    }
    return (Task[]) tasks.toArray(new Task[tasks.size()]);
  }
}
