package tasks;

import java.io.IOException;

import elnetix.AbstractCard;
import elnetix.Global;

import utils.Log;
import utils.Position;
import utils.ReplaceError;
import utils.Util;

/** Class to run a ZOS job via the JES2 FTP interface. */

public class MvsJob {

    //------------------------------------------------------------------------
    // Inner class to hold jobKilled flag
    //------------------------------------------------------------------------
    private static class HoldJobKilled {
        boolean value = false;
        synchronized void setValue(boolean newValue) {
            this.value = newValue;
        }
        synchronized boolean getValue() {
            return this.value;
        }
    }

    /**
     * Shared by all MvsJob instances and used as the lock that serializes every FTP exchange with
     * JES. Only killCurrentJob changes it, and only to true.
     */
    public static HoldJobKilled jobKilled = new HoldJobKilled();

    //------------------------------------------------------------------------
    // instance data
    //------------------------------------------------------------------------
    String jclFileName;  // JCL file name
    String[] jcl;   // array of JCL card images
    /**
     * "????????" means no job number yet; execute resets it on every call.
     */
    String jobNumber = "????????"; // ZOS job no
    String[] jobout = null;  // ZOS job output, or null if no output yet
    String legend;  // legend for GUI panel

    public MvsJob(String jclFileName, String legend) {
        this.jclFileName = jclFileName;
        this.legend = legend;

        // Read JCL
        try {
            // A read failure ends the process instead of throwing.
            this.jcl = Util.readFile(this.jclFileName);
        } catch(IOException e) {
            Log.printError("MvsJob: error reading jcl (" + jclFileName + "): " + e);
            System.exit(-1);
        }

    }

    //========================================================================
    // FTP commands to submit, get status, retrieve, purge job
    //========================================================================

    // FTP commands for various purposes.
    // The replaceable pattern variables are [pat var].

    // FTP commands to submit jcl and capture no. of submitted job
    static final String[] FTP_SUBMIT = new String[] {
        "[userid]",
        "[password]",
        "ascii",
        "quote site filetype=jes",
        "put _jcl.tmp",
        "quit" };

    // FTP commands to list jobs
    static final String[] FTP_WAIT = new String[] {
        "[userid]",
        "[password]",
        "quote site filetype=jes",
        "dir",
        "quit" };

    // FTP commands to capture the job's output
    static final String[] FTP_JOB_OUTPUT = new String[] {
        "[userid]",
        "[password]",
        "quote site filetype=jes",
        "get [jno]",   // jno present, substituted when defined
        "quit" };

    // FTP commands to delete a job
    static final String[] FTP_KILL_JOB = new String[] {
        "[userid]",
        "[password]",
        "quote site filetype=jes",
        "del [jno]",   // jno present, substituted when defined
        "quit" };

    //========================================================================
    // run
    //========================================================================

