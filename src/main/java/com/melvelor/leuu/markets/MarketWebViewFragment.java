/*
 * Shows a web page inside a titled fragment. start puts the URL into the arguments under
 * "market_webview_url", and createContentView binds the progress bar and WebView, installs the two
 * clients, builds the title bar, reads that URL back and loads it. The WebViewClient and
 * WebChromeClient share one progress bar: it is shown while a page loads and hidden when the page
 * finishes, fails or reaches full progress. Back-key presses step through the WebView history
 * before the fragment's own handling runs. The title buttons either pop this fragment from a
 * floating host or finish the activity.
 */
package com.melvelor.leuu.markets;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.melvelor.leuu.AligameApplication;
import com.melvelor.leuu.R;
import com.melvelor.leuu.main.CustomTitleFragment;
import com.melvelor.leuu.main.CustomTitleOption;
import com.melvelor.leuu.main.FragmentContainerActivity;
import com.melvelor.leuu.main.SingleFragmentContainerActivity;
import com.melvelor.leuu.toolbar.ui.normal.FloatingContentActivity;
import com.melvelor.leuu.utils.Logger;

public class MarketWebViewFragment extends CustomTitleFragment {

    private View rootView = null;

    private WebView webView = null;

    private String currentUrl = null;

    ProgressBar progressBar = null;

    /**
     * Both title buttons use this listener in the non-"app" title. Inside a
     * FloatingContentActivity the fragment is popped from its host and the activity stays open; in
     * any other activity the whole activity finishes.
     */
    private View.OnClickListener navClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (getActivity() instanceof  FloatingContentActivity) {
                ((FloatingContentActivity)getActivity()).getHost().popFragment();
                return;
            }
            getActivity().finish();
        }
    };

    public MarketWebViewFragment() {
    }

    /**
     * 设置顶部栏
     */
    private void setupTitle() {
        // When getFrom returns "app", the bar has a back icon that always finishes the activity.
        // Any other value gives cancel and done texts, and both are wired to navClickListener, so
        // they close the page in the same way.
        setTitleOption("app".equals(getFrom()) ? new CustomTitleOption.Builder()
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                })
                .setLeftIcon(CustomTitleOption.CustomTitleResource.LEFT_ICON_BACK.getResId())
                .setTitle("使用优惠券").build() : new CustomTitleOption.Builder()
                .setLeftClickListener(navClickListener)
                .setLeftText(getString(R.string.cancel))
                .setTitle("使用优惠券")
                .setRightText(getString(R.string.done))
                .setRightClickListener(navClickListener).build());
    }


    /**
     * currentUrl stays null when there are no arguments or the key is missing, and loadUrl then
     * ignores it.
     */
    private void readWebUrl() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            currentUrl = (String) bundle.get("market_webview_url");
            Logger.logVerbose("Dev","mCurrentUrl: " + currentUrl);
        }
    }

    /**
     * The hide is posted through the application's main handler, so the bar is hidden in a later
     * message rather than inside the callback that asked for it.
     */
    final void hideProgressBar() {
        AligameApplication.getMainHandler().post(new Runnable() {
                    @Override public void run() {
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideProgressBar();
            }

            // The bar is shown again for each new page, including pages reached through links.
            @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logger.logWarn("Dev","mCurrentUrl sss=====" + url);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                hideProgressBar();

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Invalid certificates are rejected; the default handling cancels the load.
                super.onReceivedSslError(view, handler, error);
            }

            // Every link is loaded in this same WebView and true is returned, so navigation stays
            // inside the fragment instead of being handed to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.logWarn("Dev","mCurrentUrl =====" + url);
                view.loadUrl(url);
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Below 100 the bar stays visible, and at 100 it is hidden. For example, 40 shows
                // the bar at 40 out of the maximum of 100 set in createContentView.
                if (newProgress < 100) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * Callers inside a FloatingContentActivity get the single-fragment container, and all other
     * callers get the standard fragment container. Both receive the same arguments.
     */
    public static void start(Activity fromActivity, String url) {
        Bundle args = new Bundle();
        args.putString("market_webview_url", url);
        if (fromActivity instanceof FloatingContentActivity) {
            SingleFragmentContainerActivity.startSingleTerminal(fromActivity, MarketWebViewFragment.class, args);
        } else {
            FragmentContainerActivity.startTerminal(fromActivity, MarketWebViewFragment.class, args);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean handleKeyUp(int keyCode, KeyEvent event) {
        // Only the first back key-up is consumed, and only when the WebView has history, so Back
        // steps through pages. Repeats, other keys or an empty history fall through to the
        // superclass.
        if (webView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            webView.goBack();
            return true;
        }
        return super.handleKeyUp(keyCode, event);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Order matters here. progressBar and webView must be bound before setupWebView because
        // the client callbacks use progressBar, and readWebUrl must run before loadUrl or
        // currentUrl is still null.
        rootView = inflater.inflate(R.layout.fragment_market_detail, container, false);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_progressbar);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        webView = (WebView) rootView.findViewById(R.id.market_web_view);
        setupWebView();
        setupTitle();
        readWebUrl();
        loadUrl(currentUrl);
        return rootView;
    }

    /**
     * Does nothing for a null or empty URL, or before createContentView has bound the WebView.
     */
    public void loadUrl(String url) {
        if (!TextUtils.isEmpty(url) && webView != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // webView is null if the content view was never created.
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
