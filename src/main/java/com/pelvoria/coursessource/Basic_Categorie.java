/*
 * Shows the main menu: a list of categories read from the "Main Menu New" node of the Firebase
 * Realtime Database. Each row has a title, a Glide image and an optional banner card, and tapping
 * a row can open Categorie_Detail and show an interstitial ad. onCreate registers three value
 * listeners that fill shared fields with ad unit ids, on/off ad flags and outside links, and the
 * row binder and link buttons read those fields whenever they run. onStart binds the list adapter
 * and onDestroy detaches listeners and adapter. With no network the screen hands over to
 * Internet_Not_Available and closes.
 */
package com.pelvoria.coursessource;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Objects;

public class Basic_Categorie extends AppCompatActivity {

    private RecyclerView recyclerView;
    /**
     * Points at "Main Menu New"; the list adapter built in onStart is bound to this reference.
     */
    private DatabaseReference mDatabase;
    TextView loadingView;

    /**
     * Link fields stay null until the "Groups Links" snapshot arrives; most go_*_link handlers
     * return early on that null.
     */
    public String yLink;
    public String wLink;
    public String pLink;
    public String shareLink;
    public String rateLink;

    /**
     * Flags hold the strings read from "Ads Status"; only the exact value "on" enables an ad, so
     * the "of" default keeps banners hidden and the interstitial unshown until that snapshot
     * arrives.
     */
    public String banAdStatus="of";
    public String popAdStatus="of";
    public String Main_Menu_Pop_Ad;
    public String Main_Menu_Ban_Ad;
    /**
     * One interstitial for the whole screen, handed to every row's click handler through goNext.
     */
    private InterstitialAd basic_categorie_popAd;
    /**
     * Kept so onDestroy can remove exactly these listeners.
     */
    private ValueEventListener adUnitsListener, adsStatusListener, groupsLinksListener;
    private FirebaseRecyclerAdapter<firebase_assistant_class, categoryViewHolder> firebaseRecyclerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic__categorie);
        //...................................PRELOADING
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        //...................................PRELOADING
        mDatabase = FirebaseDatabase.getInstance().getReference().child("Main Menu New");
        // keepSynced keeps a local copy of this node up to date, so the list can fill from the
        // cache.
        mDatabase.keepSynced(true);

        loadingView = findViewById(R.id.animation_view);
        recyclerView = findViewById(R.id.recycleView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(Basic_Categorie.this);
        recyclerView.setLayoutManager(layoutManager);
        // Created before any unit id is known; the id and the first load come from the "Ad Units"
        // listener below.
        basic_categorie_popAd = new InterstitialAd(getApplicationContext());

        //.....................................ADs ID
        adUnitsListener = FirebaseDatabase.getInstance().getReference().child("Ad Units").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // requireNonNull turns a missing child into a NullPointerException inside the
                // callback instead of storing null.
                Main_Menu_Ban_Ad = Objects.requireNonNull(dataSnapshot.child("Main Menu Ban Ad").getValue()).toString();
                 Main_Menu_Pop_Ad = Objects.requireNonNull(dataSnapshot.child("Main Menu Pop Ad").getValue()).toString();
                // The unit id can be set only once, from the first snapshot, before loadAd; both
                // happen only once the id has been read.
                if (basic_categorie_popAd.getAdUnitId() == null) basic_categorie_popAd.setAdUnitId(Main_Menu_Pop_Ad);
                // Runs on every "Ad Units" snapshot, so each change to that node starts a fresh
                // load.
                basic_categorie_popAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
        // After the user closes the interstitial a new one is requested, so a later row click can
        // find one loaded.
        basic_categorie_popAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                basic_categorie_popAd.loadAd(new AdRequest.Builder().build());
            }
        });
        //.....................................ADs ID


        //.....................................ADs Status
        adsStatusListener = FirebaseDatabase.getInstance().getReference().child("Ads Status").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // These keys sit next to the main menu's unit ids; Categorie_Detail reads
                // different keys, so the two screens switch independently.
                banAdStatus = Objects.requireNonNull(dataSnapshot.child("Main Menu Ban Ad").getValue()).toString();
                popAdStatus = Objects.requireNonNull(dataSnapshot.child("Main Menu Pop Ad").getValue()).toString();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
        //.....................................ADs Status



        //.....................................Groups Links
        groupsLinksListener = FirebaseDatabase.getInstance().getReference().child("Groups Links").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Fields are set in order; if a key is missing, requireNonNull throws and the
                // fields after it keep their old values.
                wLink = Objects.requireNonNull(dataSnapshot.child("w link").getValue()).toString();
                yLink = Objects.requireNonNull(dataSnapshot.child("y link").getValue()).toString();
                pLink = Objects.requireNonNull(dataSnapshot.child("p link").getValue()).toString();
                rateLink = Objects.requireNonNull(dataSnapshot.child("rate link").getValue()).toString();
                shareLink = Objects.requireNonNull(dataSnapshot.child("share link").getValue()).toString();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
        //.....................................Groups Links


        //.....................................No Connection
        if (!isOnline(this))
        {
            Intent intent = new Intent(this, Internet_Not_Available.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // finish inside onCreate leads to onDestroy without onStart running, so onDestroy
            // meets a null adapter, which its null check allows.
            finish();
        }
        //.....................................No Connection
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The adapter is rebuilt on every onStart and always bound to the same "Main Menu New"
        // reference; the previous one stops listening.
        if (firebaseRecyclerAdapter != null) firebaseRecyclerAdapter.cleanup();
        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<firebase_assistant_class, categoryViewHolder>(

                firebase_assistant_class.class,
                R.layout.basic_categorie_card,
                categoryViewHolder.class,
                mDatabase
        ) {
            @Override
            protected void populateViewHolder(categoryViewHolder categoryViewHolder, firebase_assistant_class firebase_assistant_class, int i) {
                //.....................................Hide Loading TextView
                loadingView.setVisibility(View.GONE);
                //.....................................Hide Loading TextView

                if ((i+1) % 3 == 0) {
                    // Row index i counts from zero, so (i+1) % 3 == 0 picks i = 2, 5, 8, the
                    // third, sixth and ninth rows; those pass 0, which setAd treats as show the
                    // banner, and every other row passes 1 and hides it.
                    categoryViewHolder.setAd(getApplicationContext(), 0,banAdStatus,Main_Menu_Ban_Ad);
                } else {
                    // banAdStatus and Main_Menu_Ban_Ad are read at bind time, so rows bound before
                    // their snapshots arrive keep a hidden card until bound again.
                    categoryViewHolder.setAd(getApplicationContext(), 1,banAdStatus,Main_Menu_Ban_Ad);
                }
                categoryViewHolder.setTitle(firebase_assistant_class.getTitle());
                categoryViewHolder.setImage(getApplicationContext(), firebase_assistant_class.getImage());
                // The click routes on the item's pagetitle; the shared interstitial and the
                // current popAdStatus value are captured for that click.
                categoryViewHolder.goNext(getApplicationContext(), firebase_assistant_class.getTitle(), firebase_assistant_class.getPagetitle(),popAdStatus,basic_categorie_popAd);
            }
        };
        recyclerView.setAdapter(firebaseRecyclerAdapter);

    }



    /**
     * Wraps one row view; each method looks its child views up by id on every call rather than
     * caching them.
     */
    public static class categoryViewHolder extends RecyclerView.ViewHolder
    {

        View mView;
        AdView mAdViewDetail;

        public categoryViewHolder(@NonNull View itemView)
        {
            super(itemView);
            mView=itemView;
        }

        /**
         * position is a flag, not the adapter index: 0 with adStatus "on" shows the card and loads
         * a banner, anything else hides it. adStatus must be non-null, which the "of" default
         * ensures.
         */
        void setAd(Context ctx, int position,String adStatus,String Main_Menu_Ban_Ad)
        {
            CardView card = mView.findViewById(R.id.basic_categorie_ad_card);
            mAdViewDetail = mView.findViewById(R.id.adView);
            // A new AdView is built on each call and replaces the card's banner, with the size
            // fixed at MEDIUM_RECTANGLE.
            mAdViewDetail = new AdView(ctx);
            mAdViewDetail.setAdSize(AdSize.MEDIUM_RECTANGLE);
            mAdViewDetail.setAdUnitId(Main_Menu_Ban_Ad);
            // Clearing the card first keeps a single banner per card when a recycled row is bound
            // again.
            card.removeAllViews();
            card.addView(mAdViewDetail);
            if (adStatus.equals("on"))
            {
                if(position==0)
                {
                    card.setVisibility(View.VISIBLE);
                    AdRequest request=new AdRequest.Builder().build();
                    mAdViewDetail.loadAd(request);
                    // loadAd is asynchronous; this check only decides whether the view is made
                    // visible while the request is still in flight.
                    if(mAdViewDetail.isLoading())
                        mAdViewDetail.setVisibility(View.VISIBLE);
                }else{
                    card.setVisibility(View.GONE);
                }

            }else{
                card.setVisibility(View.GONE);
            }
        }

        void setTitle(String str)
        {
            TextView itemTitle=mView.findViewById(R.id.basic_categorie_title);
            itemTitle.setText(str);
        }



        void setImage(Context ctx, String str)
        {
            ImageView categorieImage=mView.findViewById(R.id.basic_categorie_img);
            // centerCrop fills the view and crops the overflow; str is handed to Glide as the load
            // source as it is.
            Glide.with(ctx).load(str).centerCrop().into(categorieImage);
        }

        /**
         * The click listener is replaced on each bind, so a recycled row always acts on its
         * current item.
         */
        void goNext(final Context ctx,final String title,final String pagetitle,final String popAdStatus,InterstitialAd basic_categorie_popAd)
        {
            CardView cardView=mView.findViewById(R.id.cardView);
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A "no" value only shows the toast and opens nothing.
                    if (pagetitle.equals("no"))
                    {
                        Toast.makeText(ctx,"Just An Announcement \uD83D\uDE42",Toast.LENGTH_SHORT).show();
                    }
                    else if (pagetitle.contains("https") || pagetitle.contains("http"))
                    {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // ctx is the application context, and starting an activity from a
                        // non-activity context needs FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse(pagetitle));
                        ctx.startActivity(intent);
                    }else {
                        // Otherwise pagetitle names a database node; Categorie_Detail reads both
                        // extras and lists that node.
                        Intent intent = new Intent(ctx, Categorie_Detail.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("title", title);
                        intent.putExtra("pagetitle", pagetitle);
                        ctx.startActivity(intent);
                        // The interstitial comes after the detail screen is started, and only when
                        // the flag is "on" and an ad has finished loading; otherwise the click
                        // just navigates.
                        if (popAdStatus.equals("on")) {
                            if (basic_categorie_popAd.isLoaded()) {
                                basic_categorie_popAd.show();
                            }
                        }
                    }
                }
            });
        }

    }


    /**
     * Bound from the layout by name, so the public signature with one View parameter must stay;
     * does nothing until the links snapshot has set wLink.
     */
    public void go_w_link(View view) {
        if (wLink == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(wLink));
        startActivity(intent);
    }
    public void go_y_link(View view) {
        if (yLink == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(yLink));
        startActivity(intent);
    }
    public void go_p_link(View view) {
        if (pLink == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(pLink));
        startActivity(intent);
    }
    public void go_share_link(View view) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // Concatenation makes the extra a non-null String; before the links snapshot arrives it is
        // the text "null".
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareLink+"");
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Share Courses Source To Your Friends"));
    }
    public void go_rate_link(View view) {
        if (rateLink == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(rateLink));
        startActivity(intent);
    }

    /** The listeners stop with the screen. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Fresh references to the same paths are enough to remove the listeners registered in
        // onCreate.
        FirebaseDatabase.getInstance().getReference().child("Ad Units").removeEventListener(adUnitsListener);
        FirebaseDatabase.getInstance().getReference().child("Ads Status").removeEventListener(adsStatusListener);
        FirebaseDatabase.getInstance().getReference().child("Groups Links").removeEventListener(groupsLinksListener);
        // Stops the adapter listening on "Main Menu New"; it is null when onStart never ran.
        if (firebaseRecyclerAdapter != null) firebaseRecyclerAdapter.cleanup();
    }

    /**
     * True when an active network exists and is connected or connecting; no active network at all
     * gives false. Static, so any context can call it.
     */
    public static boolean isOnline(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo!=null && networkInfo.isConnectedOrConnecting())
        {
            return true;
        }
        return false;
    }
}
