/*
 * Robolectric tests check how the privacy policy screen loads its page according to network state.
 * Online it loads a web address behind a progress dialog; offline it loads a page bundled in the
 * app's assets and shows a toast.
 */
package droid.selficamera.candyselfiecamera.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import droid.selficamera.evhm.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CandyPrivacyPolicyActivityTest {

    static CandyPrivacyPolicyActivity open() {
        return Robolectric.buildActivity(CandyPrivacyPolicyActivity.class).setup().get();
    }

    /** Online: the policy address loads behind the dialog, which closes when the page is done. */
    @Test
    public void policyLoadsDialogClosesBackGoesBack() {
        CandyPrivacyPolicyActivity a = open();
        WebView web = (WebView) a.findViewById(R.id.webView1);
        // The shadow records the last URL passed to the WebView, and only the scheme prefix is
        // checked, so any http or https address passes.
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // No real loading happens under Robolectric, so the end of the page load is simulated by
        // calling the registered WebViewClient directly.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(ShadowToast.getLatestToast());

        a.findViewById(R.id.fback).performClick();
        assertTrue(a.isFinishing());
    }

    /** Offline: the bundled page and the toast. */
    @Test
    public void offlineShowsBundledPolicyAndToast() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the activity takes the offline branch when it starts.
        shadowOf(cm).setActiveNetworkInfo(null);
        WebView web = (WebView) open().findViewById(R.id.webView1);
        assertEquals("file:///android_asset/Privacypolicy.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("Please connect to internet! ", ShadowToast.getTextOfLatestToast());
    }
}
