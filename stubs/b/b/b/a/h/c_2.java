package b.b.b.a.h;

/**
 * Ads stand-in: a continuation (b) and the completion source (c) that takes its outcome.
 */
public class c_2 {
	public final Continuation b;
	public final Source c = new Source();

	public c_2(Continuation continuation) {
		this.b = continuation;
	}

	public interface Continuation {
		Object a(b_2 task) throws Exception;
	}

	/**
	 * Keeps the outcome: a result, an exception, or cancelled.
	 */
	public static class Source {
		public Object result;
		public Exception exception;
		public boolean cancelled;

		public void c() {
			cancelled = true;
		}

		public void a(Exception exception) {
			this.exception = exception;
		}

		public void a(Object result) {
			this.result = result;
		}
	}
}
