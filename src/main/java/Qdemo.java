/*
 * Runs Qmain.main with the single argument "-demo" and ignores its own arguments.
 */
import elnetix.Qmain;

public final class Qdemo {

	private Qdemo()
	{
	}

	private final static String ARGLIST[] = {"-demo"};

	public static void main(String args[])
	{
		Qmain.main(ARGLIST);
	}
}
