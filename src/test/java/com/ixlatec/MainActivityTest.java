package com.ixlatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;
	private WebView webView2;
	private ShadowWebView shadow2;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		webView2 = activity.findViewById(R.id.webView2);
		shadow2 = shadowOf(webView2);
	}

	@Test
	public void startLoadsShopAndLocalPage() throws Exception {
		WebView webView1 = activity.findViewById(R.id.webView1);
		assertEquals("http://shop.example", shadowOf(webView1).getLastLoadedUrl());
		assertTrue(webView1.getSettings().getJavaScriptEnabled());
		assertEquals("file:///android_asset/well.html", shadow2.getLastLoadedUrl());
	}
}
