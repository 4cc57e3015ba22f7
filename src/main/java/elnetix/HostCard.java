/*
 * Host card: three fields keyed ipaddr, userid and password, and on Next a fixed sequence of
 * checks: the FTP connection, the load library upload, then the RACF, environment, optional DFDSS
 * and inspection jobs.
 */
package elnetix;

import javax.swing.JPasswordField;
import javax.swing.JTextField;

import beans.UpperTextField;

import tasks.Task;
import tasks.TaskCheckFtp;
import tasks.TaskJobCheckDfdss;
import tasks.TaskJobCheckEnvironment;
import tasks.TaskJobCheckRacf;
import tasks.TaskJobInspect;
import tasks.TaskUploadBin;

public class HostCard extends TaskCard {

  public HostCard () {
    super("Host system",
          "Give the address of the z/OS host and the user ID to log on with. Next checks the "
          + "FTP connection, uploads the load library and checks the user's authority and "
          + "the host's environment.");
    // The key is the name under which TaskCard records the field in screenFields for saving and
    // loading.
    addField("Host address", "ipaddr", new JTextField(20));
    addField("User ID", "userid", new UpperTextField(8));
    addField("Password", "password", new JPasswordField(8));
  }

  protected Task[] makeTasks() {
    return new Task[] {
      new TaskCheckFtp(0, 0, "Checking the FTP connection"),
      new TaskUploadBin(0, 1, "Uploading LOADLIB.XMIT", "LOADLIB.XMIT", 30, 30),
      new TaskJobCheckRacf(0, 2, "Checking RACF authority"),
      new TaskJobCheckEnvironment(0, 3, "Checking the environment"),
      Global.subMap.getProperty("isfdr") == null ? new TaskJobCheckDfdss(0, 4, "Checking DFDSS") : null,
      new TaskJobInspect(0, 5, "Inspecting the system", "inspect.jcl")
    };
  }
}
