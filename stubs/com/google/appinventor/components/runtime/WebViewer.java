// Stand-in for the component runtime's web viewer, written for this app from what its files call.
package com.google.appinventor.components.runtime;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** A web page filling the screen; the pages it opens stay in it. */
public class WebViewer extends ViewComponent {
  public WebViewer(ViewContainer container) {
    super(container, new WebView(container.getForm()));
    WebView web = (WebView) getView();
    web.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
    web.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
    web.getSettings().setJavaScriptEnabled(true);
    web.setWebViewClient(new WebViewClient());
  }

  public void HomeUrl(String url) {
    ((WebView) getView()).loadUrl(url);
  }
}
