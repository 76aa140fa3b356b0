/*
 * Opens each launcher activity in turn and lets its main looper run for about a second. It then
 * draws the decor view into a bitmap and saves it as a PNG named after the activity. drawWebPages
 * paints rendered pages over the blank WebView areas, so it must follow decor.draw on a laid-out
 * tree.
 */
package com.mivorio.dev518376.app530739;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host here, Robolectric: each launcher activity of the manifest is started,
 * its class and title printed and its screen written to target/screens/. Run it with
 * mvn -B test -Dtest=StartApp; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp
{
	/**
	 * Robolectric's WebView draws nothing, so the host renders each WebView's page with headless
	 * Chromium (Debian's package chromium) and draws it in the WebView's place.
	 */
	static void drawWebPages(View view, Canvas canvas) throws Exception
	{
		// Descendants are searched first, so WebViews nested anywhere in the tree are found.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				drawWebPages(((ViewGroup) view).getChildAt(i), canvas);
		// Views that are not WebViews, and WebViews that never loaded a URL, add nothing.
		if (!(view instanceof WebView) || shadowOf((WebView) view).getLastLoadedUrl() == null)
			return;
		// Asset URLs are rewritten to files under src/main/assets, relative to the working
		// directory, so the outside browser can open them; other URLs pass unchanged.
		String url = shadowOf((WebView) view).getLastLoadedUrl().replace("file:///android_asset/", "file://" + new File("src/main/assets").getAbsolutePath() + "/");
		// The stand-in WebView measures nothing: its page fills the place its parent gives it.
		View place = (View) view.getParent();
		float density = view.getResources().getDisplayMetrics().density;
		File png = File.createTempFile("page", ".png");
		// The window is sized in dp and scaled back by the density, so the screenshot matches the
		// place in pixels. With the xhdpi qualifier the density is 2, so a 720-pixel-wide place
		// gives a 360 window and a 720-pixel image. waitFor blocks until the browser exits, before
		// the file is read.
		new ProcessBuilder("chromium", "--headless", "--no-sandbox", "--disable-gpu", "--disable-quic", "--no-first-run",
				"--disable-background-networking", "--disable-component-update", "--disable-sync", "--hide-scrollbars",
				"--user-data-dir=" + Files.createTempDirectory("chromium"), "--force-device-scale-factor=" + density,
				"--window-size=" + Math.round(place.getWidth() / density) + "," + Math.round(place.getHeight() / density),
				"--screenshot=" + png, url).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
		int[] at = new int[2];
		// Window coordinates equal bitmap coordinates here, because the bitmap holds the whole
		// decor view.
		place.getLocationInWindow(at);
		canvas.drawBitmap(BitmapFactory.decodeFile(png.getPath()), at[0], at[1], null);
	}

	@Test
	public void start() throws Exception
	{
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		File screens = new File("target/screens");
		screens.mkdirs();
		for (ResolveInfo info : launchers)
		{
			Intent intent = new Intent(main).setClassName(info.activityInfo.packageName, info.activityInfo.name);
			// The launcher intent is passed so that getIntent matches a real launch; setup drives
			// the activity to resumed.
			Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
			// Fifty rounds of idling with 20 ms sleeps, about one second, let posted work and
			// results from other threads run before drawing.
			for (int i = 0; i < 50; i++)
			{
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			System.out.println(activity.getClass().getName() + ": " + activity.getTitle());
			View decor = activity.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			decor.draw(canvas);
			drawWebPages(decor, canvas);
			try (FileOutputStream out = new FileOutputStream(new File(screens, activity.getClass().getSimpleName() + ".png")))
			{
				// PNG is lossless, so the quality value 100 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}
}
