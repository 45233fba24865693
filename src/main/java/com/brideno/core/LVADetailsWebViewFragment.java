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
        LVADetailsWebViewFragment fragment = new LVADetailsWebViewFragment();
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        webView.loadUrl(requireArguments().getString("url"));
        return webView;
    }
}
