package tasks;

import utils.Log;
import utils.ReplaceError;
import utils.Util;

public final class TaskJobCheckRacf extends TaskJob {

	public TaskJobCheckRacf (int gridx, int gridy, String msg) {
		super(gridx, gridy, msg);
	}

	protected void jobActionBeforeExecute() throws TaskError, ReplaceError {
		setJclFileName("ckracf.jcl");
	}

	protected void jobActionAfterExecute() throws TaskError, ReplaceError {

		// If we couldn't read the JES messages then give up now
		if (Util.searchContains(jobout, "COND CODE") < 0) {
			Log.write("Unable to read JES messages via ftp");
			Log.info(jobout);
			throw new TaskError("Unable to read JES messages via ftp");
		}

		// COND CODE shows the JES messages were read; TIME- is checked separately as a sign the
		// SYSOUT was read too.
		if (Util.searchContains(jobout, "TIME-") < 0) {
			Log.write("Unable to read SYSOUT via ftp");
			Log.info(jobout);
			throw new TaskError("Unable to read SYSOUT via ftp");
		}

		// If RACF did not complete then give up now
		if (job.returnCode("EXECIT") != 0)
            return;
		
		// Search for SPECIAL or OPERATIONS in 1st block of ATTRIBUTES
		int startIdx = Util.searchContains(jobout, "ATTRIBUTES=");
		int endIdx   = -1;
		int oidx = startIdx;

		if (oidx >= 0) {
			endIdx = Util.searchContains(jobout, "----------", oidx);

			oidx = Util.searchContains(jobout, "SPECIAL", startIdx);

			// As written, passing needs SPECIAL inside the first ATTRIBUTES block and then
			// OPERATIONS before the dashed line; with no dashed line endIdx is -1 and this fails.
			if (oidx >= 0 && oidx <= endIdx)
				oidx = Util.searchContains(jobout, "OPERATIONS", startIdx);
		}

		if (oidx < 0 || oidx >= endIdx) {
			Log.print("User does not have RACF SPECIAL/OPERATIONS");
			Log.info(jobout);
			// Setting the test system property logs the failure and carries on. A nonzero EXECIT
			// code returns earlier without error.
			if (System.getProperty("test") == null)
				throw new TaskError("User does not have RACF SPECIAL/OPERATIONS");
			Log.write("TaskJobCheckRacf" +
				": **** CONTINUING FOR TEST");
		}
	}

	// Override Job Completion by return code
	protected void jobActionCheckCompletion()
		throws TaskError {}
}
