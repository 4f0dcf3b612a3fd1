/*
 * Robolectric tests for MainActivity, which hosts two WebViews: one loads the shop site with
 * JavaScript enabled, and the other loads a bundled page. The tests check how the second view
 * handles links, errors, downloads and the back key. Each test reaches the view's client, listener
 * or history through Robolectric shadows on a freshly built activity.
 */
package com.ixlatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The activity, view and shadow are rebuilt before every test, so state never carries over
	 * between tests.
	 */
	private MainActivity activity;
	private WebView webView2;
	private ShadowWebView shadow2;

	@Before
	public void setUp() {
		// setup() drives the activity through create, start and resume, so both views have already
		// loaded their URLs when a test runs.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		webView2 = activity.findViewById(R.id.webView2);
		shadow2 = shadowOf(webView2);
	}

	@Test
	public void startLoadsShopAndLocalPage() throws Exception {
		WebView webView1 = activity.findViewById(R.id.webView1);
		assertEquals("https://shop.example", shadowOf(webView1).getLastLoadedUrl());
		assertTrue(webView1.getSettings().getJavaScriptEnabled());
		assertEquals("file:///android_asset/well.html", shadow2.getLastLoadedUrl());
		// Opening the asset makes the test fail if well.html is not packaged, which the URL check
		// alone would not catch.
		activity.getAssets().open("well.html").close();
	}

	@Test
	public void linksDialTextOrWait() {
		WebViewClient client = shadow2.getWebViewClient();
		assertTrue(client.shouldOverrideUrlLoading(webView2, "tel:0100000000"));
		assertStarted(Intent.ACTION_DIAL, "tel:0100000000");
		assertTrue(client.shouldOverrideUrlLoading(webView2, "sms:0100000000"));
		assertStarted(Intent.ACTION_SENDTO, "sms:0100000000");
		// False lets the WebView load the link itself; the toast and the empty queue show that no
		// intent was started.
		assertFalse(client.shouldOverrideUrlLoading(webView2, "http://shop.example"));
		assertEquals("patientez ...", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void backKeyGoesBackOnlyWithHistory() {
		// View has no getter for its key listener, so it is read from private fields by
		// reflection.
		Object info = ReflectionHelpers.getField(webView2, "mListenerInfo");
		View.OnKeyListener listener = ReflectionHelpers.getField(info, "mOnKeyListener");
		KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		// With no history the listener returns false, leaving the back key unhandled.
		assertFalse(listener.onKey(webView2, KeyEvent.KEYCODE_BACK, up));
		shadow2.pushEntryToHistory("file:///android_asset/well.html");
		shadow2.pushEntryToHistory("http://shop.example");
		// Two entries make canGoBack true, so exactly one goBack runs.
		assertTrue(listener.onKey(webView2, KeyEvent.KEYCODE_BACK, up));
		assertEquals(1, shadow2.getGoBackInvocations());
	}

	@Test
	public void loadErrorShowsErreurPage() throws Exception {
		shadow2.getWebViewClient().onReceivedError(webView2, -2, "net", "http://shop.example");
		assertEquals("file:///android_asset/erreur.html", shadow2.getLastLoadedUrl());
		activity.getAssets().open("erreur.html").close();
	}

	@Test
	public void downloadOpensUrl() {
		shadow2.getDownloadListener().onDownloadStart("http://shop.example/a.pdf", "", "", "application/pdf", 1);
		assertStarted(Intent.ACTION_VIEW, "http://shop.example/a.pdf");
	}

	/**
	 * Takes the oldest queued intent, so calls must follow launch order.
	 */
	private void assertStarted(String action, String url) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(action, intent.getAction());
		assertEquals(url, intent.getDataString());
	}
}
