package utils;

/**
	This exception is thrown when an error occors while replacing a string.
**/

public class ReplaceError extends Exception {

	/**
	 * Package-private, so only classes in package utils can create this error.
	 */
	ReplaceError() {
		super();
	}

	ReplaceError(String message) {
		super(message);
	}
}
