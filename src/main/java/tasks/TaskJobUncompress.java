/*
 * Runs uncomprs.jcl after putting this task's file name into the substitution map as "image" just
 * before execution.
 */
package tasks;

import elnetix.Global;

import utils.ReplaceError;

public final class TaskJobUncompress extends TaskJob {

	String fileName;

	public TaskJobUncompress (int gridx, int gridy, String msg, String fn) {
		super(gridx, gridy, msg, "uncomprs.jcl");
		fileName = fn;
	}

	protected void jobActionBeforeExecute() throws TaskError, ReplaceError {
		Global.subMap.setProperty("image",fileName);
	}
}
