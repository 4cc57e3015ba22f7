/*
 * Static logger. print sends a message to standard output and, with an HH:mm:ss timestamp, to
 * quickload.log. printError sends it to standard error and to the file with an ERROR: prefix. info
 * writes to the file only, without a timestamp. The writer is opened on first use.
 */
package utils;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
	Writes messages to the console and to the log file in the working
	directory.
**/

public class Log {

	public static final String LOG_FILE_NAME = "quickload.log";

	private static PrintWriter writer = null;

	private Log() {
	}

	public static synchronized PrintWriter getWriter() {
		if (writer == null) {
			try {
				// Opening the file truncates the log of an earlier run, and autoflush true makes
				// each println reach the file at once.
				writer = new PrintWriter(new FileWriter(LOG_FILE_NAME), true);
			} catch (IOException e) {
				System.err.println("Log: " + e);
				// If the file cannot be opened, log lines go to standard error instead. No later
				// attempt to open the file is made, since writer is no longer null.
				writer = new PrintWriter(System.err, true);
			}
		}
		return writer;
	}

	public static String makeTimedMessage(String s) {
		return new SimpleDateFormat("HH:mm:ss").format(new Date()) + "  " + s;
	}

	public static void print(String s) {
		console(s);
		write(s);
	}

	public static void printError(String s) {
		System.err.println(s);
		write("ERROR: " + s);
	}

	public static void console(String s) {
		System.out.println(s);
	}

	public static void write(String s) {
		getWriter().println(makeTimedMessage(s));
	}

	public static void info(String s) {
		getWriter().println(s);
	}

	public static void info(String[] s) {
		for (int i = 0; i < s.length; i++)
			info(s[i]);
	}
}
