/*
 * Creates shared objects once per process at startup: the ads setup, the interstitial with
 * InterstitialLoader attached, a SoundPool with the two sounds AdHelper.playSound uses, and
 * ClockState's TextToSpeech engine.
 */
package style_7.stopwatchandtimer_7;

import app.common.util.AdHelper;

import android.app.Application;
import android.media.AudioManager;
import android.media.SoundPool;
import android.speech.tts.TextToSpeech;

import b.b.b.a.a.d;
import b.b.b.a.a.h;
import b.b.b.a.f.a.s42;

import app.clock.ClockState;
import app.clock.InterstitialLoader;

public class ApplicationMy extends Application {

	@Override
	public void onCreate() {
		super.onCreate();

		// Initialize the ads SDK with the app id.
		String appId = getString(R.string.app_id);
		s42.a().a(this, appId, null);

		// Create the interstitial ad, set its unit id, load it and attach its listener.
		AdHelper.interstitial = new h(this);
		AdHelper.interstitial.a(getString(R.string.adUnitId_interstitial));
		d adRequest = new d.a_2().a();
		AdHelper.interstitial.a(adRequest);
		AdHelper.interstitial.a(new InterstitialLoader());

		// At most 8 sounds play at once, on the music stream. The returned sound ids are kept in
		// AdHelper.
		AdHelper.soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
		AdHelper.timerSound = AdHelper.soundPool.load(this, R.raw.timer, 1);
		AdHelper.okSound = AdHelper.soundPool.load(this, R.raw.ok, 1);
		// The init listener is empty. speakTime only checks tts for null, not whether
		// initialisation has finished.
		ClockState.tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
			}
		});
	}
}
