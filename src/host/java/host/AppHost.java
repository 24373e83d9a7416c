package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part of starting the app, done the way Android does it: the launcher activity named
 * by the manifest is created, every activity it starts is created in turn, the main looper runs
 * (the clock moves on so the splash countdown ends), and the person using the phone answers the
 * privacy dialog with "agree". It stops when the main screen is up, prints its texts and saves a
 * picture of it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
	static final String MAIN_SCREEN = "com.zalravel.android.simple.activity.tztCommRootActivity";

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
		launch.setComponent(new ComponentName(app.getPackageName(), info.activityInfo.name));
		Activity current = start(launch);
		for (int step = 0; step < 120 && !MAIN_SCREEN.equals(current.getClass().getName()); step++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			// The app's own threads (the splash countdown, the links) run in real time.
			Thread.sleep(100);
			agreeToDialog();
			Intent next = shadowOf(current).getNextStartedActivity();
			if (next == null) {
				next = shadowOf(app).getNextStartedActivity();
			}
			if (next != null && next.getComponent() != null) {
				current = start(next);
			}
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		System.out.println("Screen: " + current.getClass().getName());
		View root = current.getWindow().getDecorView();
		printTexts(root);
		File png = new File("target/main-screen.png").getAbsoluteFile();
		png.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: " + png);
	}

	private Activity start(Intent intent) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		System.out.println("Starting " + cls.getName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Presses the confirm button of a showing dialog (the privacy agreement asks once). */
	private void agreeToDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing()) {
			return;
		}
		Application app = RuntimeEnvironment.getApplication();
		int id = app.getResources().getIdentifier("tzt_dialog_toolbar_button_confirm", "id", app.getPackageName());
		View confirm = id == 0 ? null : dialog.findViewById(id);
		if (confirm != null) {
			System.out.println("Dialog answered: agree");
			confirm.performClick();
		}
	}

	private void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
