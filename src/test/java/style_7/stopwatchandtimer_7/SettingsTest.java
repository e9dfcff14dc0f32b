/*
 * Opens the settings screen through Main's menu, taps its rows through the list adapter as a user
 * would, drives the resulting dialogs by view id, and checks the stored preferences. Main's pause
 * and resume then carry the changes into the shared ClockState, which later ticks and drawing
 * read.
 */
package style_7.stopwatchandtimer_7;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.clock.ClockState;
import app.common.util.AdHelper;
import com.google.android.gms.ads.AdView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen opened from Main, its rows and dialogs, and what Main makes of them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest extends RunningApp {
	PreferenceActivityMy settings;

	/** Taps the row of the preference as the list does, and returns the row's view. */
	View tapRow(Preference preference) {
		ListView list = settings.getListView();
		ListAdapter adapter = settings.getPreferenceScreen().getRootAdapter();
		// Walks the root adapter until the item is this very preference, then builds its row and
		// clicks it with the matching position and id.
		for (int i = 0; ; i++) {
			if (adapter.getItem(i) == preference) {
				View row = adapter.getView(i, null, list);
				list.performItemClick(row, i, adapter.getItemId(i));
				animate();
				return row;
			}
		}
	}

	View tapRow(String key) {
		return tapRow(settings.findPreference(key));
	}

	static void animate() {
		// Advances the main looper 600 ms so work posted by a click has run before views are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(main);
	}

	static int swatch(View row) {
		// The swatch view must have a ColorDrawable background, or the cast throws.
		return ((ColorDrawable) row.findViewById(R.id.color).getBackground()).getColor();
	}

	static int bars(AlertDialog dialog) {
		// Packs the red, green and blue bars into an opaque ARGB int; progress 0, 0 and 255, for
		// example, gives 0xff0000ff.
		return 0xff000000 | ((SeekBar) dialog.findViewById(R.id.seekBarR)).getProgress() << 16
				| ((SeekBar) dialog.findViewById(R.id.seekBarG)).getProgress() << 8
				| ((SeekBar) dialog.findViewById(R.id.seekBarB)).getProgress();
	}

	static String cell(AlertDialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void pickedColourIsStoredAndRedrawsTheFace() {
		settings = openSettings();
		View row = tapRow("color_dial");
		// Before any change, the dial colour is expected to read 0xffffffff on both the swatch and
		// the bars.
		assertEquals(0xffffffff, swatch(row));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(0xffffffff, bars(dialog));
		// The ninth preset is blue.
		dialog.findViewById(991).performClick();
		animate();
		// Only the positive button stores the choice; the row's swatch is then expected to follow
		// it.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals(0xff0000ff, prefs().getInt("color_dial", 0));
		assertEquals(0xff0000ff, swatch(row));

		// After resume the face bitmap is expected to be redrawn in the new dial colour.
		controller.pause().resume();
		int c = state.faceBitmap.getWidth() / 2;
		assertEquals(0xff0000ff, state.faceBitmap.getPixel(c - c / 2, c - c / 2));
	}

	@Test
	public void presetRebuildsTheGradientAndAGradientCellDoesNot() {
		settings = openSettings();
		tapRow("color_back");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		String middle = cell(dialog, 1006);
		// A preset click is expected to set the bars and rewrite cell 1006.
		dialog.findViewById(991).performClick();
		animate();
		assertEquals(0xff0000ff, bars(dialog));
		assertNotEquals(middle, cell(dialog, 1006));

		middle = cell(dialog, 1006);
		// A click on cell 1002 is expected to load that cell's number into the bars and leave cell
		// 1006 as it was.
		dialog.findViewById(1002).performClick();
		animate();
		assertEquals(Integer.parseInt(cell(dialog, 1002)), bars(dialog));
		assertEquals(middle, cell(dialog, 1006));
	}

	@Test
	public void storedColoursLoadOpaque() {
		// Values stored without alpha bits are expected to load with full alpha: 0x123456 becomes
		// 0xff123456 and 0 becomes 0xff000000.
		prefs().edit().putInt("color_back", 0x123456).putInt("color_dial", 0).commit();
		ClockState state = new ClockState();
		state.loadPreferences(prefs());
		assertEquals(0xff123456, state.backColor);
		assertEquals(0xff000000, state.dialColor);
	}

	@Test
	public void fontDialogStoresTheCheckedIndex() {
		settings = openSettings();
		tapRow("font_index");
		PreferenceFont font = (PreferenceFont) settings.findPreference("font_index");
		RadioGroup group = font.fontGroup;
		// Five sample buttons are expected, one for each typeface index, each showing the same
		// digits in its typeface.
		assertEquals(5, group.getChildCount());
		for (int i = 0; i < 5; i++) {
			RadioButton button = (RadioButton) group.getChildAt(i);
			assertEquals("01234:56789", button.getText().toString());
			assertEquals(AdHelper.getTypeface(i), button.getTypeface());
		}
		assertEquals(101, group.getCheckedRadioButtonId());
		// Checking button 103 and confirming is expected to store index 3, which reaches
		// ClockState only after resume.
		group.check(103);
		((AlertDialog) font.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals(3, prefs().getInt("font_index", 0));
		controller.pause().resume();
		assertEquals(3, state.fontIndex);
	}

	@Test
	public void switchesAreStoredAndHonoured() {
		// One tap each flips every switch from its default; the later checks show sound, speech
		// and tap-to-pause end up off and percentages on.
		settings = openSettings();
		for (String key : new String[]{"sound", "tts_every_min", "pause_by_tap", "show_percentages"})
			tapRow(key);
		assertFalse(prefs().getBoolean("sound", true));
		assertTrue(prefs().getBoolean("show_percentages", false));
		controller.pause().resume();
		assertTrue(state.showPercentages);

		shadowOf(main).clickMenuItem(R.id.stopwatch);
		// A full stopwatch minute is then expected to pass with no timer sound and nothing spoken.
		startService(60);
		assertTime(0, 1, 0);
		assertFalse(shadowOf(AdHelper.soundPool).wasResourcePlayed(R.raw.timer));
		assertNull(shadowOf(ClockState.tts).getLastSpokenText());
		main.view.performClick();
		assertFalse(state.paused);
	}

	@Test
	public void adRowLoadsARequestEachTimeItsViewIsMade() {
		settings = openSettings();
		PreferenceAdmob row = null;
		for (int i = 0; i < settings.getPreferenceScreen().getPreferenceCount(); i++)
			if (settings.getPreferenceScreen().getPreference(i) instanceof PreferenceAdmob)
				row = (PreferenceAdmob) settings.getPreferenceScreen().getPreference(i);
		// Each getView call is expected to build a banner and hand it a new request.
		AdView first = row.getView(null, settings.getListView()).findViewById(R.id.adView);
		AdView second = row.getView(null, settings.getListView()).findViewById(R.id.adView);
		assertNotNull(first.request);
		assertNotNull(second.request);
		assertNotSame(first.request, second.request);
	}
}
