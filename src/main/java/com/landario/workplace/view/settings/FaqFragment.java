/*
 * Shows the FAQ web page in a WebView: setupView binds the view, stops touches from reaching views
 * below, loads the page and sets the host title.
 */
package com.landario.workplace.view.settings;

import app.network.Hosts;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.landario.workplace.R;
import com.landario.workplace.common.annotations.Priority;
import com.landario.workplace.common.base.LayoutFragment;
import com.landario.workplace.view.MainActivity;

@Priority(R.layout.fragment_faq)
public class FaqFragment extends LayoutFragment {

    private WebView webView;

    public static FaqFragment newInstance() {
        return new FaqFragment();
    }

    private void loadFaqPage() {
        // JavaScript is enabled before the load so scripts on the page can run.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        // The address goes through Hosts.resolve before it is loaded.
        webView.loadUrl(Hosts.resolve("https://faq.example/category/s%C4%B1k%C3%A7a-sorulan-sorular"));
    }

    @Override
    public void setupView(View v) {
        webView = v.findViewById(R.id.wvFaq);
        v.setOnTouchListener((view, event) -> true); //consume touches so they don't reach views below
        loadFaqPage();
        reloadContent();
    }

    @Override
    public void reloadContent() {
        ((MainActivity) getActivity()).setOtherTitle(getResources().getString(R.string.faq));
    }

    @Override
    public String getScreenName() {
        return "FAQ";
    }
}
