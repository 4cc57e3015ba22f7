package tasks;

import utils.ReplaceError;

/** Task to execute MVS JCL as a background job. */

public class TaskJob extends Task {

    //------------------------------------------------------------------------
    // instance data
    //------------------------------------------------------------------------
    private String jclFileName;
    /**
     * Output of the most recent execute; null until a submitted job has returned output.
     */
    protected String[] jobout = null;  // ZOS job output, or null if no output yet
    protected MvsJob job = null;
    
    /** Constructs with layout information and name of file containing JCL. */
    public TaskJob(int gridx, int gridy, String legend, String jclFileName) {
        super(gridx, gridy, legend);
        this.jclFileName = jclFileName;
    }

    /** Constructs with layout information only */
    public TaskJob(int gridx, int gridy, String legend) {
        // With this constructor, setJclFileName must be called before run, since MvsJob reads the
        // file when it is built.
        this(gridx, gridy, legend, null);
    }
    
    public String getJclFileName() {
        return(jclFileName);
    }
    
    public void setJclFileName(String jclFileName) {
        this.jclFileName = jclFileName;
    }

    //------------------------------------------------------------------------
    // run (implementation method) - execute MvsJobs and check results.
    //------------------------------------------------------------------------

    protected void run()
        throws TaskError, ReplaceError
    {
        // Hooks run in order: before-hook, then submit and wait, then after-hook on the output,
        // then completion check. A TaskError at any step stops the rest.
        jobActionBeforeExecute();
        // A new MvsJob is built for each run, so the JCL file is read again each time.
        job = new MvsJob(jclFileName, legend);
        jobout = job.execute();  // may throw TaskError
        jobActionAfterExecute();
        jobActionCheckCompletion();
    }

    //------------------------------------------------------------------------
    // jobActionBeforeExecute - override if task must do any special processing before job started.
    //------------------------------------------------------------------------
    protected void jobActionBeforeExecute()
        throws TaskError, ReplaceError
    {}

    //------------------------------------------------------------------------
    // jobActionAfterExecute - override if task has check to apply to job output immediately
    // after job executes (e.g., duplicate catalogname).
    //------------------------------------------------------------------------
    protected void jobActionAfterExecute()
        throws TaskError, ReplaceError
    {}

    //------------------------------------------------------------------------
    // jobActionCheckCompletion - override if task requires specific treatment of job completion code.
    //------------------------------------------------------------------------
    protected void jobActionCheckCompletion()
        throws TaskError
    {
        // By default the output must contain the completion marker; subclasses override this to
        // judge return codes instead.
        job.checkCompletion();
    }

}
