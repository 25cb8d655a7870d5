/*
 * Full-screen activity that keeps the display on and shows a single web view filling a linear
 * layout, loading one fixed page. After building the view, it reports the app opening to Parse
 * analytics with the launching intent.
 */
package com.mivino.TrampolineCocos2dv;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.parse.ParseAnalytics;

public class ParsePushActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each setFlags call changes only the bits in its own mask, so the second call leaves
		// fullscreen set.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		LinearLayout linearLayout = new LinearLayout(this);

		WebView webView = new WebView(this);
		LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(p1);
		webView.loadUrl("https://www.baidu.com");

		linearLayout.addView(webView);
		setContentView(linearLayout);

		ParseAnalytics.trackAppOpened(getIntent());
	}

}
