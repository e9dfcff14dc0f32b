/*
 * Shows the settings screen, inflating its rows from the preferences XML resource.
 */
package style_7.stopwatchandtimer_7;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class PreferenceActivityMy extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
