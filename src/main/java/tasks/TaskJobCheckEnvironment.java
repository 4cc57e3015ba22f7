/*
 * Runs a RACF listing job and scans its output lines to confirm the user's authority, using
 * ckracffd.jcl when the substitution map has an isfdr entry and ckracfds.jcl otherwise. Unreadable
 * output is an error, but a nonzero EXECIT return code ends the checks without one. The checks are
 * SPECIAL and OPERATIONS in the first attributes block and UID 0 under OMVS; only the non-FDR case
 * goes on to the RLIST ICH13003I and read-access checks. A failed check throws TaskError unless
 * the test system property is set, in which case it logs and continues.
 */
package tasks;

import elnetix.Global;

import utils.Log;
import utils.ReplaceError;
import utils.Util;

public final class TaskJobCheckEnvironment extends TaskJob {

	/**
	 * Static, so the value chosen by the latest run is shared by every instance and read again
	 * after execution.
	 */
	static boolean isFdr = false;

	public TaskJobCheckEnvironment (int gridx, int gridy, String msg) {
		super(gridx, gridy, msg);
	}

	protected void jobActionBeforeExecute() throws TaskError, ReplaceError {
		// Any value for isfdr, even an empty one, selects the FDR variant; only a missing key does
		// not.
		isFdr = Global.subMap.getProperty("isfdr") != null;

		if (isFdr)
			setJclFileName("ckracffd.jcl");
		else
			setJclFileName("ckracfds.jcl");
	}

	protected void jobActionAfterExecute() throws TaskError, ReplaceError {

		// If we couldn't read the job output then give up now
		if (Util.searchContains(jobout, "COND CODE") < 0)
			throw new TaskError("Unable to read job output via ftp");

		// If RACF did not complete then give up now
		if (job.returnCode("EXECIT") != 0)
			return;

		// Search for SPECIAL or OPERATIONS in 1st block of ATTRIBUTES
		int startIdx = Util.searchContains(jobout, "ATTRIBUTES=");
		// endIdx stays -1 when no attributes block is found, which makes the test below fail.
		int endIdx   = -1;
		int oidx = startIdx;

		if (oidx >= 0) {
			endIdx = Util.searchContains(jobout, "----------", oidx);

			oidx = Util.searchContains(jobout, "SPECIAL", startIdx);

			// SPECIAL must appear at or before the dashed line that closes the block; only then is
			// oidx replaced by the OPERATIONS position. The check therefore passes only when both
			// words are found and OPERATIONS lies before the dashes.
			if (oidx >= 0 && oidx <= endIdx)
				oidx = Util.searchContains(jobout, "OPERATIONS", startIdx);
		}

		// Also fails when no dashed line follows, since endIdx is then -1 and every found index is
		// at or above it.
		if (oidx < 0 || oidx >= endIdx) {
			Log.print("User does not have RACF SPECIAL/OPERATIONS");
			Log.info(jobout);
			if (System.getProperty("test") == null)
				throw new TaskError("User does not have RACF SPECIAL/OPERATIONS");
			Log.write("TaskJobCheckEnvironment" +
				": **** CONTINUING FOR TEST");
		}

		// Verify we have UID=0 for OMVS
		int idx = Util.searchContains(jobout, "OMVS INFORMATION");

		// The UID line is searched only after the OMVS heading, so a matching UID elsewhere
		// earlier in the output does not count.
		if (idx >= 0)
			idx = Util.searchContains(jobout, "UID= 0000000000", idx);

		if (idx < 0) {
			Log.print("User does not have UID=0 for OMVS");
			Log.info(jobout);
			if (System.getProperty("test") == null)
				throw new TaskError("User does not have UID=0 for OMVS");
			Log.write("TaskJobCheckEnvironment" +
				": **** CONTINUING FOR TEST");
		}

		// FDR environments skip the RLIST checks and succeed here.
		if (isFdr)
			return;

		// Next, verify RLIST reported no missing resource (ICH13003I)
		startIdx = Util.searchContains(jobout, "RLIST");

		if (startIdx >= 0) {
			idx = Util.searchContains(jobout, "ICH13003I", startIdx);

			if (idx >= 0) {
				// Skips the nine-character message id and the character after it, so "ICH13003I
				// X.Y NOT FOUND" reports "X.Y NOT FOUND".
				String rsnCdMsg = jobout[idx].substring(jobout[idx].indexOf("ICH13003I") + 10);
				Log.print("User does not have " + rsnCdMsg);
				if (System.getProperty("test") == null) {
					Log.info(jobout);
					throw new TaskError("User does not have " + rsnCdMsg);
				}
				Log.write("TaskJobCheckEnvironment" +
					": **** CONTINUING FOR TEST");
			}
		}

		// Verify that there are at least 3 resources that we can READ
		int count = 0;

		// Without an RLIST line the count stays 0, so the capability check below fails.
		if (startIdx >= 0) {
			idx = startIdx;

			while ( (idx = Util.searchContains(jobout, "YOUR ACCESS", idx)) >= 0) {
				// The access level is read from the line two below each "YOUR ACCESS" heading;
				// moving idx also starts the next search past this heading, so the loop advances.
				idx += 2;

				if (     jobout[idx].indexOf(" READ ") >= 0 ||
				         jobout[idx].indexOf(" ALTER ") >= 0 ||
				         jobout[idx].indexOf(" UPDATE ") >= 0 ||
				         jobout[idx].indexOf(" CONTROL ") >= 0 ||
				         jobout[idx].indexOf(" EXECUTE ") >= 0)
						count++;
			}
		}

		// Any of READ, UPDATE, CONTROL, ALTER or EXECUTE counts once per heading, so three
		// headings with such levels pass.
		if (count < 3) {
			Log.print("User does not have a required read capability");
			if (System.getProperty("test") == null) {
				Log.info(jobout);
				throw new TaskError("User does not have a required read capability");
			}
			Log.write("TaskJobCheckEnvironment" +
				": **** CONTINUING FOR TEST");
		}
	}

	// OverRide Job Completion by return code
	protected void jobActionCheckCompletion () throws TaskError {}
}
