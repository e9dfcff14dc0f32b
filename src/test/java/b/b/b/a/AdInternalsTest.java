/*
 * Runs two ad-internals pieces directly on this thread and checks what they leave behind: a load
 * task's arguments in the h0 holder's loader, and each continuation outcome in the completion
 * source of a c_2 step.
 */
package b.b.b.a;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import b.b.b.a.f.d.c_2;
import b.b.b.a.f.d.h0;
import b.b.b.a.h.a_2;
import b.b.b.a.h.d;
import b.b.b.a.h.g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The two pieces of the ad library's internals that the first commit holds.
 */
@RunWith(RobolectricTestRunner.class)
public class AdInternalsTest {

	@Test
	public void adLoadTaskHandsItsArgumentsToTheLoader() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		h0 holder = new h0();
		new c_2(holder, activity, "unit", "request").a();
		assertSame(activity, holder.i.activity.a);
		assertEquals("unit", holder.i.adUnitId);
		assertEquals("request", holder.i.requestId);
		assertTrue(holder.i.flag);
	}

	/**
	 * Sets the fresh task's cancelled field d, then calls run() directly, so the step's source c
	 * is filled before this returns.
	 */
	static b.b.b.a.h.c_2 run(boolean cancelled, b.b.b.a.h.c_2.Continuation continuation) {
		b.b.b.a.h.c_2 step = new b.b.b.a.h.c_2(continuation);
		g task = new g();
		task.d = cancelled;
		new d(step, task).run();
		return step;
	}

	@Test
	public void continuationRunnerReportsEachOutcome() {
		// A cancelled task is expected to leave result null.
		b.b.b.a.h.c_2 step = run(true, task -> "value");
		assertTrue(step.c.cancelled);
		assertNull(step.c.result);

		step = run(false, task -> "value");
		assertFalse(step.c.cancelled);
		assertEquals("value", step.c.result);

		// A thrown a_2 is expected to be unwrapped, so the source holds its cause.
		IllegalStateException cause = new IllegalStateException();
		step = run(false, task -> {
			throw new a_2(cause);
		});
		assertSame(cause, step.c.exception);

		// An Error cause cannot fit the Exception-typed field, so the wrapper itself is expected
		// there.
		a_2 wrapper = new a_2(new Error());
		step = run(false, task -> {
			throw wrapper;
		});
		assertSame(wrapper, step.c.exception);

		Exception other = new Exception();
		step = run(false, task -> {
			throw other;
		});
		assertSame(other, step.c.exception);
		assertNull(step.c.result);
	}
}
