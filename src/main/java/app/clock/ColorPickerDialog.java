/*
 * Builds a colour picker dialog from three RGB sliders, a preview swatch, a row of fixed preset
 * swatches and a row of gradient swatches. The swatches are TextViews whose text holds their
 * colour as a decimal int. onClick reads that text back and animates the sliders to it. Clicking a
 * preset, which has an id below 1000, also refills the gradient row from black through the preset
 * to white. Each gradient cell has an overlay that shows the cell's old colour and fades out, so
 * the row cross-fades. Callers add a positive button to dialogBuilder and show it.
 */
package app.clock;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import style_7.stopwatchandtimer_7.R;

public class ColorPickerDialog implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

	public AlertDialog.Builder dialogBuilder;
	public SeekBar redSeekBar;
	public SeekBar greenSeekBar;
	public SeekBar blueSeekBar;
	public TextView preview;
	public View view;

	/**
	 * Stored without alpha. The constructor ORs in 0xff000000 for the background but uses the raw
	 * value for the text colour, so the number stays invisible.
	 */
	public static final int presetColors[] = new int[]{
			0xff0000,
			0xff8000,
			0xffff00,
			0x80ff00,
			0x00ff00,
			0x00ff80,
			0x00ffff,
			0x0080ff,
			0x0000ff,
			0x8000ff,
			0xff00ff,
			0xff0080,
			0x808080,
	};

	/**
	 * Draws a gradient from black through c to white into a bitmap one pixel per preset wide, then
	 * samples pixel i for gradient cell i (id 1000+i). Before setting the new colour, the cell's
	 * text is parsed as the previous colour; empty text on the first call counts as 0. The overlay
	 * (id 2000+i) takes that previous colour and fades from opaque to invisible over 500 ms.
	 */
	public void fillPresets(View v, int c) {
		c = c | 0xff000000;
		Bitmap bmp = Bitmap.createBitmap(presetColors.length, 1, Bitmap.Config.ARGB_8888);
		Canvas cnv = new Canvas(bmp);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setShader(new LinearGradient(0, 0, bmp.getWidth(), 0,
				new int[]{Color.BLACK, c, Color.WHITE}, null, Shader.TileMode.CLAMP));
		cnv.drawPaint(p);

		for (int i = 0; i < presetColors.length; i++) {
			int color = bmp.getPixel(i, 0);

			// Grayscale
			if (Color.blue(c) == Color.red(c) && Color.blue(c) == Color.green(c)) {
				if (i == 0)
					color = Color.BLACK;
				else if (i == presetColors.length - 1)
					color = Color.WHITE;
			}

			TextView tv = v.findViewById(i + 1000);
			String number = tv.getText().toString();
			if (number.length() == 0)
				number = "0";
			int previous = Integer.parseInt(number);
			tv.setBackgroundColor(color);
			// The text colour equals the background, so the stored number is hidden while onClick
			// can still parse it.
			tv.setTextColor(color);
			tv.setText("" + color);

			tv = v.findViewById(i + 2000);
			tv.setBackgroundColor(previous);
			Animation a = new AlphaAnimation(1.00f, 0.00f);
			a.setInterpolator(new LinearInterpolator());
			a.setDuration(500);
			final FadeListener listener = new FadeListener();
			listener.view = tv;
			a.setAnimationListener(listener);
			tv.startAnimation(a);
		}
	}

	/**
	 * Makes the overlay visible while its fade runs and hides it when the fade ends, leaving the
	 * new colour underneath showing.
	 */
	public class FadeListener implements Animation.AnimationListener {
		public View view;

		public void onAnimationEnd(Animation animation) {
			view.setVisibility(View.INVISIBLE);
		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationStart(Animation animation) {
			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Always opaque. Each channel is taken directly from its slider's progress.
	 */
	public int getColor() {
		return Color.argb(255,
				redSeekBar.getProgress(),
				greenSeekBar.getProgress(),
				blueSeekBar.getProgress());
	}

	/**
	 * Starts three separate 500 ms animators, one per channel, from the current slider position to
	 * that channel of newColor. The alpha of newColor is ignored. Each setProgress fires
	 * onProgressChanged, so the preview follows the animation.
	 */
	public void animateTo(int newColor) {
		int fromColor = redSeekBar.getProgress();
		int toColor = Color.red(newColor);
		ValueAnimator animator = ValueAnimator.ofInt(fromColor, toColor);
		animator.setDuration(500);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				int value = (int) valueAnimator.getAnimatedValue();
				redSeekBar.setProgress(value);
			}
		});
		animator.start();

		fromColor = greenSeekBar.getProgress();
		toColor = Color.green(newColor);
		animator = ValueAnimator.ofInt(fromColor, toColor);
		animator.setDuration(500);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				int value = (int) valueAnimator.getAnimatedValue();
				greenSeekBar.setProgress(value);
			}
		});
		animator.start();

		fromColor = blueSeekBar.getProgress();
		toColor = Color.blue(newColor);
		animator = ValueAnimator.ofInt(fromColor, toColor);
		animator.setDuration(500);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				int value = (int) valueAnimator.getAnimatedValue();
				blueSeekBar.setProgress(value);
			}
		});
		animator.start();
	}

	@Override
	public void onClick(View v) {
		TextView tv = (TextView) v;
		int p = Integer.parseInt(tv.getText().toString());
		animateTo(p);
		// Preset ids run from 999 down to 987, while gradient cells use 1000 and above. So only a
		// preset click regenerates the gradient, and a gradient click just moves the sliders.
		if (tv.getId() < 1000)
			fillPresets(view, p);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Runs for programmatic changes as well as touches, because fromUser is not checked.
		preview.setBackgroundColor(getColor());
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	public ColorPickerDialog(Context context, int defaultColor, String title) {
		dialogBuilder = new AlertDialog.Builder(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.pref_color, null);
		redSeekBar = view.findViewById(R.id.seekBarR);
		greenSeekBar = view.findViewById(R.id.seekBarG);
		blueSeekBar = view.findViewById(R.id.seekBarB);
		preview = view.findViewById(R.id.textView);
		animateTo(defaultColor);

		redSeekBar.setOnSeekBarChangeListener(this);
		greenSeekBar.setOnSeekBarChangeListener(this);
		blueSeekBar.setOnSeekBarChangeListener(this);

		DisplayMetrics metrics = view.getResources().getDisplayMetrics();
		// Swatch height is one fifteenth of the shorter screen side, so a 1080x1920 screen gives
		// 72 px presets and 48 px gradient cells.
		int size = Math.min(metrics.widthPixels, metrics.heightPixels) / 15;
		LinearLayout preset = view.findViewById(R.id.preset);
		LinearLayout gradient = view.findViewById(R.id.gradient);
		LinearLayout.LayoutParams lp =
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		FrameLayout.LayoutParams flp =
				new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		// Zero width with weight 1 shares the row evenly among the cells, and the 1 px left margin
		// separates them.
		lp.setMargins(1, 0, 0, 0);
		for (int i = 0; i < presetColors.length; i++) {
			TextView tv = new TextView(view.getContext());
			tv.setHeight(size);
			tv.setWidth(0);
			tv.setBackgroundColor(presetColors[i] | 0xff000000);
			tv.setTextColor(presetColors[i]);
			tv.setText("" + presetColors[i]);
			tv.setId(1000 - i - 1);
			tv.setOnClickListener(this);
			preset.addView(tv, lp);

			FrameLayout fl = new FrameLayout(view.getContext());
			tv = new TextView(view.getContext());
			tv.setHeight(size * 2 / 3);
			tv.setWidth(0);
			tv.setId(1000 + i);
			tv.setOnClickListener(this);
			TextView tvRender = new TextView(view.getContext());
			tvRender.setHeight(size * 2 / 3);
			tvRender.setWidth(0);
			tvRender.setId(2000 + i);
			tvRender.setVisibility(View.INVISIBLE);

			fl.addView(tv, flp);
			fl.addView(tvRender, flp);
			gradient.addView(fl, lp);
		}
		// Seeds the gradient row from the first preset, so it has colours, and text for onClick,
		// before any click.
		fillPresets(view, presetColors[0]);

		// The Cancel handler is empty, so it only dismisses. The dialog returned by create() is
		// not kept, and the caller shows dialogBuilder itself.
		dialogBuilder.setView(view).setTitle(title).setCancelable(true)
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
					}
				}).create();
	}
}
