/*
 * Draws a timer or stopwatch as a clock from a ClockState: the face bitmap, a digital HH:mm:ss
 * readout, an optional percentage, and hour, minute and second hands. The state object is
 * TimeService.state, shared with other code that uses that field, and the constructor loads
 * preferences into it. onSizeChanged rebuilds the face bitmap at the smaller view dimension, and
 * onDraw then reads it. Tapping the view toggles the paused flag and redraws.
 */
package style_7.stopwatchandtimer_7;

import app.common.util.AdHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;

import app.clock.ClockState;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ViewMy extends View implements View.OnClickListener {
  public ClockState clockState;

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    final ClockState m = this.clockState;

    // Background and clock face bitmap, centred on the canvas
    final int size = m.faceBitmap.getHeight();
    // A bitmap larger than the canvas gives a negative offset and is cropped evenly on both sides.
    int x = (canvas.getWidth() - size) / 2;
    int y = (canvas.getHeight() - size) / 2;
    Paint facePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    canvas.drawColor(m.backColor);
    canvas.drawBitmap(m.faceBitmap, new Rect(0, 0, size, size),
        new Rect(x, y, x + size, y + size), facePaint);

    final int drawRectSize = m.getHandLength();
    // drawRectSize / 2 is integer division before widening, so a length of 301 gives a radius of
    // 150.0. All hand lengths and stroke widths scale from this radius.
    float radius = drawRectSize / 2;
    final float secondsHandLenScale = 0.86f;
    final float hourHandLenScale = 0.525f;
    final float minuteHandLenScale = 0.775f;
    final float secondsHandTailLenScale = 0.24f;
    final float secondsHandStrokeWidth = radius * 0.015f;
    final float secondsHandTailStrokeWidth = radius * 0.035f;
    final float axisCircleRadius = radius * 0.04f;
    // 0x80 is half opacity, used for the hour and minute hands.
    final int alpha = 0x80;
    
    final float clockFaceShadow = radius * 0.01f;
    final int cx = canvas.getWidth()/2;
    final int cy = canvas.getHeight()/2;


    // Show the time.
    Calendar calendar = Calendar.getInstance();
    // The Calendar is only a carrier for formatting. HOUR_OF_DAY is set, so the AM_PM value of
    // millisecond 0 in the default time zone does not add 12 hours.
    calendar.setTimeInMillis(0);
    calendar.set(Calendar.SECOND, m.seconds);
    calendar.set(Calendar.MINUTE, m.minutes);
    calendar.set(Calendar.HOUR_OF_DAY, m.hours);

    // clock
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStrokeCap(Paint.Cap.ROUND);
    paint.setTextAlign(Paint.Align.CENTER);
    
    paint.setTextSize(drawRectSize * 0.09f);
    
    // While paused, the separators blink every second
    SimpleDateFormat df;
    // The separators stay steady unless the clock is both running and paused. In that case they
    // follow the parity of the wall-clock second: even shows colons, odd shows spaces.
    if(!m.running || !m.paused)
      df = new SimpleDateFormat("HH:mm:ss");
    else {
      if((new Date().getSeconds() & 1) == 0)
        df = new SimpleDateFormat("HH:mm:ss");
      else
        df = new SimpleDateFormat("HH mm ss");
    }

    paint.setTypeface(AdHelper.getTypeface(m.fontIndex));
    paint.setColor(m.color2);
    canvas.drawText(df.format(calendar.getTime()), cx, cy + radius * 0.4f, paint);
      
    // percentages
    if(!m.countUp && m.showPercentages && m.totalSeconds > 0) {
      // Remaining seconds as a share of the total, rounded half up: 2 left of 3 gives 66.67 + 0.5,
      // so 67%. The check above keeps the divisor positive.
      int restsec = m.seconds + 60*m.minutes + 3600*m.hours;
      canvas.drawText((int)(restsec*100f/m.totalSeconds+0.5f) + "%", cx, cy + radius*0.6f, paint);
    }
    

    // Show hour
    paint.setShadowLayer(clockFaceShadow, clockFaceShadow, clockFaceShadow, Color.argb(64, 0x00, 0x00, 0x00));
    float angle;
    // Fractional hours on a 12-hour dial: 2:30 gives 2.5 × 30° = 75°, which is then converted to
    // radians.
    final float hour = calendar.get(Calendar.HOUR_OF_DAY) + calendar.get(Calendar.MINUTE) / 60f;
    // setAlpha after setColor keeps the RGB of color2 and halves its opacity for the two main
    // hands.
    paint.setAlpha(alpha);
    angle = hour * 360f / 12f * (float) (Math.PI / 180);
    float handLength = radius * hourHandLenScale;
    float circleX = AdHelper.pointX(angle, handLength, cx);
    float circleY = AdHelper.pointY(angle, handLength, cy);
    paint.setStrokeWidth(radius * 0.07f);
    canvas.drawLine(circleX, circleY, cx, cy, paint);
    // Show minute
    float minute = calendar.get(Calendar.MINUTE);
    // Six degrees per minute. Seconds are not added, so the minute hand moves in whole steps.
    angle = minute * 6f * (float) (Math.PI / 180);
    handLength = radius * minuteHandLenScale;
    circleX = AdHelper.pointX(angle, handLength, cx);
    circleY = AdHelper.pointY(angle, handLength, cy);
    paint.setStrokeWidth(radius * 0.055f);
    canvas.drawLine(circleX, circleY, cx, cy, paint);
    
    // Full opacity is restored before the hub circle and the second hand are drawn.
    paint.setAlpha(0xff);
    paint.setStyle(Paint.Style.FILL);
    // Integer division: a hand length of 300 gives a hub radius of 150 / 20 = 7.
    canvas.drawCircle(cx, cy, (drawRectSize/2)/20, paint);
    
    // Show second
    paint.setShadowLayer(clockFaceShadow, clockFaceShadow, clockFaceShadow, Color.argb(64, 0x00, 0x00, 0x00));
    // setColor replaces both the colour and its alpha, so the second hand uses color3 exactly as
    // stored.
    paint.setColor(m.color3);
    angle = calendar.get(Calendar.SECOND) * 6 * (float) (Math.PI / 180);
    circleX = AdHelper.pointX(angle, radius * secondsHandLenScale, cx);
    circleY = AdHelper.pointY(angle, radius * secondsHandLenScale, cy);
    paint.setStrokeWidth(secondsHandStrokeWidth);
    canvas.drawLine(circleX, circleY, cx, cy, paint);
    // The tail points the opposite way
    angle += (float) Math.PI;
    circleX = AdHelper.pointX(angle, radius * secondsHandTailLenScale, cx);
    circleY = AdHelper.pointY(angle, radius * secondsHandTailLenScale, cy);
    paint.setStrokeWidth(secondsHandTailStrokeWidth);
    canvas.drawLine(circleX, circleY, cx, cy, paint);
    
    // The shadow is cleared so the axis circle drawn on top is flat.
    paint.clearShadowLayer();
    canvas.drawCircle(cx, cy, axisCircleRadius, paint);
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    final ClockState m = this.clockState;
    // The old bitmap is recycled to release its pixels before one is made for the new size. onDraw
    // reads faceBitmap with no null check, so drawing depends on this method having run.
    if (m.faceBitmap != null) {
      m.faceBitmap.recycle();
      m.faceBitmap = null;
    }
    // The smaller side is used so the square face fits inside the view.
    m.updateFaceBitmap(Math.min(w, h));
    AdHelper.drawFace(this.clockState);
  }

  public ViewMy(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The field holds the shared TimeService.state object itself. Changes made elsewhere show on
    // the next draw, and the tap toggle below is visible to every other user of that state.
    clockState = TimeService.state;
    clockState.loadPreferences(PreferenceManager.getDefaultSharedPreferences(context));
    setOnClickListener(this);
  }

  @Override
  public void onClick(View x) {
    final ClockState m = this.clockState;
    // Taps only act while the clock is running. With pauseByTap off, a tap can still resume a
    // paused clock but cannot pause a running one. invalidate() redraws so the blinking readout
    // starts or stops.
    if (m.running && (m.pauseByTap || m.paused)) {
      m.paused = !m.paused;
      invalidate();
    }
  }
}
