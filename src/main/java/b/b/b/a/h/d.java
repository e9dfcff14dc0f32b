/*
 * When the task's d flag is set, calls continuation.c.c(). Otherwise it applies continuation.b.a
 * to the task and reports the value or exception to continuation.c.
 */
package b.b.b.a.h;

public final class d implements Runnable {

	public final c_2 continuation;
	public final b_2 task;

	public d(c_2 continuation,
			 b_2 task) {
		this.continuation = continuation;
		this.task = task;
	}

	@Override
	public final void run() {
		if (((g) task).d) {
			continuation.c.c();
			return;
		}
		Object value;
		try {
			value = continuation.b.a(task);
		} catch (a_2 e) {
			// An a_2 is unwrapped when it carries an Exception cause.
			if (e.getCause() instanceof Exception) {
				continuation.c.a((Exception) e.getCause());
			} else {
				continuation.c.a(e);
			}
			return;
		} catch (Exception e) {
			continuation.c.a(e);
			return;
		}
		continuation.c.a(value);
	}

}
