/*
 * Base wizard panel for install steps whose work runs in a background thread. On activation it
 * starts run() on a new Thread, unless panelActivated is already true, in which case it moves
 * straight to the next panel. The constructor lays out a wrapped legend whose text and height come
 * from the subclass hooks getLegend and getLegendHeight. doSystemCommand runs a command through
 * Command, logs the command and its error output, and returns its output lines.
 */
package install;

import com.denova.JExpress.Installer.InstallPropertyNames;
import com.denova.io.Log;
import com.denova.ui.GridBagControl;
import com.denova.ui.WizardPanel;
import com.denova.util.PropertyList;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

import tasks.Command;

public abstract class AbstractInstall extends WizardPanel
		implements Runnable, InstallPropertyNames
{
	JLabel myLabel;

	public AbstractInstall(PropertyList properties, Log errorLog)
	{
		super(properties, errorLog);

		this.setLayout(new BorderLayout());
		JPanel center = new JPanel();
		GridBagControl ctl = new GridBagControl(center);
		GridBagConstraints gbc = ctl.getConstraints();
		gbc.anchor = GridBagConstraints.WEST;

		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		ctl.addVerticalSpace();

		// Legend
		JTextArea legend = new JTextArea();
		// getLegendHeight and getLegend are called here, from the base constructor, before
		// subclass fields are initialized, so overrides must not rely on those fields.
		Dimension dim = new Dimension(300, getLegendHeight());
		legend.setPreferredSize(dim);
		legend.setLineWrap(true);
		legend.setWrapStyleWord(true);
		legend.setFont(center.getFont());
		legend.setBackground(center.getBackground());
		legend.setText(getLegend());
		ctl.endRow(gbc, legend);

		ctl.addVerticalSpace();

		BevelBorder bb = new BevelBorder(BevelBorder.LOWERED);
		EmptyBorder eb = new EmptyBorder(5,5,5,5);

		JPanel borderedpanel = new JPanel(new GridLayout(1, 1));
		borderedpanel.setBorder(bb);

		JPanel padpanel = new JPanel(new GridLayout(1, 1));
		padpanel.setBorder(eb);
		padpanel.add(center);
		borderedpanel.add(padpanel);
		this.add(borderedpanel, BorderLayout.CENTER);
	}

	protected int getLegendHeight()
	{
		return 120;
	}

	/**
	 * Both navigation buttons are disabled while this panel is shown; setActive moves on with
	 * showNextPanel once panelActivated is true.
	 */
	public boolean isPreviousButtonEnabled()
	{
		return false;
	}

	public boolean isNextButtonEnabled()
	{
		return false;
	}

	public void userCanceled()
	{
		getErrorLog().write("User cancelled installation.");
	}


	public void reset()
	{
		// Clearing the flag makes the next activation start run() again instead of skipping ahead.
		panelActivated = false;
	}

	/**
	 * Deactivation does nothing. On activation, run() executes on its own thread, not the
	 * event-dispatch thread.
	 */
	public void setActive(boolean b)
	{
		if(b)
		{
			if(panelActivated)
			{
				showNextPanel();
			}
			else
			{
				new Thread(this).start();
			}
		}
	}

	public abstract void run();

	protected abstract String getLegend();

	boolean panelActivated = false;

	/**
	 * Runs cmd synchronously and always writes each stderr line to the error log. showErrors
	 * controls only whether the stdout lines are logged as well; the stdout lines are returned in
	 * either case.
	 */
	protected String[] doSystemCommand(String cmd, boolean showErrors)
	{
		Command command = new Command(cmd);

		getErrorLog().write("System Command: " + cmd);

		command.run();
		String[] errArray = command.getErrStream();
		String[] outArray = command.getOutStream();

		for (int i = 0; i < errArray.length; i++)
		{
			getErrorLog().write(errArray[i]);
		}

		if (showErrors)
		{
			for (int i = 0; i < outArray.length; i++)
			{
				getErrorLog().write(outArray[i]);
			}
		}
		return outArray;
	}

	/**
	 * Logs both streams and discards the output.
	 */
	protected void doSystemCommand(String cmd)
	{
		doSystemCommand(cmd, true);
	}
}
