package tasks;

/**
 * Class to handle an error occurring during the processing of a QuickLoad task,
 * such as a Node or job.
 */
 
public class TaskError
    extends Exception
{
    /**
     * Checked exception; with package-private constructors, only classes in tasks create it.
     */
    TaskError() {
        super();
    }

    TaskError(String s) {
        super(s);
    }
} // end class TaskError
