/*
 * Robolectric tests for the about screen. Each button is clicked, and the intent it would start is
 * read back from the shadow activity instead of being launched. Rate and more must open fixed view
 * addresses, and share must wrap an ACTION_SEND text in a chooser. Privacy must open
 * PrivacyPolicyActivity, whose WebView loads the policy page and turns load errors into a toast.
 * The rate test also checks that setup put an ad view into the banner container.
 */
package com.cynovan.appshareandbackup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    private AboutActivity activity;

    @Before
    public void setUp() {
        // setup() drives create, start and resume, so the layout and click listeners exist before
        // any test clicks.
        activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    private Intent click(int button) {
        activity.findViewById(button).performClick();
        // Returns null when the click started nothing, and the callers' assertions then fail with
        // a NullPointerException rather than a mismatch.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rateOpensTheStorePage() {
        Intent intent = click(R.id.btnRate);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.appshareandbackup", intent.getDataString());
        assertTrue(((LinearLayout) activity.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void moreOpensTheMakersSite() {
        Intent intent = click(R.id.btnMore);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://apps.example/", intent.getDataString());
    }

    @Test
    public void shareOffersTheMessage() {
        Intent chooser = click(R.id.btnShare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser carries the real ACTION_SEND intent as its EXTRA_INTENT extra; only a
        // fragment of the text is checked, so the rest of the message may change freely.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.example.appshareandbackup"));
    }

    @Test
    public void privacyPolicyLoadsThePageAndToastsErrors() {
        Intent intent = click(R.id.btnPrivacy);
        assertEquals(PrivacyPolicyActivity.class.getName(), intent.getComponent().getClassName());

        // The intent captured from the click starts the policy screen, so it runs with exactly
        // what the about screen sent.
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        // Assumes the WebView is the first child of the content frame, that is, it was set
        // directly as the content view.
        WebView webView = (WebView) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("http://apps.example/AppShareAndBackup/privacy_policy.html", shadow.getLastLoadedUrl());
        // Calls the client's error callback by hand, in the form that takes an error code, a
        // description and the failing URL; -2 is the WebViewClient host-lookup error code.
        shadow.getWebViewClient().onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", shadow.getLastLoadedUrl());
        // Idles the main looper so anything the error handler posted runs before the latest toast
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
    }
}
