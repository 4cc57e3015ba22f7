/*
 * A text field that accepts digits, letters and '.', upper-casing a-z by subtracting 32. Any other
 * character, such as '-' or a space, makes checkText return null, so the whole insertion is
 * rejected with a beep.
 */
package beans;

public final class UpperPeriodTextField extends CheckedTextField
{

    public UpperPeriodTextField(String text, int columns)
    {
	super(text, columns);
    }

    public UpperPeriodTextField(int columns)
    {
	super(columns);
    }

    public UpperPeriodTextField(String text)
    {
	super(text);
    }

    public UpperPeriodTextField()
    {
    }

    protected String checkText(String s)
    {
	char chars[] = s.toCharArray();
	boolean changed = false;
	for(int i = 0; i < chars.length; i++)
	{
	    char c = chars[i];
	    if((c < '0' || c > '9') && (c < 'A' || c > 'Z')
		&& c != '.')
	    {
		if(c >= 'a' && c <= 'z')
		{
		    chars[i] = (char)(c - 32);
		    changed = true;
		} else
		{
		    return null;
		}
	    }
	}

	return changed ? new String(chars) : s;
    }
}
