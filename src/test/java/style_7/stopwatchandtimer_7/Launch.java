/*
 * Finds the launcher activity through the package manager as a home screen would, runs it through
 * Robolectric's full start-up, and renders its content view into a PNG. Native graphics mode makes
 * the drawing produce real pixels.
 */
package style_7.stopwatchandtimer_7;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches the app as a phone does and saves a picture of its main screen to
 * target/main.png. Run with: mvn -B -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void launch() throws Exception {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// get(0) takes the first match and throws if the package declares no launcher activity.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(intent, 0).get(0);
		Class<? extends Activity> main =
				Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(main, intent).setup().get();
		// Runs pending main-looper work so layout is done before the content size is read; a zero
		// width or height would make createBitmap throw.
		shadowOf(Looper.getMainLooper()).idle();

		View content = activity.findViewById(android.R.id.content);
		Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(),
				Bitmap.Config.ARGB_8888);
		content.draw(new Canvas(bitmap));
		File file = new File("target/main.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The path is printed because target/ is relative to the test's working directory.
		System.out.println(file.getAbsolutePath());
	}
}
