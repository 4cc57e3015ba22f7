/*
 * Uploads the application archive <fmid>.GZ to the host by FTP. When the substitution map already
 * holds an entry named after that file, it instead sets a cache prefix from that entry and marks
 * the task skipped. The file is looked for in the current directory, then in appcd_path, with a
 * mount dialog repeated until it can be read. Track sizes derived from prime1 are stored in the
 * map under the names the bracketed placeholders in FTP_COMMANDS use.
 */
package tasks;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

import elnetix.AbstractCard;
import elnetix.Global;

import utils.Log;
import utils.ReplaceError;
import utils.Util;

public final class TaskUploadApp extends Task {

	protected String fmid;
	protected String filename;
    
	protected int prime1;

	final String[] FTP_COMMANDS = {
		"[userid]",
		"[password]",
		"cd '[userid]'",
		"bin",
		"quote site lrecl=80 recfm=fb blksize=27920 retpd=00000 prim=[apptrk40] sec=[apptrk20] tracks",
		"put [cdrom]\\[filename]",
		"quit"};

	public TaskUploadApp (int gridx, int gridy, String msg, String fmid, int prime1) {
		super(gridx, gridy, msg);
		this.fmid = fmid;
		this.filename = fmid + ".GZ";
		this.prime1 = prime1;
	}

	protected void run() throws TaskError, ReplaceError {
		Global.subMap.setProperty("filename", filename);

		String restore = Global.subMap.getProperty(filename);
		if (restore != null) {
			Log.print(filename + " already uploaded");
			Global.subMap.setProperty("cache_prefix", restore + ".");
			markSkipped();
			return;
		}

		// Clears a prefix left in the shared map by an earlier skipped upload.
		Global.subMap.setProperty("cache_prefix", "");

		AbstractCard.setMessageOnGuiThread("");

		// Get the CD image and ask for mount if needed
		String pathName = ".";
		File fName = new File(pathName, filename);

		if (! fName.canRead()) {
			Log.print("Not found: " + fName);

			pathName = Global.subMap.getProperty("appcd_path");

			fName = new File(pathName, filename);

			// Loops until the file is readable; cancelling the dialog (a null input) ends the task
			// with an error.
			while (! fName.canRead()) {
				Log.print("Request mount of application CD on " + pathName + " for " + fName);

				Object input = null;
				try {
					AppDialogRequestMount dlog = new AppDialogRequestMount(pathName);
					SwingUtilities.invokeAndWait(dlog);
					input = dlog.getInputValue();
				} catch (InvocationTargetException e) {
					throw new TaskError("TaskUploadBin: " + e);
				} catch (InterruptedException e) {
					throw new TaskError("TaskUploadBin: " + e);
				}

				// User terminated the program
				if (input == null)
					throw new TaskError("Quickload terminated - CD not available");

				pathName = ((String)input).trim();

				// An empty path will automatically default to the current directory
				if (pathName.length() == 0)
					pathName = ".";

				// The entered path is kept in the parameter map, while the next lookup in this
				// loop uses pathName directly.
				Global.parmMap.setProperty("appcd_path", pathName);

				fName = new File(pathName, filename);
			}
		}

		Global.subMap.setProperty("cdrom", pathName);
		Global.subMap.setProperty("fmid", fmid);

		AbstractCard.setMessageOnGuiThread("Uploading file " + filename);

		// Now ftp the files onto the MVS system
		Global.subMap.setProperty("prime1", Integer.toString(prime1));
		// Each value rounds a fraction of prime1 up: for 100 tracks secondary1 is 25, apptrk50 is
		// 50, apptrk40 is 40 and apptrk20 is 20; for 101 they are 26, 51, 41 and 21.
		Global.subMap.setProperty("secondary1", Integer.toString((prime1 + 3) / 4));

		Global.subMap.setProperty("apptrk", Integer.toString(prime1));
		Global.subMap.setProperty("apptrk50", Integer.toString((prime1 + 1) / 2));
		Global.subMap.setProperty("apptrk40", Integer.toString((prime1*2 + 3) / 5));
		Global.subMap.setProperty("apptrk20", Integer.toString((prime1+4)/5));

		String[] output = Ftp.run(FTP_COMMANDS);

		// Success is recognised only by this FTP reply line; otherwise the whole FTP transcript is
		// logged and the task fails.
		int idx = Util.searchStartsWith(output, "250 Transfer completed successfully");

		if (idx < 0) {
			Log.info(output);
			throw new TaskError("Upload of " + filename + " failed.");
		}

		AbstractCard.setMessageOnGuiThread("");
	}

	public String getFileName() {
		return filename;
	}
}
