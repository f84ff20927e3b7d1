/*
 * Robolectric tests of MainActivity. launch builds a fresh activity and looks up its views before
 * each test. The go helper types text and presses the go button, and reply runs the chat worker's
 * post before reading the latest toast. The assertions check the page address, the field text,
 * toasts, home-picture visibility and the WebView shadow's call counters.
 */
package com.wang.explorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import com.sun.net.httpserver.HttpServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import stubs.ChatServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	private MainActivity activity;
	private EditText field;
	private WebView webView;
	private View homePic;

	@Before
	public void launch()
	{
		// setup() takes the activity through create, start and resume, so its views exist before
		// they are looked up.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		field = activity.findViewById(R.id.addressInput);
		webView = activity.findViewById(R.id.webView);
		homePic = activity.findViewById(R.id.homepage);
	}

	private void click(int id)
	{
		activity.findViewById(id).performClick();
	}

	private void go(String text)
	{
		field.setText(text);
		click(R.id.go);
	}

	/**
	 * The chat reply is posted to the main looper from another thread, so the toast only appears
	 * after Start.awaitPost has run that post.
	 */
	private String reply()
	{
		Start.awaitPost();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void launchShowsHomeWithKeyboardDown()
	{
		// The mask keeps only the soft-input state bits, so any adjust flags set alongside hidden
		// don't affect the comparison.
		assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN,
				activity.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);
		assertEquals("", webView.getUrl());
		assertEquals(View.VISIBLE, homePic.getVisibility());
	}

	@Test
	public void goLoadsTypedAddress()
	{
		go("example.com");
		assertEquals("http://example.com", webView.getUrl());
		assertEquals("http://example.com", field.getText().toString());
		go("https://a.org/x");
		assertEquals("https://a.org/x", webView.getUrl());
		assertEquals("https://a.org/x", field.getText().toString());
		field.setText("news.org/a");
		// The keyboard's GO action submits the same way as the go button.
		field.onEditorAction(EditorInfo.IME_ACTION_GO);
		assertEquals("http://news.org/a", webView.getUrl());
		go("");
		assertEquals("http://", webView.getUrl());
	}

	@Test
	public void chatQueryToastsReply() throws Exception
	{
		// Port 0 lets the system pick a free port, and the property points HttpUtils.doGet at this
		// server.
		HttpServer server = ChatServer.start(0);
		System.setProperty("chat.url", "http://localhost:" + server.getAddress().getPort() + "/?msg=");
		click(R.id.addressInput);
		go("你好");
		// Right after the click no toast exists yet, because the reply has not been posted back.
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		assertEquals("你说的是“你好”", reply());
		// A chat query doesn't navigate: the field keeps the text and the home picture stays
		// shown.
		assertEquals("你好", field.getText().toString());
		assertEquals(View.VISIBLE, homePic.getVisibility());
		server.stop(0);
	}

	@Test
	public void addressTapClearsField()
	{
		go("example.com");
		click(R.id.addressInput);
		assertEquals("", field.getText().toString());
		assertEquals(View.GONE, homePic.getVisibility());
	}

	@Test
	public void backAndForwardWalkHistory()
	{
		ShadowWebView shadow = shadowOf(webView);
		// With no history, back and forward show a toast instead of calling the WebView.
		click(R.id.btb);
		assertEquals("当前是第一页", ShadowToast.getTextOfLatestToast());
		click(R.id.btf);
		assertEquals("当前是最新页", ShadowToast.getTextOfLatestToast());
		// Two history entries let the buttons reach goBack and goForward, which the shadow only
		// counts.
		shadow.pushEntryToHistory("http://a.org/");
		shadow.pushEntryToHistory("http://b.org/");
		click(R.id.btb);
		assertEquals(1, shadow.getGoBackInvocations());
		click(R.id.btf);
		assertEquals(1, shadow.getGoForwardInvocations());
	}

	@Test
	public void homeAndRefresh()
	{
		go("example.com");
		// Tapping the field hides the home picture first, so the assertions show that home brings
		// it back and clears the address.
		click(R.id.addressInput);
		click(R.id.bth);
		assertEquals("", webView.getUrl());
		assertEquals("", field.getText().toString());
		assertEquals(View.VISIBLE, homePic.getVisibility());
		click(R.id.btr);
		// The shadow records the reload instead of performing it.
		assertEquals(1, shadowOf(webView).getReloadInvocations());
	}

	@Test
	public void exitAsksTwiceAndPageProgressClearsTheAsk()
	{
		// The first exit press only arms exitPending and shows a toast.
		click(R.id.bte);
		assertEquals("再按一次退出浏览器", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.exitPending);
		// Any progress callback disarms the pending exit.
		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 10);
		assertFalse(activity.exitPending);
		// The back key arms it again, just as the exit button does.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.exitPending);
	}

	@Test
	public void pageProgressMovesBarAndField()
	{
		ProgressBar bar = activity.findViewById(R.id.progressBar1);
		// Returning true means the activity loads the URL itself.
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://b.org/"));
		field.setText("typed");
		// Progress updates replace the typed text in the field with the page address.
		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
		assertEquals(40, bar.getProgress());
		assertEquals("http://b.org/", field.getText().toString());
		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
		// At 100 the bar resets to 0.
		assertEquals(0, bar.getProgress());
	}
}
