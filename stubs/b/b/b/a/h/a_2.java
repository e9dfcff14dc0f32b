package b.b.b.a.h;

/**
 * Ads stand-in: an unchecked exception that wraps the cause of a failed continuation.
 */
public class a_2 extends RuntimeException {
	public a_2(Throwable cause) {
		super(cause);
	}
}
