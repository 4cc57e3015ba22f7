package tasks;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

import elnetix.AbstractCard;
import elnetix.Global;
import elnetix.Parms;

import utils.Log;
import utils.ReplaceError;
import utils.Util;

public final class TaskUploadBin extends Task {

	/**
	 * Not final because run() swaps in UPLOAD_COMMANDS for large uploads, and the swap remains for
	 * later runs of the same instance.
	 */
	String[] FTP_COMMANDS = {
		"[userid]",
		"[password]",
		"cd '[userid]'",
		"bin",
		"quote site lrecl=80 recfm=FB blksize=27920 retpd=00000 conddisp=CATLG prim=[prime1] sec=[secondary1] tracks [unitvol]",
		"put [cdrom]\\[filename]",
		"quit"};

	final String[] UPLOAD_COMMANDS = {
		"[userid]",
		"[password]",
		"cd '[userid]'",
		"bin",
		"quote site conddisp=CATLG",
		"put [cdrom]\\[filename] VOLUME.GZ",
		"quit"};

	protected String filename;
    
	protected int prime1;
	protected int prime2;

	/**
	 * These hold substitution-map keys, not values; the six-argument constructor leaves them null,
	 * so the restart getters return null.
	 */
	protected String rstvol = null;
	protected String rstucb = null;

	public TaskUploadBin (int gridx, int gridy, String msg, String fn, int p1, int p2, String rv, String ru) {
		super(gridx, gridy, msg);
		this.filename = fn;
		this.prime1 = p1;
		this.prime2 = p2;
		this.rstvol = rv;
		this.rstucb = ru;
	}
	public TaskUploadBin (int gridx, int gridy, String msg, String fn, int p1, int p2) {
		super(gridx, gridy, msg);
		this.filename = fn;
		this.prime1 = p1;
		this.prime2 = p2;
	}

	protected void run() throws TaskError, ReplaceError {
		Global.subMap.setProperty("filename", filename);

		// Save the restart name of this file in the parameter file
		String restore = getRestartName();
		// Stored before the CD and skip checks, so even a skipped upload updates the restart
		// entry; for "vol1.gz" the entry becomes "VOL1".
		if (restore != null) {
			Global.parmMap.setProperty("restart", restore);
			Parms.storeProperties();
		}

		Global.subMap.setProperty("prime2", Integer.toString(prime2));

		// Required even when the file turns out to be already uploaded, because this check comes
		// before the skip.
		String cdvol = Global.subMap.getProperty("CD:" + filename);
		if (cdvol == null)
			throw new TaskError("No CD volume given for " + filename + " in property file");

		restore = Global.subMap.getProperty(filename);
		if (restore != null) {
			Log.print(filename + " already uploaded");
			// For a skipped file the name combines the stored entry and the file name, e.g.
			// "X.VOLUME1.GZ" for entry "X".
			Global.subMap.setProperty("gzfilename", restore + "." + filename);
			markSkipped();
			return;
		}

		// LOADLIB.XMIT keeps its own name; every other file is referred to as VOLUME.GZ, the
		// target name used in UPLOAD_COMMANDS.
		if (filename.equals("LOADLIB.XMIT")) {
			Global.subMap.setProperty("gzfilename", filename);
		} else {
			Global.subMap.setProperty("gzfilename", "VOLUME.GZ");
		}

		AbstractCard.setMessageOnGuiThread("");

		// Get the CD image and ask for mount if needed
		String pathName = ".";
		File fName = new File(pathName, filename);

		if (! fName.canRead()) {
			pathName = Global.subMap.getProperty("cdrom_path");

			fName = new File(pathName, filename);

			while (! fName.canRead()) {
				Log.print("Request mount of " + cdvol + " on " + pathName);

				Object input = null;
				try {
					DialogRequestMount dlog = new DialogRequestMount(cdvol, pathName);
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

				Global.parmMap.setProperty("cdrom_path", pathName);

				fName = new File(pathName, filename);
			}
		}

		Global.subMap.setProperty("cdrom", pathName);

		// Uploads of 100 tracks or more are directed to the jesvol volume
		if (prime1 >= 100) {
			// With the swap to UPLOAD_COMMANDS, the site command sends only conddisp, so prim, sec
			// and unitvol are not sent for these uploads.
			Global.subMap.setProperty("unitvol", "unit=3390 vol=" + Global.subMap.getProperty("jesvol"));
			FTP_COMMANDS = UPLOAD_COMMANDS;
		} else {
			Global.subMap.setProperty("unitvol", "");
		}

		AbstractCard.setMessageOnGuiThread("Uploading file " + filename);

		// Now ftp the files onto the MVS system
		Global.subMap.setProperty("prime1", Integer.toString(prime1));
		// Secondary allocation is a quarter of prime1, rounded up: 100 gives 25 and 30 gives 8.
		Global.subMap.setProperty("secondary1", Integer.toString((prime1+3)/4));

		String[] output = Ftp.run(FTP_COMMANDS);

		// Only this reply line counts as success; otherwise the FTP transcript is logged and the
		// task fails.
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

	public String getRestartName() {
		// Upper-casing first lets ".gz" match; names without that suffix give null, and run() then
		// leaves the restart entry unchanged.
		String fn = filename.toUpperCase();
		String nm = null;
		if (fn.endsWith(".GZ"))
			nm = fn.substring(0, fn.length() - 3);
		return nm;
	}

	public String getRestartVolume() {
		// Yields null when no key was given or the key has no entry in the substitution map.
		return rstvol != null ? Global.subMap.getProperty(rstvol) : null;
	}

	public String getRestartUcb() {
		return rstucb != null ? Global.subMap.getProperty(rstucb) : null;
	}
}
