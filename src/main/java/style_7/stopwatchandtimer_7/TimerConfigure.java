/*
 * Lets the user choose a countdown duration on three number pickers and hands it back to the
 * calling activity as "hour", "min" and "sec" result extras. onCreate must run first: it sets the
 * picker ranges and keeps the default SharedPreferences in a field that the last_time branch of
 * onClick reads. Confirming a non-zero duration also stores it as one second count under
 * "last_time". The next launch decodes that count to label the restore button, and the button
 * loads it back into the pickers. The quick-add buttons each change one picker and wrap to zero
 * instead of carrying.
 */
package style_7.stopwatchandtimer_7;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.NumberPicker;

public class TimerConfigure extends Activity {
    public NumberPicker secPicker;
    public NumberPicker minPicker;
    public NumberPicker hourPicker;

    public SharedPreferences preferences;

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                // A duration of all zeros is ignored: no result is set and the screen stays open.
                if (secPicker.getValue() <= 0 &&
                        minPicker.getValue() <= 0 &&
                        hourPicker.getValue() <= 0) return;
                Intent intent = new Intent();

                intent.putExtra("sec", secPicker.getValue());
                intent.putExtra("min", minPicker.getValue());
                intent.putExtra("hour", hourPicker.getValue());

                // The result is set before finish() so the caller receives RESULT_OK with these
                // extras.
                setResult(RESULT_OK, intent);

                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                // Packs the pickers into one count, e.g. 1 h 2 min 3 s gives 3600 + 120 + 3 =
                // 3723.
                int totalSeconds = hourPicker.getValue() * 60 * 60 +
                        minPicker.getValue() * 60;
                totalSeconds += secPicker.getValue();
                editor.putInt("last_time", totalSeconds).apply();

                finish();
                break;
            case R.id.last_time: {
                // Unpacks with the same arithmetic as onCreate: 3723 gives 1 hour with 123 left,
                // then 2 minutes and 3 seconds. A missing key yields 0, which sets every picker to
                // zero.
                int lasttime = preferences.getInt("last_time", 0);
                int hours = lasttime / 3600;
                lasttime -= hours * 3600;
                int minutes = lasttime / 60;
                lasttime -= minutes * 60;
                int seconds = lasttime;
                secPicker.setValue(seconds);
                minPicker.setValue(minutes);
                hourPicker.setValue(hours);
                break;
            }
            case R.id.plus15sec: {
                int seconds = secPicker.getValue() + 15;
                // Wraps instead of carrying: 50 + 15 = 65 resets seconds to 0, not 5, and the
                // minute picker is left unchanged.
                secPicker.setValue(seconds < 60 ? seconds : 0);
                break;
            }
            case R.id.plus1min: {
                int minutes = minPicker.getValue() + 1;
                // As with seconds, an overflow resets minutes to 0 and the hour picker is never
                // touched.
                minPicker.setValue(minutes < 60 ? minutes : 0);
                break;
            }
            case R.id.plus5min: {
                int minutes = minPicker.getValue() + 5;
                minPicker.setValue(minutes < 60 ? minutes : 0);
                break;
            }
            case R.id.plus15min: {
                int minutes = minPicker.getValue() + 15;
                // For example, 55 + 15 = 70 sets minutes to 0.
                minPicker.setValue(minutes < 60 ? minutes : 0);
                break;
            }
        }
    }



    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final int fullscreen =
                WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(fullscreen, fullscreen);

        setContentView(R.layout.timer);

        secPicker = findViewById(R.id.sec);
        minPicker = findViewById(R.id.min);
        hourPicker = findViewById(R.id.hour);

        secPicker.setMinValue(0);
        secPicker.setMaxValue(59);
        minPicker.setMinValue(0);
        minPicker.setMaxValue(59);
        hourPicker.setMinValue(0);
        // Hours go up to 24, so the longest duration that can be picked is 24:59:59.
        hourPicker.setMaxValue(24);

        ((Button) findViewById(R.id.plus15sec)).setText("+15 " + getString(R.string.sec).substring(0, 1));
        ((Button) findViewById(R.id.plus1min)).setText("+1 " + getString(R.string.min).substring(0, 1));
        ((Button) findViewById(R.id.plus5min)).setText("+5 " + getString(R.string.min).substring(0, 1));
        ((Button) findViewById(R.id.plus15min)).setText("+15 " + getString(R.string.min).substring(0, 1));
        
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Kept in a field because the last_time branch of onClick reads it.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        int lasttime = preferences.getInt("last_time", 0);
        if (lasttime > 0) {
            Button lastTimeButton = findViewById(R.id.last_time);
            lastTimeButton.setVisibility(View.VISIBLE);
            int hours = lasttime / 3600;
            lasttime -= hours * 3600;
            int minutes = lasttime / 60;
            lasttime -= minutes * 60;
            int seconds = lasttime;
            // %2d pads a one-digit hour with a space, so 3723 shows as " 1:02:03".
            lastTimeButton.setText(String.format("%2d:%02d:%02d", hours, minutes, seconds));
        }

    }
}
