/*
 * A Robolectric driver that starts the app's launcher activity. It prints one line after start-up
 * and one after each requested menu tap, giving the stored menu id, its title and what the web
 * view shows.
 */
package com.travel.world_network;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.webkit.WebView;

import com.travel.tiketq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** Plays the phone launcher's part: starts the MAIN/LAUNCHER activity and taps the menu entries in -Dentries. */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.travel.tiketq");
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        Menu menu = shadowOf(activity).getOptionsMenu();
        print(activity, menu);
        // Entries are comma-separated menu ids, for example -Dentries=8,1. With the property
        // unset, split yields one empty string, which is skipped below.
        for (String entry : System.getProperty("entries", "").split(",")) {
            if (entry.isEmpty()) continue;
            menu.performIdentifierAction(Integer.parseInt(entry.trim()), 0);
            // Runs queued main-thread work, such as the fragment transaction, before the view is
            // inspected.
            shadowOf(Looper.getMainLooper()).idle();
            print(activity, menu);
        }
    }

    private static void print(Activity activity, Menu menu) {
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webView));
        String data = ((MenuNavigation) activity).getMyData();
        // Falls back to the data given to loadData when no URL was loaded, as in the
        // offline-message case.
        String shown = web.getLastLoadedUrl() != null ? web.getLastLoadedUrl() : web.getLastLoadData().data;
        System.out.println(data + " " + menu.findItem(Integer.parseInt(data)).getTitle() + ": " + shown);
    }
}
