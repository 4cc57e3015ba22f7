package beans;

public final class HexTextField extends CheckedTextField
{

    public HexTextField(String s, int i)
    {
	super(s, i);
    }

    public HexTextField(int i)
    {
	super(i);
    }

    /**
     * Accepts only hex digits and upper-cases a-f; any other character rejects the insert. Returns
     * s itself when nothing changed.
     */
    protected String checkText(String s)
    {
	char ac[] = s.toCharArray();
	boolean flag = false;
	for(int i = 0; i < ac.length; i++)
	{
	    char c = ac[i];
	    if((c < '0' || c > '9') && (c < 'A' || c > 'F'))
		if(c >= 'a' && c <= 'f')
		{
		    // ASCII lower case minus 32 is upper case, e.g. 'a' (97) becomes 'A' (65).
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
