/*
 * Shows a web page inside the app: the caller passes the address in the OPEN_WEB_URL extra, and it
 * loads into a WebView with JavaScript on and a custom user agent. Followed links load in the same
 * WebView, a progress bar tracks loading and hides at 100, when the page title is copied into the
 * header, and the left menu closes the screen.
 */
package com.dt.weibuchuxing.sysview;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dt.weibuchuxing.R;
import com.dt.weibuchuxing.support.WeiBuChuXingActivity;

public class InternalBrowserActivity extends WeiBuChuXingActivity {
    private WebView webView = null;
    private ProgressBar progressBar = null;
    private TextView tv_title;
    private LinearLayout ll_leftMenu;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internal_browser);

        ll_leftMenu = (LinearLayout) findViewById(R.id.leftmenu);
        ll_leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        tv_title = (TextView) findViewById(R.id.title_str);

        WebSettings setting = webView.getSettings();
        /**
         *   设置JavaScript，要根据你打开的网站来决定是否打开JavaScript
         */
        setting.setJavaScriptEnabled(true);

        // The bar spans 0 to 100, the same range as newProgress in onProgressChanged, so values
        // are set on it unchanged.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        progressBar.setMax(100);

        /**
         * 从Intent中获得要显示的URL，
         * 调用者需在Intent的额外参数extra（字符串）中携带。
         */
        String url = getIntent().getStringExtra("OPEN_WEB_URL");
        /**
         * 打开的网页（URL）
         */
        webView.loadUrl(url);

        /**
         * 设置UserAgent
         */
        webView.getSettings().setUserAgentString("微步出行/48.0");

        /**
         * 用于网页在自身的窗口内加载（取代用浏览器加载的方式）。
         * 设值用于按下超链接时，在自身的窗口打开。
         */
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading tells the WebView the link was handled here, so no
                // outside browser is asked to open it.
                view.loadUrl(url);  //在当前的webview中跳转，不跳转到浏览器中
                return true;
            }
        });


        webView.setVerticalScrollBarEnabled(false);
        /**
         * 加载进度显示，加载完成后显示网页标题
         */
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The title is read only at 100; any lower value makes the bar visible again, so a
                // page that starts a new load shows progress once more.
                if (newProgress == 100) {
                    String webTitle = webView.getTitle();
                    tv_title.setText(webTitle);
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }

            }
        });
    }
}
