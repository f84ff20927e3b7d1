/*
 * Runs a one-screen browser built around a single WebView. Button taps and the keyboard's editor
 * action all pass through onClick, which reads the address field and then loads a page, moves
 * through history, or sends dot-free text to HttpUtils as a chat query. A WebChromeClient keeps
 * the address field and progress bar in step with each load. The back key and the exit button
 * share exitPending, so quitting takes two presses with no page progress in between.
 */
package com.wang.explorer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.wang.ai.utils.HttpUtils;

public class MainActivity extends Activity implements View.OnClickListener,TextView.OnEditorActionListener
{
	
	private Button back,home, go, forward, refresh, exit;
	private EditText addressInput;
	private WebView webView;
	private ProgressBar pro;
	private ImageView home_pic;
	/**
	 * url holds the text last read from the address field, and homepage is what the home button
	 * loads.
	 */
	private String homepage = "", url = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		go = findViewById(R.id.go);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		back = findViewById(R.id.btb);
		home = findViewById(R.id.bth);
		forward = findViewById(R.id.btf);
		refresh = findViewById(R.id.btr);
		exit = findViewById(R.id.bte);
		pro = findViewById(R.id.progressBar1);
		addressInput = findViewById(R.id.addressInput);
		home_pic = findViewById(R.id.homepage);
		addressInput.setText(url);
		// init assigns webView, so it must run before the background colour is set below, or that
		// call would hit a null field.
		init();
		
		go.setOnClickListener(this);
		this.back.setOnClickListener(this);
		addressInput.requestFocusFromTouch();
		this.refresh.setOnClickListener(this);
		this.home.setOnClickListener(this);
		this.forward.setOnClickListener(this);
		addressInput.setOnEditorActionListener(this);
		this.exit.setOnClickListener(this);
		addressInput.setOnClickListener(this);
		this.webView.setBackgroundColor(Color.TRANSPARENT);
		
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void init()
	{
		this.webView = findViewById(R.id.webView);
		this.webView.loadUrl(homepage);
		
		this.webView.setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// Loading the link in this same view and returning true keeps every navigation
				// inside this WebView.
				view.loadUrl(url);
				return true;
			}
		});
		WebSettings ws = this.webView.getSettings();
		ws.setJavaScriptEnabled(true);
		// Pages are always fetched from the network, not served from the cache.
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
		this.webView.setWebChromeClient(new WebChromeClient()
		{
			@Override
			public void onProgressChanged(WebView view, int newProgress)
			{
				// Every progress tick overwrites the address field with the current URL, so text
				// typed during a load can be replaced.
				addressInput.setText(webView.getUrl());
				if (newProgress == 100)
				{
					pro.setProgress(0);
					// The typed text is forgotten once a load finishes.
					url = "";
				}
				else
				{
					pro.setProgress(newProgress);
				}
				// Any progress event disarms a pending exit, so after page activity it takes two
				// more presses to quit.
				exitPending=false;
			}
		});
	}
	
	/**
	 * The first back-key or exit-button press sets this, and the next such press ends the process
	 * unless page progress clears it first.
	 */
	public boolean exitPending=false;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key never moves through WebView history, which only the back button reaches.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			
				if(!exitPending)
				{
					Toast.makeText(this, "再按一次退出浏览器", Toast.LENGTH_SHORT).show();
					exitPending=true;
				}
				else
				{
					System.exit(0);
				}
			
			
		}
		// The back key is consumed here and asks to exit; other keys go on as usual.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// Tapping the field stops the current load, hides the home image and clears the text
			// for new input.
			case R.id.addressInput:
				home_pic.setVisibility(View.GONE);
				webView.stopLoading();
				addressInput.setText("");
			break;
			
			case R.id.go:
				
				webView.stopLoading();
				url = addressInput.getText().toString();
				closeKeybord(addressInput, this);
				// input without a dot is sent as a chat query instead of being loaded as a page
				if(!url.isEmpty()&&!url.contains("."))
					{
						String chat=url;
						webView.loadUrl("");
						// The query runs off the UI thread, and its reply is shown back on it.
						new Thread(() ->
						{
							String res=HttpUtils.doGet(chat);
							// Keeps characters from index 23 up to two before the end; a
							// 30-character reply yields the five characters at indexes 23 to 27.
							res=res.substring(23,res.length()-2);
							String reply=res;
							runOnUiThread(() -> Toast.makeText(MainActivity.this, reply, 1000).show());
						}).start();
						home_pic.setVisibility(View.VISIBLE);
						addressInput.setText(chat);
						break;
					}
				// Text that starts with a scheme is loaded as typed; other text gets the plain
				// HTTP prefix.
				if (!url.startsWith("http://") && !url.startsWith("https://"))
				{
					webView.loadUrl("http://" + url);
					addressInput.setText(webView.getUrl());
				}
				else
				{
					webView.loadUrl(url);
					addressInput.setText(url);
				}
			break;
			case R.id.bth:
				webView.stopLoading();
				webView.loadUrl(homepage);
				addressInput.setText(homepage);
				home_pic.setVisibility(View.VISIBLE);
			break;
			case R.id.btb:
				webView.stopLoading();
				// Loading stops before the history step; on the first page only a toast appears,
				// and the field is refreshed from the current URL either way.
				if (webView.canGoBack())
				{
					webView.goBack();
				}
				else
				{
					Toast.makeText(this, "当前是第一页", Toast.LENGTH_SHORT).show();
					
				}
				addressInput.setText(webView.getUrl());
			break;
			case R.id.btr:
				// Unlike the other buttons, reload runs without calling stopLoading first.
				webView.reload();
			break;
			case R.id.btf:
				webView.stopLoading();
				if (webView.canGoForward())
				{
					webView.goForward();
				}
				else
				{
					Toast.makeText(this, "当前是最新页", Toast.LENGTH_SHORT).show();
				}
				addressInput.setText(webView.getUrl());
			break;
			case R.id.bte:
				// Shares exitPending with the back key, so one back press followed by one exit press
				// also quits.
				if(!exitPending)
				{
					Toast.makeText(this, "再按一次退出浏览器", Toast.LENGTH_SHORT).show();
					exitPending=true;
				}
				else
				{
					System.exit(0);
				}
			break;
			default:
			break;
		}
	}
	
	
	public static void closeKeybord(EditText mEditText, Context mContext)
	{  
	    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
	    
	    // Hides the soft keyboard using the window token of the given field.
	    imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		url = addressInput.getText().toString();
		webView.stopLoading();
		// onClick(go) rereads the field itself, so the editor action follows exactly the same path
		// as tapping go.
		closeKeybord(addressInput, this);onClick(go);
		// Returning false tells the editor the action was not handled.
		return false;
	}
}
