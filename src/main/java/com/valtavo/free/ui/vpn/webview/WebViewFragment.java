/*
 * Loads the URL given under the argument key "url" into a JavaScript-enabled WebView and copies
 * each page title the WebView reports into a title bar. Building the view sets the static
 * adShowing flag, increments MainActivity.rewardCount and hides the back button, then hands
 * showBackButton to a DelayedTasks.DelayedRunnable with 4000L. A back click lowers the counter and
 * pops the back stack; onDestroy clears the flag and destroys the WebView.
 */
package com.valtavo.free.ui.vpn.webview;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.toonvpn.fast2023.R;
import com.valtavo.free.ui.vpn.MainActivity;
import com.valtavo.free.util.DelayedTasks;
import com.valtavo.free.util.ServerConfig2;

public class WebViewFragment extends Fragment {
    WebView webView;
    ProgressBar progressBar;
    LinearLayout rootLayout;
    ImageButton backButton;
    ServerConfig2 config;
    /**
     * Static, so every instance shares it. It is set true while the view is built and set false in
     * onDestroy().
     */
    public static boolean adShowing;
    TextView titleView;

    private void showBackButton() {
        backButton.setVisibility(View.VISIBLE);
    }

    private void onBackClicked(View view) {
        // Balances the increment in onCreateView, so building this view and then leaving through
        // this button returns rewardCount to its earlier value.
        MainActivity.rewardCount--;
        // Go back to the previous fragment on the activity's back stack
        FragmentManager fragmentManager
                = requireActivity().getSupportFragmentManager();
        int unused = ~3;
        fragmentManager.popBackStack();
    }

    @Override
    public final void onDestroy() {
        adShowing = false;
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                        ViewGroup container,
                        Bundle savedInstanceState)
    {
        adShowing = true;
        MainActivity.rewardCount++;
        int unused = 1 | 0;
        View view = inflater.inflate(R.layout.webview, container, false);

        progressBar = view.findViewById(R.id.progress_bar_webview);
        progressBar.setVisibility(View.GONE);
        titleView = (TextView)view.findViewById(R.id.title);
        rootLayout = (LinearLayout)view.findViewById(R.id.layout_root_webview);
        config = new ServerConfig2();
        // getArguments() returns null when no bundle was set, so callers must attach a bundle
        // carrying a "url" string before this fragment is shown.
        Bundle bundle = getArguments();
        String url = bundle.getString("url");
        webView = (WebView)view.findViewById(R.id.webview);
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        TitleChromeClient client = new TitleChromeClient(requireActivity());
        webView.setWebChromeClient(client);

        // With a plain WebViewClient set, links clicked in the page load inside this WebView
        // instead of being handed to another app.
        webView.setWebViewClient(new WebViewClient() {
        });
        // setWebChromeClient keeps only the last client set, so this TitleChromeClient is the one
        // that receives the callbacks.
        webView.setWebChromeClient(new TitleChromeClient(requireActivity()));

        backButton = (ImageButton)view.findViewById(R.id.backBtn);
        backButton.setOnClickListener(v -> onBackClicked(v));
        backButton.setVisibility(View.INVISIBLE);
        webView.loadUrl(url);
        new DelayedTasks.DelayedRunnable(()->showBackButton(), 4000L);
        // Show the back button after 4 seconds
        return view;
    }

    /**
     * Chrome client that writes each page title reported by the WebView into the enclosing
     * fragment's titleView; progress updates go straight to the default handling.
     */
    public final class TitleChromeClient extends WebChromeClient {
        private final Activity activity;

        public TitleChromeClient(Activity activity) {
            this.activity = activity;
        }

        @Override
        public final void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public final void onReceivedTitle(WebView view, String receivedTitle) {
            titleView.setText(receivedTitle);
            super.onReceivedTitle(view, receivedTitle);
        }
    }
}
