/*
 * Exposes an array as a fixed-size List over that same array, so later changes to the array show
 * through. A bad index raises IndexOutOfBoundsException naming the index.
 */
package beans;

import java.util.AbstractList;

public class ListViewOfArray extends AbstractList
{
    protected Object theArray[];

    public ListViewOfArray(Object array[])
    {
	theArray = array;
    }

    public int size()
    {
	return theArray.length;
    }

    public Object get(int index)
    {
	try
	{
	    return theArray[index];
	}
	catch(ArrayIndexOutOfBoundsException e)
	{
	    throw new IndexOutOfBoundsException(Integer.toString(index));
	}
    }
}
