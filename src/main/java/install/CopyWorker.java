/*
 * Background job that copies each .GZ file listed under a CD: key in the shared qsDefaults from
 * the CD directory into the working directory, in order of volume name. construct builds
 * "volume:CD:file" strings, sorts them, and copies each file. When a file cannot be read, it asks
 * on the event thread for a mount path until the file is readable; a cancel exits the JVM.
 * finished then advances the wizard.
 */
package install;

import com.denova.JExpress.Installer.InstallPropertyNames;
import com.denova.io.FileSystem;
import com.denova.io.Log;
import com.denova.util.PropertyList;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Properties;

import javax.swing.SwingUtilities;

import utils.SwingWorker;

class CopyWorker extends SwingWorker implements InstallPropertyNames
{
	private CopyGzFiles panel;
	private PropertyList properties;
	private Log errorLog;

	private Properties qsDefaults;
	private String startDirectory;
	private String applicationDirectory;
	/**
	 * The current source directory. It starts as cdrom_path and is replaced by any path the user
	 * enters, so later files are looked for there too.
	 */
	private String cdromDirectory;

	CopyWorker(CopyGzFiles panel, PropertyList properties, Log errorLog)
	{
		this.panel = panel;
		this.properties = properties;
		this.errorLog = errorLog;
		errorLog.flush();
	}

	public Object construct()
	{
		boolean isZos;

		// AskCopyFiles.setActive must already have loaded these properties and added the CD: keys.
		qsDefaults = AskCopyFiles.getQsDefaults();

		// An opsys starting with z marks a z/OS system
		isZos = false;
		String opsys = qsDefaults.getProperty("opsys", "?");
		if (opsys.startsWith("z") ||
			opsys.startsWith("Z"))
		{
			isZos = true;
		}

		startDirectory = qsDefaults.getProperty("cdrom_path");
		applicationDirectory = qsDefaults.getProperty("working_path");

		cdromDirectory = startDirectory;

		ArrayList nameList = new ArrayList();

		String name;
		for (Iterator iterator = qsDefaults.keySet().iterator(); iterator.hasNext();)
		{
			name = (String)iterator.next();

			if (name.startsWith("CD:") &&
			    name.endsWith(".GZ"))
			{
				// The value of a CD: key is its volume name: key "CD:A.GZ" with value "VOL2" gives
				// "VOL2:CD:A.GZ".
				nameList.add(qsDefaults.getProperty(name) + ":" + name);
			}
		}

		// Entries are "volume:CD:file", so sorting orders them by volume

		String[] nameArray = (String[])nameList.toArray(new String[nameList.size()]);

		Arrays.sort(nameArray);

		for (int i = 0; i < nameArray.length; i++)
		{
			name = nameArray[i];

			int idx = name.indexOf(":CD:");

			// The volume name precedes the CD: key
			String cdName = name.substring(0, idx);

			// For "VOL2:CD:A.GZ", idx is 4, so cdName is "VOL2" and substring(8) gives "A.GZ".
			copyOneFile(name.substring(idx + 4), cdName);
		}
		return null;
	}

	private void copyOneFile(final String fileName, final String cdName)
	{
		File cdFile, targetFile;

		// The label is queued on the event thread because this method runs on the worker thread.
		SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					panel.getLegend().setText("Copying " + fileName);
				}
			});

		cdFile = new File(cdromDirectory, fileName);
		// Repeats the readability check after each new directory is entered, and leaves only once
		// the file can be read.
		while (true)
		{
			if (cdFile.canRead())
			{
				// We have the file
				break;
			}
			else
			{
				Object response = null;

				while (true)
				{
					try
					{
						DialogRequestMount dialogRequestMount = new DialogRequestMount(cdName, cdromDirectory);
						// Blocks the worker until the dialog has run on the event thread;
						// getInputValue then gives the entered path, or null on cancel.
						SwingUtilities.invokeAndWait(dialogRequestMount);
						response = dialogRequestMount.getInputValue();
						break;
					}
					catch (InvocationTargetException exc)
					{
						errorLog.write("CopyGzFiles: " + exc);
						errorLog.flush();
						System.exit(-1);
					}
					catch (InterruptedException exc)
					{
						errorLog.write("CopyGzFiles: " + exc);
						errorLog.flush();
						System.exit(-1);
					}

				}

				if (response == null)
				{
					// Cancelled
					errorLog.write("installation terminated - CD not available");
					errorLog.flush();
					System.exit(-1);
				}

				// A blank entry falls back to the original start directory. Whatever directory is
				// chosen stays in use for the remaining files.
				cdromDirectory = ((String) response).trim();
				if (cdromDirectory.length() == 0)
				{
					cdromDirectory = startDirectory;
				}

				cdFile = new File(cdromDirectory, fileName);
			}
		}

		targetFile = new File(applicationDirectory, fileName);

		// A copy failure is logged and the file is skipped, so the remaining files are still
		// copied.
		try
		{
			FileSystem.copyFile(cdFile, targetFile);
		}
		catch (Exception exc)
		{
			errorLog.write(exc, "Error copying " + fileName);
		}
	}

	// Runs on the event-dispatching thread.
	public void finished()
	{
		// Advances the wizard even if some copies failed.
		panel.showNextPanel();
	}
}
