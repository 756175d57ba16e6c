/*
 * Runs MainActivity in Robolectric as an Android host would. It copies the files of the -Dmusic
 * directory into the emulated Music folder and gives each one a duration from its size. After
 * building the activity, it advances the clock and starts any services and activities the app
 * requested. It then performs each -Dtaps view click in turn and prints the play bar's texts.
 * Last, it draws the top activity's window into target/screen.png.
 */
package com.norvolix.musicas.playermusic.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;

/**
 * The start: plays the Android host's part for MainActivity in Robolectric.
 * mvn -q test -Dtest=Launch -Dmusic=DIR [-Dtaps=id,id]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
		music.mkdirs();
		File[] files = new File(System.getProperty("music", ".")).listFiles();
		// listFiles returns null for a missing or unreadable directory, so the loop then copies
		// nothing.
		for (File file : files == null ? new File[0] : files) {
			if (file.isFile()) {
				File copy = new File(music, file.getName());
				// For example, a 1,600,000-byte file registers as 100000 ms, since 128 kbit/s is
				// 16 bytes per millisecond.
				Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
				// The media decoder's stand-in: a song lasts as long as its bytes take at 128 kbit/s.
				ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(copy.getPath()),
						new ShadowMediaPlayer.MediaInfo((int) (file.length() / 16), 0));
			}
		}
		Activity top = Robolectric.buildActivity(MainActivity.class).setup().get();
		MainActivity main = (MainActivity) top;
		// This return value is dropped, so taps start from MainActivity as the top activity.
		startRequested(app);
		for (String name : System.getProperty("taps", "").split(",")) {
			if (name.isEmpty()) {
				continue;
			}
			// Tap names are resource id names resolved in the app's own package.
			View view = find(app.getResources().getIdentifier(name, "id", app.getPackageName()));
			System.out.println("tap " + name + (view == null ? ": no such view shown" : ""));
			if (view != null) {
				view.performClick();
			}
			Activity started = startRequested(app);
			// The top activity changes only when a tap led to a new activity.
			top = started != null ? started : top;
		}
		System.out.println("play bar:" + texts(main.playBar));
		View screen = top.getWindow().getDecorView();
		// NATIVE graphics mode is what makes this drawing produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File picture = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + picture.getAbsolutePath());
	}

	/** A second of clock, then starts what the app asked the host to start; returns the last activity. */
	private static Activity startRequested(Application app) throws Exception {
		// Ten rounds give 1000 ms of looper time. The real 20 ms sleeps give other threads
		// wall-clock time between rounds.
		for (int i = 0; i < 10; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
		Activity activity = null;
		Intent intent;
		// Services are created and started before the activities, and each queue is drained until
		// empty.
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
			Robolectric.buildService(type, intent).create().startCommand(0, 1);
		}
		while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
			if (intent.getComponent() == null) {
				continue; // the system's own screens, such as the permission request
			}
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// When several activities were requested, only the last one built is returned. The
			// result is null when none were.
			activity = Robolectric.buildActivity(type, intent).setup().get();
		}
		ShadowLooper.idleMainLooper();
		return activity;
	}

	/** The view with this id in the top-most window that shows one. */
	private static View find(int id) {
		WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
		String[] names = windows.getViewRootNames();
		// Windows are searched from the end of the list backwards, and a view that exists but is
		// not shown is passed over.
		for (int i = names.length - 1; i >= 0; i--) {
			View view = windows.getRootView(names[i]).findViewById(id);
			if (view != null && view.isShown()) {
				return view;
			}
		}
		return null;
	}

	private static String texts(View view) {
		// Walks the tree depth-first and skips hidden subtrees. For example, a group of two shown
		// TextViews "A" and "1:00" gives " [A] [1:00]".
		if (!view.isShown()) {
			return "";
		}
		if (view instanceof TextView) {
			return " [" + ((TextView) view).getText() + "]";
		}
		StringBuilder text = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				text.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return text.toString();
	}
}
