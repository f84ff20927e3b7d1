/*
 * Drives the app from the command line. start builds MainActivity, then acts on each
 * comma-separated item of the system property input and prints the field, page, toast, home
 * picture and progress after each step. "back" sends the back key, a view id name clicks that
 * view, and anything else is typed and submitted. awaitPost is also used by MainActivityTest to
 * collect chat replies.
 */
package com.wang.explorer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

/** The app's start on its Robolectric host: opens MainActivity, then does each item of -Dinput (README). */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void start()
	{
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		show(activity, "(start)");
		// A missing or empty property gives one empty item, and doubled commas give empty items;
		// both are skipped.
		for (String item : System.getProperty("input", "").split(","))
		{
			if (item.isEmpty())
				continue;
			// getIdentifier gives 0 when no id has this name, which selects typing. "back" is
			// tested first, so it never clicks a view.
			int id = activity.getResources().getIdentifier(item, "id", activity.getPackageName());
			if (item.equals("back"))
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			else if (id != 0)
				activity.findViewById(id).performClick();
			else
			{
				EditText field = activity.findViewById(R.id.addressInput);
				field.setText(item);
				field.onEditorAction(EditorInfo.IME_ACTION_GO);
				// Items without a dot are waited on as chat queries, so the reply toast is
				// printed. "hello" waits, while "a.org" does not.
				if (!item.contains("."))
					awaitPost();
			}
			show(activity, item);
		}
	}

	/** Waits for a worker's post to the UI thread, such as a chat reply, and runs it. */
	static void awaitPost()
	{
		// The cast only works in Robolectric's paused looper mode.
		ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
		looper.idle();
		// The first idle runs tasks that are already queued, poll waits up to 5000 ms for the
		// worker's post, and the second idle runs that post.
		looper.poll(5000);
		looper.idle();
	}

	private static void show(MainActivity activity, String item)
	{
		// Queued posts are run first, so the printed state includes them.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("> " + item + "\n  address field: " + ((EditText) activity.findViewById(R.id.addressInput)).getText()
				+ "\n  page: " + ((WebView) activity.findViewById(R.id.webView)).getUrl()
				+ "\n  toast: " + ShadowToast.getTextOfLatestToast()
				+ "\n  home picture: " + (activity.findViewById(R.id.homepage).getVisibility() == View.VISIBLE ? "shown" : "hidden")
				+ "\n  progress: " + ((ProgressBar) activity.findViewById(R.id.progressBar1)).getProgress());
	}
}
