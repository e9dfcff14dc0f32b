package b.b.b.a.h;

public final class d implements Runnable {

	public final c_2 b;
	public final b_2 a;

	public d(c_2 result,
			 b_2 callable) {
		this.b = result;
		this.a = callable;
	}

	@Override
	public final void run() {
		if (((g) a).d) {
			b.c.c();
			return;
		}
		Object value;
		try {
			value = b.b.a(a);
		} catch (a_2 e) {
			// An a_2 is unwrapped to its cause when that cause is an Exception; otherwise the a_2
			// itself is reported.
			if (e.getCause() instanceof Exception) {
				b.c.a((Exception) e.getCause());
			} else {
				b.c.a(e);
			}
			return;
		} catch (Exception e) {
			b.c.a(e);
			return;
		}
		b.c.a(value);
	}

}
