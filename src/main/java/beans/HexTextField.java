/*
 * A text field that accepts only the digits 0-9 and A-F, upper-casing a-f by subtracting 32. Any
 * other character makes checkText return null, so the whole insertion is rejected with a beep.
 */
package beans;

public final class HexTextField extends CheckedTextField
{

    public HexTextField(String text, int columns)
    {
	super(text, columns);
    }

    public HexTextField(int columns)
    {
	super(columns);
    }

    protected String checkText(String s)
    {
	char chars[] = s.toCharArray();
	boolean changed = false;
	for(int i = 0; i < chars.length; i++)
	{
	    char c = chars[i];
	    if((c < '0' || c > '9') && (c < 'A' || c > 'F'))
		if(c >= 'a' && c <= 'f')
		{
		    chars[i] = (char)(c - 32);
		    changed = true;
		} else
		{
		    return null;
		}
	}

	return changed ? new String(chars) : s;
    }
}
