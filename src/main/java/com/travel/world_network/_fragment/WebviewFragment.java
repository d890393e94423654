/*
 * Shows a web page inside the host activity, chosen by a code string the activity supplies, with a
 * progress bar and pull-to-refresh. onCreateView inflates the layout and attaches a page client
 * that shows and hides the bar and handles certificate errors, plus a chrome client that feeds
 * load percentage into the bar. It then maps the code to an address and loads it only if a
 * connectivity check passes; otherwise it shows an inline message. onRefresh repeats that check
 * and reloads, relying on webView and refreshLayout having been set in onCreateView.
 */
package com.travel.world_network._fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.travel.tiketq.R;
import com.travel.world_network.DetectConnection;
import com.travel.world_network.MenuNavigation;

public class WebviewFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private WebView webView;
    /**
     * Set only by the code-to-address branches in onCreateView; stays null when the code matches
     * none of them.
     */
    private String url_web;
    private ProgressBar progressBar;
    private SwipeRefreshLayout refreshLayout;


    public WebviewFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        progressBar = view.findViewById(R.id.pbProgress);
        webView = view.findViewById(R.id.webView);

        // onPageStarted and onPageFinished bracket each navigation, so the bar reappears for every
        // link followed, not just the first load.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler sslErrorHandler, SslError error) {
                // Refuse the page when its certificate fails, and tell the user
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Koneksi Anda tidak aman untuk mengakses halaman ini");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both buttons cancel, so the page whose certificate failed is never shown
                        // whichever one is pressed.
                        sslErrorHandler.cancel();
                    }
                });
                builder.setNegativeButton("Batal", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sslErrorHandler.cancel();
                    }
                });
                // The handler stays pending while the dialog is open and is resolved only by a
                // button click.
                final AlertDialog dialog = builder.create();
                dialog.show();
            }

        });

        // Progress runs from 0 to 100; reaching 100 hides the bar, possibly before onPageFinished,
        // which hides it again harmlessly.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);

                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        // Pick the page for the menu entry selected in the activity
        String myData = ((MenuNavigation) getActivity()).getMyData();
        // The cast on the line above means this fragment works only when hosted by MenuNavigation;
        // codes 10, 11 and 12 share one address.
        if (myData.equals("1")){
            url_web = "https://booking.travelportal.example/booking/flights/page/formagen.php?s=agentsite.example&d=kereta-antarjemput-registeragen-bustravel-hotel";
        } else if (myData.equals("2")) {
            url_web = "https://booking.travelportal.example/booking/flights/page/formagen.php?s=agentsite.example&d=antarjemput-registeragen-bustravel-hotel-pesawat";
        } else if (myData.equals("3")) {
            url_web = "https://booking.travelportal.example/booking/flights/page/formagen.php?s=agentsite.example&d=kereta-antarjemput-registeragen-pesawat-bustravel";
        } else if (myData.equals("4")){
            url_web = "https://tour.travelportal.example/?s=agentsite.example";
        } else if (myData.equals("5")){
            url_web = "https://booking.travelportal.example/booking/flights/page/formagen.php?s=agentsite.example&d=pesawat-hotel-kereta-registeragen-umroh-bustravel";
        } else if (myData.equals("6")){
            url_web = "https://travelportal.example/umroh/index.php?s=agentsite.example";
        } else if (myData.equals("7")){
            url_web = "https://transaksi.travelportal.example/ppob/?s=agentsite.example";
        } else if (myData.equals("8")){
            url_web = "https://transaksi.travelportal.example/pulsa/?s=agentsite.example";
        } else if (myData.equals("9")){
            url_web = "https://booking.travelportal.example/booking/flights/page/formagen.php?s=agentsite.example&d=kereta-antarjemput-registeragen-pesawat-hotel";
        } else if (myData.equals("10") || myData.equals("11") || myData.equals("12")) {
            url_web = "https://www.agentsite.example/";
        } else if (myData.equals("13")) {
            url_web = "https://client.paymentpartner.example/register/index.html?ref_id=YOUR_REF_ID";
        }

        if (!DetectConnection.checkInternetConnection(getActivity())) {
            // loadData renders the string as the page body instead of url_web, so a later refresh
            // reloads this message rather than the chosen address.
            webView.loadData("Maaf Internet Anda tidak stabil", "text/html", "utf-8");
        } else {
            // Cache and history are cleared before loading, so the page is fetched anew and back
            // navigation cannot return to an earlier session's pages.
            webView.clearCache(true);
            webView.clearHistory();
            WebSettings settings = webView.getSettings();
            // Wide viewport with overview mode lays the page out at its own width and then zooms
            // out to fit the screen; the zoom settings let the user zoom back in.
            settings.setJavaScriptEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setBuiltInZoomControls(true);
            settings.setSupportZoom(true);
            settings.setUseWideViewPort(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            webView.loadUrl(url_web);
        }

        // The refresh listener is registered only after webView is assigned, since onRefresh uses
        // it.
        refreshLayout = view.findViewById(R.id.swipeRefresh);
        refreshLayout.setOnRefreshListener(this);

        return view;
    }


    @Override
    public void onRefresh() {
        // When online, reload re-requests whatever page the view currently holds, not url_web.
        if (!DetectConnection.checkInternetConnection(getActivity())) {
            webView.loadData("Maaf Internet Anda tidak stabil", "text/html", "utf-8");
        } else {
            webView.reload();
        }

        // The spinner stops at once rather than when loading ends; the progress bar shows the load
        // instead.
        refreshLayout.setRefreshing(false);
    }


}
