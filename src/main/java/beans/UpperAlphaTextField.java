package beans;

public final class UpperAlphaTextField extends CheckedTextField
{

    public UpperAlphaTextField(String s, int i)
    {
	super(s, i);
    }

    public UpperAlphaTextField(int i)
    {
	super(i);
    }

    public UpperAlphaTextField(String s)
    {
	super(s);
    }

    public UpperAlphaTextField()
    {
    }

    /**
     * Accepts only digits and letters, upper-casing a-z; any other character, including a space,
     * rejects the whole insert.
     */
    protected String checkText(String s)
    {
	char ac[] = s.toCharArray();
	boolean flag = false;
	for(int i = 0; i < ac.length; i++)
	{
	    char c = ac[i];
	    if((c < '0' || c > '9') && (c < 'A' || c > 'Z'))
		if(c >= 'a' && c <= 'z')
		{
		    // ASCII lower case minus 32 is upper case, e.g. 'z' (122) becomes 'Z' (90).
		    ac[i] = (char)(c - 32);
		    flag = true;
		} else
		{
		    return null;
		}
	}

	return flag ? new String(ac) : s;
    }
}
