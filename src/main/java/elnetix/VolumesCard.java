/*
 * Volumes card: for each volume image it has a four-character hex UCB field and a six-character
 * upper-case volser field, keyed ucb.IMAGE and volser.IMAGE. These are followed by the upload
 * volume, the console UCB and the catalog name. Next runs a job that lists the volumes, then one
 * UCB check per image, the console check and the catalog check.
 */
package elnetix;

import javax.swing.JTextField;

import beans.HexTextField;
import beans.UpperAlphaTextField;
import beans.UpperPeriodTextField;

import tasks.Task;
import tasks.TaskJobCheckCatalog;
import tasks.TaskJobCheckCons;
import tasks.TaskJobCheckUcb;
import tasks.TaskJobGetVolser;

public class VolumesCard extends TaskCard {

  private JTextField[] ucbFields;
  private JTextField ucbcons;
  private JTextField catname;

  public VolumesCard () {
    super("Volumes",
          "Give the device (UCB) that each volume is loaded onto and its new volume serial, the "
          + "volume for the uploads, the console's UCB and the name of the new user catalog.");
    // The image list is fixed when the card is built, so images that appear in the properties
    // later get no fields.
    String[] images = Qmain.getImages();
    ucbFields = new JTextField[images.length];
    for (int i = 0; i < images.length; i++) {
      ucbFields[i] = addField("UCB for " + images[i], "ucb." + images[i], new HexTextField(4));
      addField("Volser for " + images[i], "volser." + images[i], new UpperAlphaTextField(6));
    }
    addField("Upload volume", "jesvol", new UpperAlphaTextField(6));
    ucbcons = addField("Console UCB", "ucbcons", new HexTextField(4));
    catname = addField("Catalog name", "catname", new UpperPeriodTextField(44));
  }

  protected Task[] makeTasks() {
    int n = ucbFields.length;
    // Holds the volume list job, n UCB checks, then the console and catalog checks: two images
    // give 5 tasks at positions 0 to 4.
    Task[] tasks = new Task[n + 3];
    tasks[0] = new TaskJobGetVolser(0, 0, "Getting the list of volumes", "getvols.jcl");
    for (int i = 0; i < n; i++) {
      tasks[i + 1] = new TaskJobCheckUcb(0, i + 1, ucbFields[i]);
    }
    tasks[n + 1] = new TaskJobCheckCons(0, n + 1, ucbcons);
    // The label uses the catalog name as typed when Next is pressed, and the field itself is also
    // passed to the task.
    tasks[n + 2] = new TaskJobCheckCatalog(0, n + 2, "Checking catalog " + catname.getText(), catname);
    return tasks;
  }
}
