package tasks;

import elnetix.Global;

import utils.ReplaceError;
import utils.Util;

public final class TaskJobGetVolser extends TaskJob {

	static final String SENTINEL = "$$$$$$";

	public TaskJobGetVolser (int gridx, int gridy, String msg, String jcl) {
		super(gridx, gridy, msg, jcl);
	}

	protected void jobActionAfterExecute() throws TaskError, ReplaceError {

		// The list lies between two lines starting with the sentinel; with only one or none the
		// output is rejected.
		int sidx = Util.searchStartsWith(jobout, SENTINEL);
		int eidx = -1;

		if (sidx >= 0)
			eidx = Util.searchStartsWith(jobout, SENTINEL, sidx+1);

		if (eidx < 0)
			throw new TaskError(job.getJobNumber() + ": Format of VOLSER list is invalid");

		// For each entry in the list, save the volser under a
		// VOL:volser=ucb property for reference later
		// Also save the ucb for the volser under a UCB:ucb=volser property for reference later
		for (int i = sidx + 1; i < eidx; i++) {
			// Each line holds a 6-character volser, a 4-character UCB in columns 6 to 9 and a flag
			// in column 10; lines shorter than 11 characters throw. Only flag E also maps the UCB
			// back to the volser.
			String line = jobout[i];
			Global.subMap.setProperty("VOL:" + line.substring(0, 6), line.substring(6, 10));
			if (line.charAt(10) == 'E') {
				Global.subMap.setProperty("UCB:" + line.substring(6, 10), line.substring(0, 6));
			}
		}
	}
}
