/*
 * A text field that upper-cases a-z and passes every other character through unchanged. Its
 * checkText never returns null, so only the inherited length limit can cause a beep.
 */
package beans;

public final class UpperTextField extends CheckedTextField
{

    public UpperTextField(String text, int columns)
    {
	super(text, columns);
    }

    public UpperTextField(int columns)
    {
	super(columns);
    }

    public UpperTextField(String text)
    {
	super(text);
    }

    public UpperTextField()
    {
    }

    protected String checkText(String s)
    {
	char chars[] = s.toCharArray();
	boolean changed = false;
	for(int i = 0; i < chars.length; i++)
	{
	    char c;
	    if((c = chars[i]) >= 'a' && c <= 'z')
	    {
		chars[i] = (char)(c - 32);
		changed = true;
	    }
	}

	return changed ? new String(chars) : s;
    }
}
