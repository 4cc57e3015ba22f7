package tasks;

import java.awt.Font;
import java.awt.GridBagConstraints;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import elnetix.AbstractCard;
import elnetix.Global;
import elnetix.Parms;

import utils.Log;
import utils.ReplaceError;

/**
 * Base class for QuickLoad tasks.
 */

public abstract class Task {

    protected JFrame frame;
    protected String legend;
    /**
     * A gridx below zero means the task is not shown: addTo creates no labels and the mark methods
     * do nothing.
     */
    protected int gridx, gridy;
    // flag label shown in front of the task name
    private JLabel flagLabel;
    // Task name displayed 
    private JLabel taskLabel;

    Task(int gridx, int gridy, String legend) {
        this.gridy = gridy;
        this.gridx = gridx;
        this.legend = legend;
    }

    /**
     * Task label is added to the panel provided by the GUI screen
     * on which it is to appear.
     */
    public void addTo(JPanel panel) {
        if (gridx < 0) return;  // skip if not displayed
        
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = gridx;
        c.gridy = gridy;

        // Create flag label shown in front of the task name
        flagLabel = new JLabel("    ");
        flagLabel.setBorder(BorderFactory.createEmptyBorder(4,20,4,20));
        flagLabel.setFont(new Font("monospaced", Font.BOLD, 12));

        panel.add(flagLabel, c);
        // The task name goes in the column right of the flag label and takes the spare width.
        c.gridx++;
        c.weightx = 1.0;
        c.anchor = GridBagConstraints.WEST;
        // Create label for task name
        taskLabel = new JLabel(legend);
        // Add task name label
        panel.add(taskLabel, c);

    }

    /**
     * Removes the task labels from the panel.
     */
    public void removeFrom(JPanel panel) {
        if (gridx < 0) return;  // addTo made no labels
        // Remove label for task name
        panel.remove(flagLabel);
        panel.remove(taskLabel);
    }


    /**
     * Set flag to widget indicating that this is the active task -
     * essentially ===> in front of the task name.
     * This can be called from any thread as the actual update is
     * done on the GUI thread via SwingUtilities.invokeLater.
     */
    private void markActive() {
        if (gridx >= 0) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    flagLabel.setText("===>");
                }
            });
        }
    }

    /**
     * Set flag in widget indicating that this task is done,
     * unless it was marked as skipped.
     * This can be called from any thread as the actual update is
     * done on the GUI thread via SwingUtilities.invokeLater.
     */
    private void markFinished() {
        if (gridx >= 0) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // A "skip" set earlier survives, because invokeLater updates run on the GUI
                    // thread in the order they were queued.
                    if (!"skip".equals(flagLabel.getText()))
                            flagLabel.setText("done");
                }
            });
        }
    }

    /**
     * Set flag in widget indicating that this task is skipped.
     */
    protected void markSkipped() {
        if (gridx >= 0) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    flagLabel.setText("skip");
                }
            });
        }
    }

    /**
     * Incremented before use, so the first demo job shows as JOB01235.
     */
    static int dummyJobCount = 1234;  // job number in demo mode
    
    /** 
     * Task starter.
     */
    public void start()
        throws TaskError
    {
        String restartName;
        markActive();
        try {
            Log.print("========== Start: " + legend);
            // Any "demo" value in subMap selects demo mode. Tasks then only sleep and post
            // messages, and run() is not called.
            if (Global.subMap.getProperty("demo") != null) {
                try {
                    if (this instanceof TaskJob) {
                        dummyJobCount++;
                        AbstractCard.setMessageOnGuiThread(legend + " (submitting job)");
                        Thread.sleep(1000);
                        Log.print("MVS job started: JOB0" + String.valueOf(dummyJobCount));
                        AbstractCard.setMessageOnGuiThread(legend + " (running JOB0" + String.valueOf(dummyJobCount) + ")");
                        Thread.sleep(5000);
                        AbstractCard.setMessageOnGuiThread(legend + " (output JOB0" + String.valueOf(dummyJobCount) + ")");
                        Thread.sleep(1000);
                    }
                    else if (this instanceof TaskUploadBin) {
                        TaskUploadBin tub = (TaskUploadBin)this;
                        // demo mode: treat the upload as succeeded - set restart property
                        restartName = tub.getRestartName();
                        if (restartName != null) {
                            Global.parmMap.setProperty("restart", restartName);
                        }
                        Parms.storeProperties();
                        AbstractCard.setMessageOnGuiThread("Uploading file " + tub.getFileName());
                        Thread.sleep(12000);
                    }
                    else {
                        AbstractCard.setMessageOnGuiThread(legend);
                        Thread.sleep(10000);
                    }
                    
                }
                catch(InterruptedException e) {
                    // An interrupt cuts the demo wait short, but the task is still marked
                    // finished.
                    Log.print("Task: start: sleeping - " + e);
                }
            }

            // ------- normal operation
            else {
                AbstractCard.setMessageOnGuiThread(legend);
                run();
            }
        }
        catch(ReplaceError e) {
            Log.printError("Task.start: " + e);
            // ReplaceError is rethrown as TaskError with the same message. On any error
            // markFinished is skipped, so the flag stays "===>".
            throw new TaskError(e.getMessage());    
        }

        markFinished();
    }

    /** 
     * Run must be implemented to run a particular task.
     */
    protected abstract void run()
        throws TaskError, ReplaceError;

    /**
     * Subclasses override these restart getters; null means the task has no restart data.
     */
    public String getRestartName() {
        return null;
    }
    
    public String getRestartVolume() {
        return null;
    }
    
    public String getRestartUcb() {
        return null;
    }
    
} // end class Task
