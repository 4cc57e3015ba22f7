package elnetix;

import java.util.ArrayList;

import javax.swing.JTextField;

import tasks.Task;
import tasks.Worker;

import utils.LGridBag;

/**
 * A card whose Next button saves the fields and runs the card's tasks. When all are done the next
 * card is shown; when one fails the card is made active again, so it can be corrected.
 */
public abstract class TaskCard extends AbstractCard {

  /**
   * {key, field} of every card's fields, in card order; Qmain makes SCREEN_FIELDS from it.
   */
  static ArrayList screenFields = new ArrayList();

  private LGridBag taskPanel = new LGridBag();
  private Task[] tasks = new Task[0];

  public TaskCard (String title, String legend) {
    super(title, legend);
  }

  protected JTextField addField (String label, String key, JTextField field) {
    addControl(label, field, "a=W,it=2,ib=2");
    screenFields.add(new Object[] {key, field});
    return field;
  }

  /**
   * Builds the tasks from what is typed. A null entry is skipped.
   */
  protected abstract Task[] makeTasks();

  public void nextButtonAction() {
    Parms.storeScreen(Global.frame.SCREEN_FIELDS);
    Parms.storeProperties();

    for (int i = 0; i < tasks.length; i++) {
      if (tasks[i] != null) {
        tasks[i].removeFrom(taskPanel);
      }
    }
    tasks = makeTasks();
    for (int i = 0; i < tasks.length; i++) {
      if (tasks[i] != null) {
        tasks[i].addTo(taskPanel);
      }
    }
    if (taskPanel.getParent() == null) {
      addControl(taskPanel, "w=REM,f=H,it=10");
    }
    revalidate();
    repaint();

    new Worker(tasks) {
      public void finished() {
        if (Boolean.TRUE.equals(get())) {
          showNextCard();
        } else {
          setActive(true);
        }
      }
    }.start();
  }
}
