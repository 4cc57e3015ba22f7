package beans;

public final class UpperTextField extends CheckedTextField
{

    public UpperTextField(String s, int i)
    {
	super(s, i);
    }

    public UpperTextField(int i)
    {
	super(i);
    }

    public UpperTextField(String s)
    {
	super(s);
    }

    public UpperTextField()
    {
    }

    /**
     * Never rejects text. Only ASCII a-z are upper-cased, and every other character passes through
     * unchanged.
     */
    protected String checkText(String s)
    {
	char ac[] = s.toCharArray();
	boolean flag = false;
	for(int i = 0; i < ac.length; i++)
	{
	    char c;
	    if((c = ac[i]) >= 'a' && c <= 'z')
	    {
		ac[i] = (char)(c - 32);
		flag = true;
	    }
	}

	return flag ? new String(ac) : s;
    }
}
