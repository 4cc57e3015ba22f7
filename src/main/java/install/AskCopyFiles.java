/*
 * Wizard panel that asks whether to copy compressed files, and on each activation prepares the
 * shared qsDefaults properties that CopyWorker later reads. Activation disables the CopyGzFiles
 * panel and loads qsdefaults.txt from the application directory. It then records the directory
 * paths, reads the optional opsys and oprel files from the start directory, and copies the .GZ
 * entries for the detected system to CD: keys. Finally it rewrites the file and shows its
 * jexpress_ask_legend text. isOk enables CopyGzFiles again only when Yes is selected. A failure to
 * read or write the file is logged, and the JVM exits.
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
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Properties;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

public class AskCopyFiles extends WizardPanel
		implements InstallPropertyNames
{
	/**
	 * Static and shared with CopyWorker through getQsDefaults. load adds to the existing contents,
	 * so keys from an earlier activation remain.
	 */
	private static Properties qsDefaults = new Properties();

	private PropertyList properties;
	private Log errorLog;

	JRadioButton yesButton;
	JRadioButton noButton;
	JTextArea legend;

	public AskCopyFiles(PropertyList properties, Log errorLog)
	{
		super(properties, errorLog);
		this.properties = properties;
		this.errorLog = errorLog;

		this.setLayout(new BorderLayout());
		JPanel center = new JPanel();
		GridBagControl ctl = new GridBagControl(center);
		GridBagConstraints gbc = ctl.getConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		ctl.addVerticalSpace();

		// Legend
		legend = new JTextArea();
		Dimension dim = new Dimension(300, 180);
		legend.setPreferredSize(dim);
		legend.setLineWrap(true);
		legend.setWrapStyleWord(true);
		legend.setFont(center.getFont());
		legend.setBackground(center.getBackground());
		ctl.endRow(gbc, legend);

		ctl.addVerticalSpace();
		// Yes
		yesButton = new JRadioButton("Yes", true);
		// No
		noButton = new JRadioButton("No", false);
		ButtonGroup bg = new ButtonGroup();
		Box box = Box.createHorizontalBox();
		bg.add(yesButton);
		box.add(yesButton);
		bg.add(noButton);
		box.add(noButton);
		ctl.endRow(gbc, box);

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
			// Only isOk turns this back on, and only when Yes is chosen, so answering No leaves
			// the copy panel disabled.
			setEnabledNamedPanel("CopyGzFiles", false);

			File file;
			FileInputStream fis;
			BufferedInputStream bis;
			BufferedReader reader;

			/*
				Load the qsDefaults properties list,
				add the directory and system properties,
				then rewrite it.
			*/
			String startDirectory = getPropertyList().getProperty("startDirectory");
			String applicationDirectory = getPropertyList().getProperty("applicationDirectory");
			File defaultFile = new File(applicationDirectory, "qsdefaults.txt");

			try
			{
				fis = new FileInputStream(defaultFile);
				bis = new BufferedInputStream(fis);
				qsDefaults.load(bis);
				bis.close();
			}
			catch (IOException exc)
			{
				errorLog.write(exc, "Failed reading properties from qsdefaults.txt");
				errorLog.flush();
				// A missing or unreadable defaults file ends the installer with status -1, after
				// the log is flushed.
				System.exit(-1);
			}

			// CopyWorker later reads cdrom_path as the source directory and working_path as the
			// target directory.
			qsDefaults.setProperty("cdrom_path", startDirectory);
			qsDefaults.setProperty("appcd_path", startDirectory);
			qsDefaults.setProperty("working_path", applicationDirectory);

			// Get the opsys
			try
			{
				// opsys and oprel are optional. If the file is missing or empty, the key keeps any
				// value loaded from qsdefaults.txt.
				file = new File(startDirectory, "opsys");
				reader = new BufferedReader(new FileReader(file));
				String opsys = reader.readLine();
				if (opsys != null)
				{
					qsDefaults.setProperty("opsys", opsys.trim());
				}
				reader.close();
			}
			catch (IOException exc)
			{
				// ignore
			}

			// Get the oprel
			try
			{
				file = new File(startDirectory, "oprel");
				reader = new BufferedReader(new FileReader(file));
				String oprel = reader.readLine();
				if (oprel != null)
				{
					qsDefaults.setProperty("oprel", oprel.trim());
				}
				reader.close();
			}
			catch (IOException exc)
			{
				// ignore
			}

			// An opsys starting with z marks a z/OS system
			boolean isZos = false;
			// The "?" default means a missing opsys is treated as not z/OS, so the SCD: prefix is
			// chosen.
			String opsys = qsDefaults.getProperty("opsys", "?");
			if (opsys.startsWith("z") ||
			    opsys.startsWith("Z"))
			{
				isZos = true;
			}

			String prefix = "SCD:";
			if (isZos)
			{
				prefix = "ZCD:";
			}

			// Copy the GZ entries matching the opsys to plain CD: keys

			Object[] key = qsDefaults.keySet().toArray();
			String name;
			for (int i = 0; i < key.length; i++)
			{
				name = (String)key[i];

				if (name.startsWith(prefix) &&
				    name.endsWith(".GZ"))
				{
					// Dropping the first character turns "SCD:X.GZ" or "ZCD:X.GZ" into "CD:X.GZ"
					// with the same value, overwriting any CD: entry of that name. Entries under
					// the other system's prefix are left uncopied.
					qsDefaults.setProperty(name.substring(1), qsDefaults.getProperty(name));
				}
			}

			// Rewrite the properties

			try
			{
				FileOutputStream fos = new FileOutputStream(defaultFile);
				PrintStream ps = new PrintStream(fos);
				// Writes every key, including the new CD: ones, back over qsdefaults.txt, with
				// "Quickload Defaults" as the header comment.
				qsDefaults.store(ps, "Quickload Defaults");
				ps.close();
			}
			catch (IOException exc)
			{
				errorLog.write(exc, "Failed rewriting properties to qsdefaults.txt");
				errorLog.flush();
				System.exit(-1);
			}

			// The legend text comes from the defaults file; if the key is absent, the legend is
			// cleared.
			legend.setText(qsDefaults.getProperty("jexpress_ask_legend"));
		}
	}

	/**
	 * Yes enables the copy panel. No returns true without enabling it. If neither button is
	 * selected, a note is shown and false is returned.
	 */
	public boolean isOk()
	{
		boolean isOK = true;

		if (yesButton.isSelected())
		{
			setEnabledNamedPanel("CopyGzFiles", true);
		}
		else if (!noButton.isSelected())
		{
			note("Please select Yes or No.");
			isOK = false;
		}

		return isOK;
	}

	public String getName()
	{
		return "AskCopyFiles";
	}

	/**
	 * Returns the shared object itself, so CopyWorker sees the entries that setActive added.
	 */
	public static Properties getQsDefaults()
	{
		return qsDefaults;
	}
}
