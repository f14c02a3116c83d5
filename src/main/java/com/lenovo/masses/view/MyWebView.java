package com.lenovo.masses.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * 带加载进度条的网页
 *
 * Runs scripts, keeps links inside itself, shows a thin progress bar along its top while a page
 * loads and tells the OnLoadFinishedListener when a page has finished.
 */
public class MyWebView extends WebView {

	public interface OnLoadFinishedListener {
		void onLoadFinished();
	}

	public interface HeaderKeyListener {
		void onHeaderKeyLoaded();
	}

	private ProgressBar progressBar;
	private boolean progressVisible = true;
	private OnLoadFinishedListener onLoadFinishedListener;

	public MyWebView(Context context) {
		this(context, null);
	}

	@SuppressLint("SetJavaScriptEnabled")
	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
				getResources().getDisplayMetrics());
		progressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
		progressBar.setVisibility(View.GONE);
		addView(progressBar);

		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);

		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (onLoadFinishedListener != null) {
					onLoadFinishedListener.onLoadFinished();
				}
			}
		});
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress >= 100) {
					progressBar.setVisibility(View.GONE);
				} else {
					if (progressVisible) {
						progressBar.setVisibility(View.VISIBLE);
					}
					progressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
	}

	public void setOpenUrl(String url) {
		loadUrl(url);
	}

	/**
	 * false keeps the progress bar hidden while pages load.
	 */
	public void setProgressVisible(boolean visible) {
		progressVisible = visible;
		if (!visible) {
			progressBar.setVisibility(View.GONE);
		}
	}

	public void setOnLoadFinishedListener(OnLoadFinishedListener listener) {
		this.onLoadFinishedListener = listener;
	}

	/**
	 * Called from a page script (on the script thread) when the page asks for the app's values;
	 * the listener runs on the main thread, where it may call loadUrl to hand them over.
	 */
	public void loadHeaderKey(final HeaderKeyListener listener) {
		post(new Runnable() {
			@Override
			public void run() {
				listener.onHeaderKeyLoaded();
			}
		});
	}
}
