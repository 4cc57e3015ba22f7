package beans;

public final class UpperPeriodTextField extends CheckedTextField
{

    public UpperPeriodTextField(String s, int i)
    {
	super(s, i);
    }

    public UpperPeriodTextField(int i)
    {
	super(i);
    }

    public UpperPeriodTextField(String s)
    {
	super(s);
    }

    public UpperPeriodTextField()
    {
    }

    /**
     * Like the alphanumeric check, but '.' is also allowed. Any other non-letter rejects the
     * insert; s comes back unchanged when no letter was lowered.
     */
    protected String checkText(String s)
    {
	char ac[] = s.toCharArray();
	boolean flag = false;
	for(int i = 0; i < ac.length; i++)
	{
	    char c = ac[i];
	    if((c < '0' || c > '9') && (c < 'A' || c > 'Z')
		&& c != '.')
	    {
		if(c >= 'a' && c <= 'z')
		{
		    ac[i] = (char)(c - 32);
		    flag = true;
		} else
		{
		    return null;
		}
	    }
	}

	return flag ? new String(ac) : s;
    }
}
