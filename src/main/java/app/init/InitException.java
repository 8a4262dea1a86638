/*
 * Unchecked initialization failure; getCause returns the cause stored in its own field.
 */
package app.init;

public class InitException extends RuntimeException {

	Throwable cause;

	public InitException(String message, Throwable cause) {
		// A null cause leaves the message unprefixed.
		super(
			(cause != null) ?
				"Exception while initializing " + message + ": " + cause :
				message);

		this.cause = cause;
	}

	@Override
	public Throwable getCause() {
		return cause;
	}
}
