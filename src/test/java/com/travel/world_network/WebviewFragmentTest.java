/*
 * Robolectric tests for the web fragment hosted by MenuNavigation. Each test starts the activity
 * through launch() and then checks the WebView's shadow for what was loaded or shown. The tests
 * cover the default page, a menu tap, the offline message, pull-to-refresh, refusal of certificate
 * errors, and the progress bar.
 */
package com.travel.world_network;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.travel.tiketq.R;
import com.travel.world_network._fragment.WebviewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebviewFragmentTest {
    private static final String OFFLINE = "Maaf Internet Anda tidak stabil";
    private MenuNavigation activity;

    /**
     * Must run before webView(), since it sets the activity field that the lookup reads.
     */
    private ShadowWebView launch() {
        activity = Robolectric.setupActivity(MenuNavigation.class);
        return shadowOf(webView());
    }

    private void setOffline() {
        // Clearing the active network makes the fragment show the offline message, as the tests
        // assert. Call it before launch() to affect the first load, or midway to affect later
        // actions.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    private WebView webView() {
        return activity.findViewById(R.id.webView);
    }

    @Test
    public void menuEntryLoadsItsPage() {
        assertTrue(launch().getLastLoadedUrl().endsWith("d=kereta-antarjemput-registeragen-bustravel-hotel"));
        // Id 8 is index 7 of MenuNavigation's menu, the "Pulsa" entry, which matches the pulsa URL
        // asserted below.
        shadowOf(activity).getOptionsMenu().performIdentifierAction(8, 0);
        // The fragment replace is committed asynchronously, so the main looper must be idled
        // before the new WebView is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://transaksi.travelportal.example/pulsa/?s=agentsite.example", shadowOf(webView()).getLastLoadedUrl());
        assertTrue(webView().getSettings().getJavaScriptEnabled());
    }

    @Test
    public void offlineShowsMessageInsteadOfPage() {
        setOffline();
        ShadowWebView web = launch();
        assertEquals(OFFLINE, web.getLastLoadData().data);
        // When offline, the page URL is never requested.
        assertNull(web.getLastLoadedUrl());
    }

    @Test
    public void refreshReloadsOnlineAndWarnsOffline() {
        ShadowWebView web = launch();
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipeRefresh);
        WebviewFragment fragment = (WebviewFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Setting refreshing first lets the assertion below prove that onRefresh turned it off.
        refresh.setRefreshing(true);
        fragment.onRefresh();
        assertEquals(1, web.getReloadInvocations());
        assertFalse(refresh.isRefreshing());
        setOffline();
        refresh.setRefreshing(true);
        fragment.onRefresh();
        assertEquals(OFFLINE, web.getLastLoadData().data);
        // Still 1: an offline refresh shows the message instead of reloading, yet it still ends
        // the refresh spinner.
        assertEquals(1, web.getReloadInvocations());
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void certificateErrorRefusesPage() {
        WebViewClient client = launch().getWebViewClient();
        final StringBuilder answers = new StringBuilder();
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.append("proceed ");
            }

            @Override
            public void cancel() {
                answers.append("cancel ");
            }
        };
        // Both buttons are tried against the same handler, and the expected log proves that each
        // choice cancels and proceed is never called.
        for (int button : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            // A null SslError is enough here, since only the dialog text and the handler answers
            // are checked.
            client.onReceivedSslError(webView(), handler, null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Koneksi Anda tidak aman untuk mengakses halaman ini", shadowOf(dialog).getMessage());
            dialog.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("cancel cancel ", answers.toString());
    }

    @Test
    public void progressBarFollowsLoading() {
        ShadowWebView web = launch();
        WebView view = webView();
        ProgressBar bar = activity.findViewById(R.id.pbProgress);
        web.getWebViewClient().onPageStarted(view, null, null);
        web.getWebChromeClient().onProgressChanged(view, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        // While loading, the bar is visible and mirrors the progress. Reaching 100 hides it, and
        // onPageFinished hides it too, even without a report of 100.
        web.getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(View.GONE, bar.getVisibility());
        web.getWebViewClient().onPageStarted(view, null, null);
        web.getWebViewClient().onPageFinished(view, null);
        assertEquals(View.GONE, bar.getVisibility());
    }
}
