package b.b.b.a.a;

/**
 * Ads stand-in: an ad request, made by its builder a_2.
 */
public class d {

	public static class a_2 {
		public d a() {
			return new d();
		}
	}
}
