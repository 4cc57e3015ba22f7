/*
 * Wizard panel that shows copy progress while a CopyWorker copies the .GZ files in the background.
 * Each activation starts a new worker. The worker updates the label returned by getLegend and
 * calls showNextPanel when it is done. Both navigation buttons stay disabled, so the worker's
 * finish is what moves the wizard on.
 */
package install;

import com.denova.JExpress.Installer.InstallPropertyNames;
import com.denova.io.Log;
import com.denova.ui.GridBagControl;
import com.denova.ui.WizardPanel;
import com.denova.util.PropertyList;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

public class CopyGzFiles extends WizardPanel
		implements InstallPropertyNames
{
	private PropertyList properties;
	private Log errorLog;

	JLabel legend;

	public CopyGzFiles(PropertyList properties, Log errorLog)
	{
		super(properties, errorLog);
		this.properties = properties;
		this.errorLog = errorLog;

		this.setLayout(new BorderLayout());
		JPanel center = new JPanel();
		GridBagControl ctl = new GridBagControl(center);
		GridBagConstraints gbc = ctl.getConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		ctl.addVerticalSpace();

		// Legend
		legend = new JLabel("Preparing to copy files");
		ctl.endRow(gbc, legend);

		ctl.addVerticalSpace();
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

	public void setActive(boolean b)
	{
		if (b)
		{
			// Perform the work in another thread
			CopyWorker worker = new CopyWorker(this, properties, errorLog);
			worker.start();
		}
	}

	public boolean isPreviousButtonEnabled()
	{
		return false;
	}

	public boolean isNextButtonEnabled()
	{
		return false;
	}

	public String getName()
	{
		return "CopyGzFiles";
	}

	/**
	 * Package-private so CopyWorker can change the label text; CopyWorker does so through
	 * invokeLater.
	 */
	JLabel getLegend()
	{
		return legend;
	}
}
