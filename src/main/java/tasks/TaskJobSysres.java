/*
 * Copies two values looked up indirectly in the shared substitution map, plus a fixed sysres
 * number, into the resold, resucb and sysresno keys just before the JCL runs.
 */
package tasks;

import elnetix.Global;

import utils.ReplaceError;

public final class TaskJobSysres extends TaskJob {

	String fileName;
	String resoldKey;
	String resucbKey;
	String sysresno;

	public TaskJobSysres (int gridx, int gridy, String msg, String jcl, String resold, String sysresno, String resucb) {
		super(gridx, gridy, msg, jcl);
		resoldKey = resold;
		resucbKey = resucb;
		this.sysresno = sysresno;
	}

	protected void jobActionBeforeExecute() throws TaskError, ReplaceError {
		// resoldKey and resucbKey name other map entries, and their values are read now, not at
		// construction; Properties rejects a null value, so each named entry must exist.
		Global.subMap.setProperty("resold",Global.subMap.getProperty(resoldKey));
		Global.subMap.setProperty("resucb",Global.subMap.getProperty(resucbKey));
		Global.subMap.setProperty("sysresno",sysresno);
	}
}
