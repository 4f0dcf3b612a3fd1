/*
 * Shows two WebViews side by side in one screen: the first loads a remote page with JavaScript on,
 * and the second loads a bundled asset page and gets the extra handling. onCreate sets up both
 * views and starts their loads, then attaches to the second view a back-key listener, a client
 * that swaps in a local error page and routes tel: and sms: links to other apps, and a download
 * listener. The anonymous handlers read mContext, which must be set before any of them can fire.
 */
package com.ixlatec;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends Activity {
	private static final String TAG = MainActivity.class.getSimpleName();
	/**
	 * Application context, used by the toasts raised from the anonymous listeners.
	 */
	private Context mContext;
	private String mWebTag;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the findViewById calls, which return null until the layout is inflated.
		setContentView(R.layout.activity_main);
		mContext = this.getApplicationContext();
		final WebView webView2 = findViewById(R.id.webView2);
		final WebView webView1 = findViewById(R.id.webView1);
		webView1.setWebViewClient(new WebViewClient());
		webView1.getSettings().getJavaScriptEnabled();
		webView1.getSettings().setJavaScriptEnabled(true);		
		webView1.getSettings().setLoadsImagesAutomatically(true);
		webView1.removeJavascriptInterface("accessibility");	
		webView1.canGoBackOrForward(1); 		
		webView1.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView2.getSettings().getJavaScriptEnabled();
		webView2.getSettings().setJavaScriptEnabled(true);	
		webView2.removeJavascriptInterface("accessibility");
		webView2.canGoBackOrForward(1); 		
		webView2.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		mWebTag = "web";
		webView1.loadUrl("https://shop.example");	
		webView2.loadUrl("file:///android_asset/well.html");	
		webView2.getSettings().setAllowFileAccess(true);
		webView2.getSettings().setBlockNetworkImage(false);
		webView2.getSettings().setLoadsImagesAutomatically(true);
		webView2.canGoBack();
		// On release of the back key, steps back in the second view's history while there is one;
		// otherwise returns false so the activity's default back handling runs, e.g. on the first
		// page canGoBack is false and the activity handles the key.
		webView2.setOnKeyListener(new View.OnKeyListener() {
		    @Override
		    public boolean onKey(View v, int keyCode, KeyEvent event) {
		        boolean handled = true;
		        if((keyCode == KeyEvent.KEYCODE_BACK) &&
		            (event.getAction() == KeyEvent.ACTION_UP) &&
		            (webView2.canGoBack())) {
		            webView2.goBack();
		        } else {
		            handled = false;
		        }

		        return handled;
		    }
		});		
		webView2.setWebViewClient(new WebViewClient() {
		       
		    // Replaces the failed page with a bundled error page, so a network failure leaves the
		    // view on a local file rather than the failed page.
		    @Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl){
		    	Log.i("PROBLEME RESEAU", "error code:" + errorCode);
		    	webView2.loadUrl("file:///android_asset/erreur.html");
		    	webView2.getSettings().setAllowFileAccess(true);
				webView2.getSettings().setBlockNetworkImage(false);
				webView2.getSettings().setLoadsImagesAutomatically(true);
				
			}
		    
		    // Returning false lets the WebView load the URL itself and true means the app took
		    // over; http and https links are loaded in place after a toast, tel: and sms: links go
		    // to external apps, and any other scheme falls through to false. For example "tel:123"
		    // calls handleTelLink1 and returns true.
		    @Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		        boolean handled = false;
		        	Toast.makeText(mContext, "Farmshop", Toast.LENGTH_SHORT).show();
			        if (url.startsWith("http")) {
			        	Toast.makeText(mContext, "patientez ...", Toast.LENGTH_SHORT).show();
			        }
			        else if (url.startsWith("tel:")) {
			            // for tel: links
			            handleTelLink1(url);
			            handled = true;
			        }
			        else if (url.startsWith("sms:")) {
			            // for sms: links
			            handleSMSLink1(url);
			            handled = true;
			        }
		        return handled;
		    }
		    protected void handleTelLink1(String url) {
		        // ACTION_DIAL opens the dialer with the number filled in, so the user still has to
		        // place the call.
		        Intent intent = new Intent(Intent.ACTION_DIAL);
		        intent.setData(Uri.parse(url));
		        try {
		            startActivity(intent);
		        } catch (ActivityNotFoundException e) {
		            Toast.makeText(mContext, "Aucune application disponible", Toast.LENGTH_SHORT).show();
		        }
		    }
		    protected void handleSMSLink1(String url) {
		        // ACTION_SENDTO with an sms: URI opens a message composer addressed to that
		        // number.
		        Intent intent = new Intent(Intent.ACTION_SENDTO);
		        intent.setData(Uri.parse(url));
		        try {
		            startActivity(intent);
		        } catch (ActivityNotFoundException e) {
		            Toast.makeText(mContext, "Aucune application disponible", Toast.LENGTH_SHORT).show();
		        }
		    }
		    
		});	    
		// Downloads are not fetched by the WebView; the URL is handed to whichever app handles
		// ACTION_VIEW for it.
		webView2.setDownloadListener(new DownloadListener() {
			 @Override
			    public void onDownloadStart(String url, String userAgent,String contentDisposition, String mimetype,long contentLength) {
			        Intent intent = new Intent(Intent.ACTION_VIEW);
			        intent.setData(Uri.parse(url));
			        startActivity(intent);
			    }
		});   				
	}    


    /**
     * Starts an ACTION_DIAL intent for the given URI; unlike the handlers in the client above, it
     * has no catch for ActivityNotFoundException.
     */
    protected void handleSMSLink(String url) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    



}
