package com.mivorio.dev518376.app530739;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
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
			Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
			for (int i = 0; i < 50; i++)
			{
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			System.out.println(activity.getClass().getName() + ": " + activity.getTitle());
			View decor = activity.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream(new File(screens, activity.getClass().getSimpleName() + ".png")))
			{
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}
}
