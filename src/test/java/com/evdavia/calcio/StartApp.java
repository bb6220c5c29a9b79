// The README's start command (mvn -q test -Dtest=StartApp): opens the launcher under Robolectric with the local
// server and the sample feed, lets the loads finish, prints the texts on screen and writes target/start.png.
package com.evdavia.calcio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		LocalServer.start();
		SoccerActivity activity = Robolectric.buildActivity(SoccerActivity.class).setup().get();
		View decor = activity.getWindow().getDecorView();
		for (int i = 0; i < 200 && loading(decor); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		for (String text : shown(decor))
			System.out.println(text);
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Window drawn to target/start.png");
	}

	/** Whether a loading view still shows its spinner. */
	static boolean loading(View view) {
		if (view.getId() == R.id.view_loader && view.isShown())
			return true;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (loading(((ViewGroup) view).getChildAt(i)))
					return true;
		return false;
	}

	/** Idles the main looper until the activity's window shows all the texts (the tests' wait). */
	static void await(Activity activity, String... texts) throws InterruptedException {
		List<String> shown = null;
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			shown = shown(activity.getWindow().getDecorView());
			if (shown.containsAll(Arrays.asList(texts)))
				return;
			Thread.sleep(50);
		}
		fail(shown + " lacks one of " + Arrays.toString(texts));
	}

	/** The texts shown on the screen, in layout order. */
	static List<String> shown(View view) {
		List<String> texts = new ArrayList<>();
		if (view.isShown() && view.getGlobalVisibleRect(new Rect())) {
			if (view instanceof TextView && ((TextView) view).getText().length() > 0)
				texts.add(((TextView) view).getText().toString());
			if (view instanceof ViewGroup)
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
					texts.addAll(shown(((ViewGroup) view).getChildAt(i)));
		}
		return texts;
	}
}
