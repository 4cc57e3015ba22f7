/*
 * Runs the catalog check job from ckraccat.jcl and then scans its output for two failure markers:
 * a dataset that already has the chosen catalog name, or too little RACF authority to define the
 * catalog. Either marker moves focus to the catalog name field and aborts the task with a
 * TaskError naming the catalog.
 */
package tasks;

import javax.swing.JTextField;

import elnetix.Global;

import utils.ReplaceError;
import utils.Util;

//------------------------------------------------------------------------------
//{ CLASS TaskJobCheckCatalog
//------------------------------------------------------------------------------

public final class TaskJobCheckCatalog
    extends TaskJob
{
    private JTextField catname;
    private static boolean isFdr = false;

    public TaskJobCheckCatalog(int gridx, int gridy, String legend, JTextField catname) {
        super(gridx, gridy, legend, "ckraccat.jcl");
        this.catname = catname;
    }

    protected void jobActionAfterExecute()
        throws TaskError, ReplaceError
    {
        // The checks run in this order, so output that has both markers reports the existing
        // dataset.
        if (Util.searchContains(jobout, "### Found dsn:") >= 0) {
            catname.requestFocus();
            throw new TaskError("A dataset named '" + Global.subMap.getProperty("catname") + "' already exists.");
        }
        // Check for insufficient RACF authority to define the catalog
        if (Util.searchContains(jobout, "DEFINE - INSUFF") >= 0) {
            catname.requestFocus();
            throw new TaskError("User ID does not have RACF ALTER authority for '" + Global.subMap.getProperty("catname") + "'.");
        }
    }

} // end class TaskJobCheckCatalog

//}
