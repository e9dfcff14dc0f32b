package b.b.b.a.f.a;

import android.os.RemoteException;

/**
 * Ads stand-in: the interstitial's implementation. e, its loaded ad, stays null.
 */
public class p42 {
	public Ad e;

	public interface Ad {
		/** Whether the ad is loaded. */
		boolean H() throws RemoteException;
	}
}
