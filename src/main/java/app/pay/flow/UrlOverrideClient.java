/*
 * Keeps links the page navigates to inside the same WebView by loading them there and consuming
 * the navigation.
 */
package app.pay.flow;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class UrlOverrideClient extends WebViewClient {

    public UrlOverrideClient(StripePayment host) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