    /**
     * Execute the Job, using FTP to run the job and collect output.
     * @return job output lines
     * @throws TaskError if job submission fails
     * @throws ReplaceError if a substitution fails
     */
    public String[] execute()
        throws TaskError, ReplaceError
    {
        String[] lines;
        String[] line;

        // Induction
        jobNumber = "????????";
        jobout = null;
        AbstractCard.setMessageOnGuiThread(legend + " (submitting job)");

        //------------------------------------------------------------
        // Write JCL to disk file for FTP
        //------------------------------------------------------------
        String[] lnout = null;
        try {
            // JCL pattern variables are filled from Global.subMap; the result goes to _jcl.tmp,
            // the file FTP_SUBMIT uploads.
            lnout = Util.replace(this.jcl, Global.subMap);
            Util.writeFile("_jcl.tmp", lnout);
        } catch(IOException e) {
            Log.printError("MvsJob: error writing jcl: " + e);
            System.exit(-1);
        }

        //------------------------------------------------------------
        // Submit job to JES via FTP
        //------------------------------------------------------------
        int iline = -1;  // FTP connection line
        // After a kill this thread waits on the lock forever. Nothing in this class calls notify,
        // and interrupts are swallowed, so nothing more is submitted.
        synchronized(jobKilled) { // serialize with kill; block for good once killed
            if(jobKilled.getValue()) {
                while(true) {
                    try {
                        while(true) jobKilled.wait();
                    }
                    catch (InterruptedException e) {}
                }
             }
            // Submitting under the lock means killCurrentJob runs either before this block, which
            // then blocks it, or after jno is set, so it can purge the new job.
            line = Ftp.run(FTP_SUBMIT);
    
            iline = Util.searchStartsWith( line, "250-It is known to JES as ");
            if (iline < 0) {
                Log.info(line);
                throw new TaskError("Job submission failed.");
            }
            try {
                // The job number is the 8 characters after the reply prefix: "250-It is known to
                // JES as JOB01234" gives "JOB01234". A shorter line is reported as an invalid job
                // number.
                jobNumber = line[iline].substring("250-It is known to JES as ".length(),
                    "250-It is known to JES as ".length() + 8);
                Global.subMap.setProperty("jno", jobNumber);
            }
            catch(IndexOutOfBoundsException e) {
                Log.info(line);
                throw new TaskError("Invalid job number: " + e.getMessage());
            }
        }
        Log.print("MVS job started: " + jobNumber);
        AbstractCard.setMessageOnGuiThread(legend + " (running " + jobNumber + ")");
        // The 221 quit reply must follow the JES line. The job is already submitted even if this
        // check fails.
        iline = Util.searchStartsWith( line, "221 ", iline + 1);
        if (iline < 0) {
            Log.info(line);
            throw new TaskError("Problem with FTP process.");
        }

        //------------------------------------------------------------
        // Wait for completion
        //------------------------------------------------------------
        int delay = 2000 ; // delay between tries in milliseconds
        // Polls with no time limit, sleeping 2 s, 4 s, ... up to 20 s and then 20 s each round.
        // Only OUTPUT status, a thrown error or a process exit ends it.
        while(true) {
            synchronized(jobKilled) {
                lines = Ftp.run(FTP_WAIT);
            }
            // A match is any line containing the job number; null means the job is not listed yet.
            Position pos = Util.searchPosition(lines, jobNumber);
            if (pos != null) {
                iline = pos.getLine();
                Log.console(lines[iline].trim());
                // Look for " OUTPUT " on response line
                if (lines[iline].indexOf(" OUTPUT ") >= 0) {
                    AbstractCard.setMessageOnGuiThread(legend
                        + " (output " + jobNumber + ")");

                    // Job execution completed; retrieve output
                    synchronized(jobKilled) {
                        // Same permanent block as at submission: if a kill came while the job ran,
                        // its output is never fetched.
                        if(jobKilled.getValue()) {
                            while(true) {
                                try { while(true) jobKilled.wait(); }
                                catch (InterruptedException e) {}
                            }
                         }
    
                        // FTP get stores the output in a local file named after the job number,
                        // which is read back below.
                        lines = Ftp.run(FTP_JOB_OUTPUT);
                        // Removing jno under the lock keeps a later killCurrentJob from purging a
                        // finished job.
                        Global.subMap.remove("jno");
                    }
    
                    // Read job output from local file
                    try {
                        jobout = Util.readFile(jobNumber);
                    } catch(IOException e) {
                        Log.printError(e.toString());
                        System.exit(-1);
                    }
    
                    // Log unexpected step completion codes
                    iline = -1;
                    Position step;
                    while (true) {
                        if ((step = Util.searchPosition(jobout, " STEP WAS ", iline+1)) == null) break;
                        iline = step.getLine();
                        if (jobout[iline].indexOf("COND CODE 0000") < 0)
                            Log.info(jobout[iline]);
                    }
                    AbstractCard.setMessageOnGuiThread("");
                    return(jobout);
                }

            }
            else {
                Log.console("waiting for job to start");
            }
            try { 
                Thread.sleep(delay);
                if(delay < 20000) delay += 2000;  // growing delay, capped
            }
            catch (InterruptedException e) {}
        } // end while for job completion

    } // end MvsJob.execute

    //------------------------------------------------------------
    // Check that job completed.
    //------------------------------------------------------------

