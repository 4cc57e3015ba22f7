/*
 * When the INSPECT step ends with return code 20, logs the output and shows the report lying
 * between two "Quickload System Inspect Utility" headers in an InspectDialog on the event thread;
 * any other return code lets the task finish. After the dialog call returns, the worker thread
 * never returns: it prints a message and sleeps indefinitely, and an interrupt or dialog exception
 * ends the process with status 1.
 */
package tasks;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

import elnetix.Global;

import utils.Log;
import utils.ReplaceError;
import utils.Util;

public final class TaskJobInspect extends TaskJob {

	public TaskJobInspect (int gridx, int gridy, String msg, String jcl) {
		super(gridx, gridy, msg, jcl);
	}

	protected void jobActionAfterExecute() throws TaskError, ReplaceError {

		// If inspect was successful return now
		if (job.returnCode("INSPECT") != 20)
			return;

		Log.print("Environment errors found");
		Log.info(jobout);

		// Locate the report between the two utility headers
		int firstLine = Util.searchContains(jobout, "Quickload System Inspect Utility");
		// If the first header is missing, firstLine is -1, so this search starts at 0 and also
		// fails, taking the format-error path.
		int lastLine = Util.searchContains(jobout, "Quickload System Inspect Utility", firstLine + 1);

		if (lastLine < 0) {
			// The output is replaced by one message line, and the dialog then gets 0 and 1 as its
			// bounds; otherwise it gets firstLine and lastLine+1.
			jobout = new String[1];
			jobout[0] = "**** Format error in Inspect Utility output ****";
		}

		// Now send a dialog to GUI displaying output
		try {
			SwingUtilities.invokeAndWait(
				new Runnable() {
					public void run() {
						(new InspectDialog(Global.frame, jobout, lastLine < 0 ? 0 : firstLine, Math.max(lastLine, 0)+1)).setVisible(true);
					}
				}
			);
		} catch (InterruptedException e) {
			e.printStackTrace();
			System.exit(1);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			System.exit(1);
		}

		System.out.println("oops, dialog returned");
		// Parks this thread for good, so the task neither completes nor reports an error.
		while (true) {
			try {
				Thread.sleep(300000);
			} catch (InterruptedException e) {
				e.printStackTrace();
				System.exit(1);
			}
		}
	}
}
