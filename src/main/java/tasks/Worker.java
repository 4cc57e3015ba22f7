/*
 * Runs a list of tasks in order on a SwingWorker background thread while the frame shows a wait
 * cursor, recording each task's index just before it starts. A TaskError stops the sequence, shows
 * its message in an error dialog, restores the cursor and yields Boolean.FALSE. Any other
 * Throwable is logged with its stack trace and exits the process. Finishing all tasks restores the
 * cursor and yields Boolean.TRUE.
 */
package tasks;

import java.awt.Component;
import java.awt.Cursor;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import elnetix.Global;

import utils.Log;
import utils.SwingWorker;

public class Worker extends SwingWorker {

	private int lastTaskIndex = -1;

	private Task[] taskList;

	public Worker (Task[] taskList) {
		this.taskList = taskList;
	}

	public Object construct() {
		Component parent = Global.frame;

		Cursor currentCursor = parent.getCursor();
		parent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		try {
			for (int i = 0; i < taskList.length; i++) {
				if (taskList[i] != null) {
					// Set before start(), so after a failure the index points at the failing task;
					// null entries are skipped without moving it.
					setLastTaskIndex(i);
					taskList[i].start();
				}
			}
		} catch (TaskError e1) {

			Log.printError(e1.toString());

			// Bring up GUI to display the error message
			final String msg = e1.getMessage();
			try {
				// Waits until the modal message dialog is dismissed before the cursor is restored
				// and FALSE returned; an interrupt or dialog failure exits with -1.
				SwingUtilities.invokeAndWait(
					new Runnable() {
						public void run() {
							JOptionPane.showMessageDialog(Global.frame, msg, "Quickload Error", JOptionPane.ERROR_MESSAGE);
						}
					}
				);
			} catch (InterruptedException e2) {
				Log.printError("Worker: InterruptedException: " + e2);
				System.exit(-1);
			} catch (InvocationTargetException e2) {
				Log.printError("Worker: InvocationTargetException: " + e2);
				System.exit(-1);
			}

			parent.setCursor(currentCursor);

			return Boolean.FALSE;

		} catch (Throwable e1) {
			// Log the stack trace, and print a short error message
			e1.printStackTrace(Log.getWriter());
			Log.print("Quickload terminated by exception.  See log file.");
			System.exit(-1);
		}

		parent.setCursor(currentCursor);

		return Boolean.TRUE;
	}

	/**
	 * Synchronized because the worker thread writes the index while other threads read it through
	 * getLastTaskIndex.
	 */
	private synchronized void setLastTaskIndex(int i) {
		lastTaskIndex = i;
	}

	public synchronized int getLastTaskIndex() {
		return lastTaskIndex;
	}
}
