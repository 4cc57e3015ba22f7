/*
 * A text field that accepts digits and letters and upper-cases a-z by subtracting 32, so 'a' (97)
 * becomes 'A' (65). Any other character, such as a space, rejects the whole insertion with a beep.
 */
package beans;

public final class UpperAlphaTextField extends CheckedTextField
{

    public UpperAlphaTextField(String text, int columns)
    {
	super(text, columns);
    }

    public UpperAlphaTextField(int columns)
    {
	super(columns);
    }

    public UpperAlphaTextField(String text)
    {
	super(text);
    }

    public UpperAlphaTextField()
    {
    }

    protected String checkText(String s)
    {
	char chars[] = s.toCharArray();
	boolean changed = false;
	for(int i = 0; i < chars.length; i++)
	{
	    char c = chars[i];
	    if((c < '0' || c > '9') && (c < 'A' || c > 'Z'))
		if(c >= 'a' && c <= 'z')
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
