/*
 * Runs Qmain.main with an empty argument list and ignores its own arguments.
 */
import elnetix.Qmain;

public final class Elnetix {

	private Elnetix()
	{
	}

	private final static String ARGLIST[] = {};

	public static void main(String args[])
	{
		Qmain.main(ARGLIST);
	}
}
