/*
 * Shows a web view, built in code, that loads the URL passed to newInstance as the "url" argument;
 * keeping the address in the fragment's arguments preserves it when the fragment is re-created.
 */
package com.brideno.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * A web page inside the app.
 */
public class LVADetailsWebViewFragment extends LVAFragment {

    public static LVADetailsWebViewFragment newInstance(String url) {
        return withArguments(new LVADetailsWebViewFragment(), "url", url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        webView.loadUrl(requireArguments().getString("url"));
        return webView;
    }
}
