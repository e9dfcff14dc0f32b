/*
 * A preference that stores an int colour and shows it as a swatch in its widget layout. A click
 * opens ColorPickerDialog seeded with the saved colour. OK persists the picked colour and repaints
 * the swatch.
 */
package style_7.stopwatchandtimer_7;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;

import app.clock.ColorPickerDialog;

public class PreferenceColor extends Preference {

	public View view;

	public PreferenceColor(final Context context, AttributeSet attrs) {
		super(context, attrs);
		setWidgetLayoutResource(R.layout.preference_color_widget);
		setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				final ColorPickerDialog dialog = new ColorPickerDialog(
						context, getSavedColor(), getTitle().toString());
				dialog.dialogBuilder.setPositiveButton(
						android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						setColor(dialog.getColor());
					}
				});
				dialog.dialogBuilder.show();
				// Returning false leaves the click unconsumed, so the default preference handling
				// still runs after the dialog opens.
				return false;
			}
		});
	}

	@Override
	public void onBindView(View view) {
		super.onBindView(view);

		this.view = view;
		// Reads the stored colour, 0 if none, and writes it back so the key exists. The swatch is
		// drawn opaque whatever alpha was stored.
		int color = getPersistedInt(0);
		persistInt(color);
		this.view.findViewById(R.id.color).setBackgroundColor(color | 0xff000000);
	}

	/**
	 * Needs onBindView to have run first, because it repaints through the saved view.
	 */
	public void setColor(int color) {
		persistInt(color);
		view.findViewById(R.id.color).setBackgroundColor(color | 0xff000000);
	}

	public int getSavedColor() {
		return getPersistedInt(0);
	}

	@Override
	public Object onGetDefaultValue(TypedArray a, int index) {
		return a.getInteger(index, 0);
	}

	@Override
	public void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		// On first use the XML default, read by onGetDefaultValue as an integer, is written to
		// storage.
		if (!restoreValue)
			persistInt((Integer) defaultValue);
	}
}
