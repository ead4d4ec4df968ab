/*
 * Builds the terms web view as a Context-to-WebView function, so an instance can serve as a view
 * factory. Each call creates a new view that fills its parent, applies zoom settings outside
 * inspection mode, then starts loading the URL.
 */
package com.evneto.client.ui.components

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

internal class WebViewFactory(
    private val isInspectionMode: Boolean,
    private val termsURL: String,
) : Function1<Context, WebView> {

    override fun invoke(context: Context): WebView {
        val webView = WebView(context)
        // Without a client, following a link could hand the URL to another app instead of loading
        // it here.
        webView.webViewClient = WebViewClient()
        webView.setLayoutParams(
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        if (!isInspectionMode) {
            val webSettings = webView.settings
            webSettings.setLoadWithOverviewMode(false)
            webSettings.setUseWideViewPort(false)
            webSettings.setSupportZoom(true)
            webSettings.setBuiltInZoomControls(true)
            webSettings.setDisplayZoomControls(false)
            // The initial scale is a percentage.
            webView.setInitialScale(150)
        }

        webView.loadUrl(termsURL)
        return webView
    }
}
