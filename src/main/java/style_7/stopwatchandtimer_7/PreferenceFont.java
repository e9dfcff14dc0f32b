/*
 * A dialog preference for choosing a font index. When the dialog opens, it adds one radio button
 * per AdHelper.typefaces entry, each showing sample digits in that typeface, and checks the saved
 * index (default 1). On OK the checked index is written under the preference key.
 */
package style_7.stopwatchandtimer_7;

import app.common.util.AdHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class PreferenceFont extends DialogPreference {
	public RadioGroup fontGroup;

	public PreferenceFont(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onBindDialogView(View view) {
		super.onBindDialogView(view);

		int fontIndex = getSharedPreferences().getInt(getKey(), 1);
		RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
				RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);

		fontGroup = view.findViewById(R.id.radio_group);
		for (int i = 0; i < AdHelper.typefaces.length; i++) {
			RadioButton radioButton = new RadioButton(view.getContext());
			// Each button's id is its index plus 100, which onDialogClosed subtracts to recover
			// the index.
			radioButton.setId(i + 100);
			radioButton.setTextSize(radioButton.getTextSize() * 1.25f);
			radioButton.setChecked(i == fontIndex);
			radioButton.setTypeface(AdHelper.getTypeface(i));
			radioButton.setText("01234:56789");
			fontGroup.addView(radioButton, lp);
		}
	}

	@Override
	public void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		if (positiveResult) {
			// For example, id 102 maps back to font index 2.
			int fontIndex = fontGroup.getCheckedRadioButtonId() - 100;
			SharedPreferences.Editor editor = getEditor();
			editor.putInt(getKey(), fontIndex);
			// commit writes synchronously, so Main.onResume reads the new index when it reloads
			// preferences.
			editor.commit();
		}
	}
}