    public void checkCompletion()
        throws TaskError
    {
        // Check for normal completion
        if (Util.searchPosition(jobout, "  LOG 'QUICKLOAD JOB COMPLETED OK'") == null) {
            // Reached when the job output lacks the completion marker. Call only after execute has
            // filled jobout.
            Log.printError("Job did not complete: " + jobNumber);
            Log.info(jobout);
            // - - for test: log and continue
            if (System.getProperty("test") == null) {
                throw new TaskError("Job did not complete: " + jobNumber);
            }
            Log.write("TaskJob: **** CONTINUING FOR TEST");
        }
    }

    //------------------------------------------------------------
    // Get return code
    //------------------------------------------------------------

    /**
     * Returns the completion code found on the first line containing
     * "STEP WAS EXECUTED - COND CODE " in the job output (jobout).
     * @return completion code of the first executed job step found
     * @throws TaskError if no COND CODE line is found or the code is not numeric
     */
    public int returnCode()
        throws TaskError
    {
        Position find;

        if ( (find = Util.searchPosition(jobout, "STEP WAS EXECUTED - COND CODE ")) == null) {
            Log.printError("Job executed no steps: " + jobNumber);
            throw new TaskError("Job executed no steps: " + jobNumber);
        }

        try {
        // The code is the 4 characters after the search text: "COND CODE 0012" gives 12. Only the
        // first such line in the output is read.
        int iret = Integer.parseInt(jobout[find.getLine()].substring(find.getEnd(), find.getEnd() + 4));
        return(iret);
        }
        catch (NumberFormatException e) {
            Log.printError("Invalid completion code text: " + jobNumber);
            throw new TaskError("Invalid completion code text: " + jobNumber);
        }
    }


    //------------------------------------------------------------
    // Get return code
    //------------------------------------------------------------

    /**
      * Return the return code of a specific named step ran in the job,
      * as indicated by the STEP WAS found in
      * the specified step output line in jobout.
      * @return completion code of the named job step
      * @throws TaskError if the step was not attempted or executed, or the code is not numeric
      */
     public int returnCode(String stepName)
         throws TaskError
     {
        int iret;

        // The leading space and " - STEP WAS" tie the match to the step name as printed just
        // before that text.
        Position find = Util.searchPosition(jobout, " "+stepName+" - STEP WAS");
        if ( find == null) throw new TaskError("Job "+jobNumber+" did not attempt step "+stepName);

        int iline = find.getLine();
        // The code is the 4 characters following "COND CODE ", which is 10 characters long, on the
        // step line: "COND CODE 0004" gives 4. A step line without it counts as not executed.
        int iCondCode = jobout[iline].indexOf("COND CODE ");
        if (iCondCode < 0) {
             throw new TaskError("Job "+jobNumber+" did not execute step "+stepName);
        }
        try {
            iret = Integer.parseInt(jobout[iline].substring(iCondCode+10, iCondCode+14));
            return(iret);
        }
        catch (NumberFormatException e) {
            throw new TaskError("Invalid completion code text: " + jobNumber);
        }

     }


    //------------------------------------------------------------
    // Get job number
    //------------------------------------------------------------
    public String getJobNumber() {
        return(jobNumber);
    }

    //------------------------------------------------------------
    // Purge the running job, if any, and mark jobs as killed.
    //------------------------------------------------------------
    public static void killCurrentJob() {
        // Waits for any submit or output fetch holding the lock. It purges only when a job number
        // is registered, then blocks every later submit and fetch. The flag is set even if
        // substitution fails.
        synchronized(jobKilled) { // wait for job submit to complete if running
            if (Global.subMap.getProperty("jno") != null) {
                Log.print("Purging MVS job (" + Global.subMap.getProperty("jno") + ")");
                AbstractCard.setMessageOnGuiThread("Purging MVS job (" + Global.subMap.getProperty("jno") + ")");
                try {
                    Ftp.run(FTP_KILL_JOB);
                } catch (ReplaceError e) {}
                AbstractCard.setMessageOnGuiThread("");
            }
            jobKilled.setValue(true);
        }
    }

} // end class MvsJob
