package tasks;

import javax.swing.JTextField;

import elnetix.Global;

import utils.ReplaceError;
import utils.Util;

public final class TaskJobCheckUcb extends TaskJob {

	private JTextField ucbField;
	private static boolean isFdr = false;

	public TaskJobCheckUcb (int gridx, int gridy, JTextField uf) {
		super(gridx, gridy, "Checking availability of UCB " + uf.getText(), "chkucb.jcl");
		ucbField = uf;
	}

	protected void jobActionBeforeExecute() {
		Global.subMap.setProperty("ucb", ucbField.getText());
	}

	protected void jobActionAfterExecute() throws TaskError, ReplaceError {

		int volidx = Util.searchStartsWith(jobout, "VOL=");

		// No VOL= line means the UCB is unusable; removing UCB:<ucb> stops a volser from an
		// earlier check lingering.
		if (volidx < 0) {
			ucbField.requestFocus();
			Global.subMap.remove("UCB:" + ucbField.getText());
			throw new TaskError("UCB " + ucbField.getText() + " is not available for use.");
		}

		// Save the volser under a VOL:volser=ucb property for reference later
		// Also save the ucb for the volser under a UCB:ucb=volser property for reference later
		String vol = jobout[volidx].substring(4, 10);
		// The volser is taken from fixed columns 4 to 9, e.g. "VOL=ABC123 ..." gives ABC123; a
		// line shorter than 10 characters throws.
		Global.subMap.setProperty("VOL:" + vol, ucbField.getText());
		Global.subMap.setProperty("UCB:" + ucbField.getText(), vol);
		Global.subMap.setProperty("OKUCB:" + ucbField.getText(), vol);
	}
}
