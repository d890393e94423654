/*
 * Hosts a single web fragment beneath a thirteen-entry options menu. Each tap stores the chosen
 * entry's id as text in myData, which is exposed through getMyData, and swaps in a fresh fragment.
 */
package com.travel.world_network;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.travel.world_network._fragment.WebviewFragment;

public class MenuNavigation extends FragmentActivity {
    /**
     * Order matters: the entry at index i gets menu id i + 1, so "Pulsa" at index 7 has id 8.
     */
    private static final String[] MENU = {"Pesawat", "Kereta", "Hotel", "Tour", "Antar Jemput", "Umroh", "PPOB",
            "Pulsa", "Bus Travel", "Beranda", "Tentang Kami", "Kontak", "Daftar Mitra"};
    private String myData = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPage();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (int i = 0; i < MENU.length; i++) {
            menu.add(0, i + 1, 0, MENU[i]);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        myData = String.valueOf(item.getItemId());
        showPage();
        return true;
    }

    private void showPage() {
        // Replace keeps only one fragment in the content view, and each call builds a new one.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new WebviewFragment()).commit();
    }

    public String getMyData() {
        return myData;
    }
}
