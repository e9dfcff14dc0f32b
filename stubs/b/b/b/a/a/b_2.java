package b.b.b.a.a;

/**
 * Ads stand-in: the ad listener; a() is called when an ad is closed.
 */
public abstract class b_2 {
	public void a() {
	}
}
