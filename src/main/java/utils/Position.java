package utils;

/**
	The place of a pattern found in an array of strings.
**/

public class Position {

	private int line;
	private int end;

	public Position(int line, int start, int end) {
		this.line = line;
		this.end = end;
	}

	public int getLine() {
		return line;
	}

	public int getEnd() {
		return end;
	}
}
