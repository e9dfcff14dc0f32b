package b.b.b.a.f.a;

import android.content.Context;

/**
 * Ads stand-in: the ads initialiser. It keeps the app id it is given and starts nothing.
 */
public class s42 {
	public static final s42 instance = new s42();
	public String appId;

	public static s42 a() {
		return instance;
	}

	public void a(Context context, String appId, Object listener) {
		this.appId = appId;
	}
}
