package tasks;

import java.io.IOException;

import elnetix.Global;

import utils.ReplaceError;
import utils.Util;

/** Class provides static method to ftp to TSO using a script. */

public class Ftp {

    private Ftp() {}

    /**
     * The -s: script name must match RESPONSE_FILE_NAME, the file run writes the commands into;
     * [ipaddr] is filled from Global.subMap before launch.
     */
    static String FTP_COMMAND = "ftp -v -s:_ftprep.tmp -w:65536 [ipaddr]";
    static String RESPONSE_FILE_NAME = "_ftprep.tmp";

    //========================================================================
    // Run FTP
    //========================================================================

    /**
     * Run the FTP process to send a set of command lines and
     * collect the results.
     * @param ftpCommands the commands to send to FTP
     *   (with substitutions to be done)
     * @return the response lines from FTP
     */
    static String[] run(String[] ftpCommands)
        throws ReplaceError
    {
        Command cmd;
        String [] s = null;

        // Write FTP commands to disk file for FTP.
        try {
            // A ReplaceError leaves here before any file is written; a write failure ends the
            // process.
            String[] ftponl = Util.replace(ftpCommands, Global.subMap);
            Util.writeFile(RESPONSE_FILE_NAME, ftponl);
        } catch(IOException e) {
            System.out.println("Ftp.run: write response: " + e);
            System.exit(-1);
        }

        // Spawn FTP process and get response
        cmd = new Command(Util.replace(FTP_COMMAND, Global.subMap));
        cmd.run();
        s = cmd.getOutStream();

        // - - NO error message check; caller must analyze response lines


        return(s);

    } // end Ftp.run

} // end class Ftp
