package com.talvoza.cpanel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import java.io.File;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.maker.MakerServer;
import stubs.panel.Panel;
import stubs.panel.PanelServer;

/**
 * Starts the app as Android would: the stand-ins first, then the manifest's launcher activity under
 * Robolectric; lets the splash pass and prints which screen shows (and saves a screenshot of it).
 * Not named *Test, so the default test run skips it. Run with: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
	static MakerServer maker;
	static PanelServer panel;

	@BeforeClass
	public static void standIns() throws Exception {
		maker = TestSupport.startStandIns();
		panel = new PanelServer(new Panel()).start();
	}

	@SuppressWarnings("unchecked")
	@Test
	public void launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
		intent.setClassName(app, launcher.activityInfo.name);
		Activity shown = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(launcher.activityInfo.name), intent).setup().get();
		System.out.println("launcher activity: " + shown.getClass().getName());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		for (Intent next; (next = shadowOf(shown).getNextStartedActivity()) != null;) {
			shown = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
			TestSupport.idle();
		}
		TestSupport.waitUntil("app start calls", () -> maker.actions().contains("registerdevicetoken") && maker.actions().contains("listexternalinks"));
		File png = new File("target/screenshots/launch-" + shown.getClass().getSimpleName() + ".png");
		TestSupport.screenshot(shown, png);
		System.out.println("screen showing: " + shown.getClass().getName());
		System.out.println("app maker's stand-in received: " + maker.actions());
		System.out.println("screenshot: " + png.getAbsolutePath());
		panel.stop();
	}
}
