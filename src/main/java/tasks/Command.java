/*
 * Runs an external command line and collects its standard output and standard error as lists of
 * lines. run starts the process and closes its input. It then drains both output streams on
 * separate threads at the same time, so that neither pipe fills up and stalls the process. It
 * returns only after both readers and the process have ended. Start failures and interruptions are
 * recorded as error lines rather than thrown, and the getters copy the lines collected so far.
 */
package tasks;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/** Runs a command line, waits for it to end and keeps its output and error lines. */

public class Command {

    private String commandLine;
    private ArrayList outLines = new ArrayList();
    private ArrayList errLines = new ArrayList();

    public Command(String commandLine) {
        this.commandLine = commandLine;
    }

    public void run() {
        try {
            // Runtime.exec(String) splits the line at whitespace into the program and its
            // arguments.
            Process p = Runtime.getRuntime().exec(commandLine);
            // The process gets no input: closing its stdin makes a program that reads it see end
            // of file at once.
            p.getOutputStream().close();
            Thread errReader = readLines(p.getErrorStream(), errLines);
            // Both reader threads are already running, so joining the output reader first cannot
            // block the error reader.
            readLines(p.getInputStream(), outLines).join();
            errReader.join();
            p.waitFor();
        } catch (IOException e) {
            // A start failure leaves outLines empty and puts a single message into errLines.
            errLines.add("Command: " + commandLine + ": " + e);
        } catch (InterruptedException e) {
            errLines.add("Command: " + commandLine + ": " + e);
        }
    }

    private static Thread readLines(final InputStream in, final ArrayList lines) {
        Thread t = new Thread() {
            public void run() {
                try {
                    BufferedReader br = new BufferedReader(new InputStreamReader(in));
                    String s;
                    // The reader threads fill the lists; the joins in run make their contents
                    // visible to the caller once run returns.
                    while ((s = br.readLine()) != null)
                        lines.add(s);
                    br.close();
                } catch (IOException e) {
                    lines.add(e.toString());
                }
            }
        };
        t.start();
        return t;
    }

    public String[] getOutStream() {
        return (String[]) outLines.toArray(new String[outLines.size()]);
    }

    public String[] getErrStream() {
        return (String[]) errLines.toArray(new String[errLines.size()]);
    }
}
