package tasks;

import elnetix.Global;

import utils.Log;
import utils.ReplaceError;
import utils.Util;

/** Task to determine if FTP responds - used if MvsJob tasks are to be run. */

final public class TaskCheckFtp
    extends Task
{
    private final String CACHE_PREFIX = "QSUPLOAD";
    
    // specify FTP commands to list cache
    private final String[] FTP_COMMANDS = new String[] {
        "[userid]",
        "[password]",
        "ls " + CACHE_PREFIX + ".*",
        "quit"};

    /** Construct with layout information. */
    public TaskCheckFtp(int gridx, int gridy, String legend) {
        super(gridx, gridy, legend);
    }

    //------------------------------------------------------------------------
    // run (implementation method) - get contents of cache and add to substitutions.
    //------------------------------------------------------------------------
    protected void run()
        throws TaskError, ReplaceError 
    {
        int i1, i2;
        
        // run ftp and capture output
        String[] s = Ftp.run(FTP_COMMANDS);
        
        // Scan past response from host (220) line
        i1 = Util.searchStartsWith(s, "220 ");
        if (i1 < 0) {
            Log.info(s);
            throw new TaskError("Unable to connect with FTP server.");
        }
        else {
            i2 = Util.searchStartsWith(s, "230 ", i1+1);
            if (i2 < 0) {
              Log.info(s);
              throw new TaskError("FTP server login failed.");
            }
            else {
                if (Util.searchStartsWith( s, "221 ", i2+1) < 0) {
                  Log.info(s);
                  throw new TaskError("Problem with FTP process.");
                }
            }
        }

        // get lines after the login for the cache contents
        for (i2++; ;i2++) {
            i2 = Util.searchStartsWith( s, CACHE_PREFIX + ".", i2);
            if (i2 < 0) break;
            String dsn = s[i2].substring(CACHE_PREFIX.length()+1).trim();
            Global.subMap.setProperty(dsn, CACHE_PREFIX);
        }        

    } // end TaskCheckFtp.run

} // end class TaskCheckFtp
