/*
 * Runs ckdfdss.jcl, naming the JCL just before execution, and fails the task with the job output
 * logged when the DFDSS step's return code is nonzero. The default completion check is replaced by
 * an empty one, so this step test is the only verdict.
 */
package tasks;

import utils.Log;
import utils.ReplaceError;

public final class TaskJobCheckDfdss extends TaskJob {

	public TaskJobCheckDfdss (int gridx, int gridy, String msg) {
		super(gridx, gridy, msg);
	}

	protected void jobActionBeforeExecute() throws TaskError, ReplaceError {
		setJclFileName("ckdfdss.jcl");
	}

	protected void jobActionAfterExecute() throws TaskError, ReplaceError {

		if (job.returnCode("DFDSS") != 0) {
			Log.print("DFDSS is not enabled");
			Log.info(jobout);
			throw new TaskError("DFDSS is not enabled");
		}
	}

	// OverRide Job Completion by return code
	protected void jobActionCheckCompletion () throws TaskError {}
}
