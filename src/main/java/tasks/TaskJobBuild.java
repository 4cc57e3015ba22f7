package tasks;

import elnetix.Global;

import utils.ReplaceError;

/** Task to execute an image build job. */

public final class TaskJobBuild
    extends TaskJob
{

    String fileName;
    String oldvolserKey, volserKey, ucbKey;  // names of keys in subMap defining oldvolser, volser, and ucb values
    String image;
    String vtocparm;

    //------------------------------------------------------------------------
    // Constructor - save key names
    //------------------------------------------------------------------------

    public TaskJobBuild(
        int gridx,
        int gridy,
        String legend,
        String fileName,
        String oldvolserKey,
        String volserKey,
        String ucbKey,
        String image) {
        super(gridx, gridy, legend, fileName);
        this.oldvolserKey = oldvolserKey;
        this.volserKey = volserKey;
        this.ucbKey = ucbKey;
        this.image = image;
    }

    //========================================================================
    // Set the generic substitutions for the build job.
    //========================================================================

    protected void jobActionBeforeExecute()
        throws TaskError, ReplaceError
    {
        // these substitutions are generic to avoid duplication in each volume build
        Global.subMap.setProperty("oldvolser", Global.subMap.getProperty(oldvolserKey));
        // Values are copied under fixed names before the JCL is substituted, so one JCL serves
        // every volume. The copies stay in subMap until the next build overwrites them.
        Global.subMap.setProperty("volser", Global.subMap.getProperty(volserKey));
        Global.subMap.setProperty("ucb", Global.subMap.getProperty(ucbKey));
        Global.subMap.setProperty("image", image);
    }

    

} // end class TaskJobBuild
