package b.b.b.a.h;

/**
 * Ads stand-in: a task that knows whether it was cancelled (d).
 */
public class g extends b_2 {
	public boolean d;
}
