/*
 * Sets up a WebView for the Stripe payment page when its handler receives message 0, and passes
 * results from the page back through JsBridge. The webView field must be set before that message
 * arrives; a null view or a failing setup is caught and logged.
 */
package app.pay.flow;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class StripePayment extends PayBase {
	
	public String payUrl = "";
	
	public class JsBridge {
		/**
		 * Page scripts call this on a WebView thread rather than the UI thread; the content is
		 * forwarded on a new thread through sendMessage with code 2.
		 */
		@JavascriptInterface
		public void JstoAndroid(final String content) {
			class ResultThread extends Thread {
				public void run() {
					super.run();
					Log.i("PAY-SDK", "WebAppInterface：" + content);
					sendMessage(2, content);
				}
			}
			new ResultThread().start();
		}
	}

	public Activity activity = null;
	public WebView webView = null;
	public View loadingView = null;

	public Handler handler =new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				try {
					final WebView webView = StripePayment.this.webView;
					final View loadingView = StripePayment.this.loadingView;
					WebSettings settings = webView.getSettings();
					settings.setJavaScriptEnabled(true);
					settings.setUseWideViewPort(true);
					settings.setLoadWithOverviewMode(true);

					settings.setDomStorageEnabled(true);
					// Cached resources are used whenever present, even if stale, and the network
					// is used otherwise.
					settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

					settings.setSupportZoom(true);
					settings.setBuiltInZoomControls(true);
					settings.setDisplayZoomControls(false);
					settings.setUseWideViewPort(true);
					
					settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
					settings.setLoadWithOverviewMode(true);
					
					webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
					webView.setHorizontalScrollBarEnabled(false);
					webView.setVerticalScrollBarEnabled(false);					
					
					// Paypon is the name page scripts use to reach JsBridge; it is registered
					// before PageLoader is posted to the view.
					webView.addJavascriptInterface(new JsBridge(), "Paypon");
					webView.post(new PageLoader(StripePayment.this, webView));
					
					webView.setWebViewClient(new UrlOverrideClient(StripePayment.this));
				} catch (Exception e) {
					e.printStackTrace();
					Log.i("PAY-SDK", "调起Stripe异常---"+e);
				}
				break;

			default:
				break;
			}
		}
	};
	
	public static class StripeHolder {
		public static final StripePayment instance = new StripePayment();
	}
	
}
