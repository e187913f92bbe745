/*
 * Plays a game by loading the "link" extra into a WebView with JavaScript on, and all navigation
 * stays inside that WebView. A banner is built from the unit id in the database node "Ad Units"
 * and added to the layout, while "Ads Status" decides whether it is loaded or hidden. Both
 * listeners stay attached until onDestroy removes them. If the device is offline, the screen opens
 * the no-connection screen and finishes.
 */
package com.pelvoria.coursessource;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Objects;

public class Game_Play extends AppCompatActivity {

    String url;
    WebView webView;
    LinearLayout linearLayout;
    /**
     * Starts as the layout's AdView and is replaced by a newly built one each time the ad units
     * snapshot arrives.
     */
    public AdView game_Ban_Ad;
    private ValueEventListener adUnitsListener,adsStatusListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game__play);
        // GET LINK OF GAME
        url = getIntent().getStringExtra("link");
        webView = findViewById(R.id.web);
        game_Ban_Ad=findViewById(R.id.adView);
        linearLayout=findViewById(R.id.linear);



        // LOAD GAME
        webView.setWebViewClient(new MyWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        Toast.makeText(this, "Loading Your Game...", Toast.LENGTH_SHORT).show();

        // GETTING AD ID
        adUnitsListener = FirebaseDatabase.getInstance().getReference().child("Ad Units").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // requireNonNull turns an absent key into a NullPointerException instead of a null
                // id.
                String game_Ban = Objects.requireNonNull(snapshot.child("Game Ban Ad").getValue()).toString();

                // create the AD
                game_Ban_Ad = new AdView(getApplicationContext());
                game_Ban_Ad.setAdSize(AdSize.SMART_BANNER);
                game_Ban_Ad.setAdUnitId(game_Ban);
                linearLayout.addView(game_Ban_Ad);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });


        // GET AD STATUS
        adsStatusListener = FirebaseDatabase.getInstance().getReference().child("Ads Status").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                String game_Ban_status = Objects.requireNonNull(snapshot.child("Game Ban Ad").getValue()).toString();

                if (game_Ban_status.equals("on")) {
                    // show the AD
                    AdRequest adRequest = new AdRequest.Builder().build();
                    // The ad loads into whatever game_Ban_Ad refers to when the status arrives.
                    // That is the layout's AdView, or the one the units listener built if that
                    // callback ran first.
                    game_Ban_Ad.loadAd(adRequest);
                }
                else {
                    // hide the AD
                    game_Ban_Ad.setVisibility(View.GONE);
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });


        ////// check Internet connection
        if (!isOnline(this)) {
            Intent intent = new Intent(this, Internet_Not_Available.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            this.finish();
        }




    }

    //// STOP LISTENING WITH THE SCREEN
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal needs the same listener objects that were registered, which is why they are kept
        // in fields.
        FirebaseDatabase.getInstance().getReference().child("Ad Units").removeEventListener(adUnitsListener);
        FirebaseDatabase.getInstance().getReference().child("Ads Status").removeEventListener(adsStatusListener);
    }


    //// INTERNET CONNECTION CHECK
    public static boolean isOnline(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no default network. A network that is
        // still connecting counts as online.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

        /**
         * Loading the URL in the same view and returning true keeps every link inside the WebView
         * instead of handing it to another app.
         */
        private static class MyWebViewClient extends WebViewClient {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        }

    }
