/*
 * Runs chkcons.jcl to check that the UCB typed in a text field is a console. The field's text goes
 * into the shared substitution map as "ucbcons" before the job; a nonzero return code then clears
 * any OKCONS marker for that UCB, refocuses the field and fails the task.
 */
package tasks;

import javax.swing.JTextField;

import elnetix.Global;

import utils.ReplaceError;

public final class TaskJobCheckCons extends TaskJob {

	private JTextField ucbField;

	public TaskJobCheckCons (int gridx, int gridy, JTextField ucbField) {
		super(gridx, gridy, "Checking that UCB is a console: " + ucbField.getText(), "chkcons.jcl");
		this.ucbField = ucbField;
	}

	protected void jobActionBeforeExecute() {
		Global.subMap.setProperty("ucbcons", ucbField.getText());
	}

	protected void jobActionAfterExecute() throws TaskError, ReplaceError {

		if (job.returnCode() != 0) {
			ucbField.requestFocus();
			Global.subMap.remove("OKCONS:" + ucbField.getText());
			throw new TaskError("UCB " + ucbField.getText() + " is not a console.");
		}
        
		// Only the presence of the OKCONS:<ucb> key records a passed check, so its value is left
		// empty.
		Global.subMap.setProperty("OKCONS:" + ucbField.getText(), "");
	}
}
