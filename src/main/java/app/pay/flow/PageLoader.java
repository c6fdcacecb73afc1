package app.pay.flow;

import android.webkit.WebView;

public class PageLoader implements Runnable {
	public final StripePayment host;
	public final WebView webView;

	public PageLoader(StripePayment host, WebView webView) {
		this.host = host;
		this.webView = webView;
	}

	/**
	 * Reads host.payUrl at run time, so a later result changes the loaded page.
	 */
	@Override
	public void run() {
		this.webView.loadUrl(this.host.payUrl);
	}
}
