/*
 * Load card: it has no fields, only tasks. For each volume image from Qmain.getImages it runs
 * three tasks in order: upload IMAGE.GZ, uncompress it, and run the build job for its UCB and
 * volser. One final job then makes the first image's volume the residence volume.
 */
package elnetix;

import tasks.Task;
import tasks.TaskJobBuild;
import tasks.TaskJobSysres;
import tasks.TaskJobUncompress;
import tasks.TaskUploadBin;

public class LoadCard extends TaskCard {

  /** Tracks of a 3390-3 volume. */
  static final int VOLUME_TRACKS = 50085;

  public LoadCard () {
    super("Load",
          "Next uploads each volume image, uncompresses it onto its device and builds the "
          + "volume, then makes the first volume the system residence volume.");
  }

  protected Task[] makeTasks() {
    String[] images = Qmain.getImages();
    // There are three slots per image plus one: two images give 7 tasks at positions 0 to 6, with
    // the residence job at 6.
    Task[] tasks = new Task[images.length * 3 + 1];
    for (int i = 0; i < images.length; i++) {
      String gz = images[i] + ".GZ";
      tasks[3 * i] = new TaskUploadBin(0, 3 * i, "Uploading " + gz, gz, VOLUME_TRACKS, VOLUME_TRACKS,
                                       "volser." + images[i], "ucb." + images[i]);
      tasks[3 * i + 1] = new TaskJobUncompress(0, 3 * i + 1, "Uncompressing " + gz, gz);
      tasks[3 * i + 2] = new TaskJobBuild(0, 3 * i + 2, "Building volume " + images[i], "build.jcl",
                                          "UCB:" + Global.subMap.getProperty("ucb." + images[i]),
                                          "volser." + images[i], "ucb." + images[i], gz);
    }
    // This needs at least one image: images[0] is the first in name order, and its UCB is passed
    // with the value 1 to the residence job.
    tasks[images.length * 3] = new TaskJobSysres(0, images.length * 3, "Making the system residence volume",
                                                 "sysres.jcl", "UCB:" + Global.subMap.getProperty("ucb." + images[0]),
                                                 "1", "ucb." + images[0]);
    return tasks;
  }
}
