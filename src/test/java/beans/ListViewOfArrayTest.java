/*
 * Checks that ListViewOfArray reads through to the array it wraps, so a later write to the array
 * shows in the view. An index equal to its length throws IndexOutOfBoundsException with the index
 * as its message.
 */
package beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ListViewOfArrayTest {

    @Test
    public void viewShowsLaterChangesOfTheArrayAndRefusesAnIndexPastItsEnd()
    {
	String[] array = new String[] {"ZRES01", "ZSYS01"};
	ListViewOfArray view = new ListViewOfArray(array);
	array[1] = "ZSYS02";
	assertEquals(2, view.size());
	assertEquals("ZSYS02", view.get(1));
	try {
	    view.get(2);
	    fail("no exception for index 2");
	}
	catch (IndexOutOfBoundsException e) {
	    assertEquals("2", e.getMessage());
	}
    }
}
