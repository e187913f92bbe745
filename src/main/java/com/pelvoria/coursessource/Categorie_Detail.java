/*
 * Lists the children of whichever database node the "pagetitle" extra names, in rows with a title,
 * a Glide image and a banner card on every fourth row. A tapped row opens Item_Detail or a web
 * page. onCreate reads the extras, registers listeners that fill shared fields with ad unit ids,
 * ad on/off flags and outside links, and sends the user to Internet_Not_Available when offline.
 * onStart binds the adapter to the node and onDestroy detaches listeners and adapter. The row
 * binder, click handler and link buttons read the shared fields at the moment they run.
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

public class Categorie_Detail extends AppCompatActivity {

    private RecyclerView recyclerView;
    private DatabaseReference mDatabase;

    TextView title_ofPage;
    /**
     * title is read from the extras and kept, but both the header and the database path use
     * pagetitle.
     */
    public String title;
    public String pagetitle;

    TextView loadingView;

    public String yLink;
    public String wLink;
    public String pLink;
    public String shareLink;
    public String rateLink;

    /**
     * Only the exact string "on" enables an ad; the "of" default keeps banners hidden and the
     * interstitial unshown until "Ads Status" is read.
     */
    public String banAdStatus = "of";
    public String popAdStatus = "of";
    public String Categorie_Detail_Pop_Ad;
    public String Categorie_Detail_Ban_Ad;

    /**
     * One interstitial for the screen, passed to every row's click handler and reloaded after each
     * close.
     */
    private InterstitialAd categorie_detail_popAd;
    private ValueEventListener adUnitsListener, adsStatusListener, groupsLinksListener;
    private FirebaseRecyclerAdapter<firebase_assistant_class, categoryViewHolder> firebaseRecyclerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categorie__detail);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        pagetitle = intent.getStringExtra("pagetitle");

        // The extra is used as a child path of the database root, so the node name the caller
        // sends decides which list appears.
        mDatabase = FirebaseDatabase.getInstance().getReference().child(pagetitle);
        mDatabase.keepSynced(true);

        loadingView = findViewById(R.id.animation_view);
        recyclerView = findViewById(R.id.recycleView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(Categorie_Detail.this);
        recyclerView.setLayoutManager(layoutManager);
        categorie_detail_popAd = new InterstitialAd(getApplicationContext());
        title_ofPage = findViewById(R.id.title);
        // The header shows the node name, the same text the calling row passed on.
        title_ofPage.setText(pagetitle);


        //.....................................ADs ID
        adUnitsListener = FirebaseDatabase.getInstance().getReference().child("Ad Units").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // These keys belong to this screen, separate from the main menu's unit ids.
                Categorie_Detail_Ban_Ad = Objects.requireNonNull(dataSnapshot.child("Categorie Detail Ban Ad").getValue()).toString();
                Categorie_Detail_Pop_Ad= Objects.requireNonNull(dataSnapshot.child("Categorie Detail Pop Ad").getValue()).toString();
                // The unit id is set before loadAd, and only after the snapshot supplies it. It can be
                // set only once, so later snapshots keep the first.
                if (categorie_detail_popAd.getAdUnitId() == null) categorie_detail_popAd.setAdUnitId(Categorie_Detail_Pop_Ad);
                // Each "Ad Units" snapshot starts a fresh interstitial load.
                categorie_detail_popAd.loadAd(new AdRequest.Builder().build());

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
        // Requesting a new ad after a close lets a later row click find one loaded.
        categorie_detail_popAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                categorie_detail_popAd.loadAd(new AdRequest.Builder().build());
            }
        });
        //.....................................ADs ID


        //.....................................ADs Status
        adsStatusListener = FirebaseDatabase.getInstance().getReference().child("Ads Status").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // "Category" keys, so this screen's ads switch on and off apart from the main
                // menu's.
                banAdStatus = Objects.requireNonNull(dataSnapshot.child("Category Ban Ad").getValue()).toString();
                popAdStatus = Objects.requireNonNull(dataSnapshot.child("Category Pop Ad").getValue()).toString();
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
                // Fields are set in order; a missing key makes requireNonNull throw and leaves the
                // fields after it unchanged.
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
            Intent offlineIntent = new Intent(this, Internet_Not_Available.class);
            offlineIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(offlineIntent);
            // Finishing inside onCreate skips onStart, so onDestroy meets a null adapter, which
            // its null check allows.
            finish();
        }
        //.....................................No Connection

    }


    @Override
    protected void onStart() {
        super.onStart();

        // The adapter is rebuilt on every onStart against the same pagetitle reference and reuses
        // the basic_categorie_card layout; the previous one stops listening.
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

                if ((i+1) % 4 == 0) {
                    // With zero-based i, (i+1) % 4 == 0 picks i = 3, 7, 11, the fourth, eighth and
                    // twelfth rows; those pass 0 so setAd may show a banner, and all other rows
                    // pass 1 and hide the card.
                    categoryViewHolder.setAd(getApplicationContext(), 0,banAdStatus,Categorie_Detail_Ban_Ad);
                } else {
                    // Ad status and unit id are read at bind time, so rows bound before their
                    // snapshots arrive keep a hidden card until bound again.
                    categoryViewHolder.setAd(getApplicationContext(), 1,banAdStatus,Categorie_Detail_Ban_Ad);
                }
                categoryViewHolder.setTitle(firebase_assistant_class.getTitle());
                categoryViewHolder.setImage(getApplicationContext(), firebase_assistant_class.getImage());
                // The click routes on the item's pagetitle; the interstitial and the current
                // popAdStatus value are captured for it.
                categoryViewHolder.goNext(getApplicationContext(), firebase_assistant_class.getTitle(), firebase_assistant_class.getPagetitle(),popAdStatus,categorie_detail_popAd);
            }
        };
        recyclerView.setAdapter(firebaseRecyclerAdapter);

    }



    /**
     * Works on the same card layout ids as the main menu's holder, so both screens share one row
     * design.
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
         * position is a flag, not the index: 0 with adStatus "on" shows and loads a banner, any
         * other value hides the card. adStatus must be non-null.
         */
        void setAd(Context ctx, int position, String adStatus, String Categorie_Detail_Ban_Ad)
        {
            CardView card = mView.findViewById(R.id.basic_categorie_ad_card);
            mAdViewDetail = mView.findViewById(R.id.adView);
            // Each call builds a new MEDIUM_RECTANGLE AdView that replaces the card's banner.
            mAdViewDetail = new AdView(ctx);
            mAdViewDetail.setAdSize(AdSize.MEDIUM_RECTANGLE);
            mAdViewDetail.setAdUnitId(Categorie_Detail_Ban_Ad);
            // Clearing first keeps one banner per card when a recycled row is bound again.
            card.removeAllViews();
            card.addView(mAdViewDetail);
            if (adStatus.equals("on"))
            {
                if(position==0)
                {
                    card.setVisibility(View.VISIBLE);
                    AdRequest request=new AdRequest.Builder().build();
                    mAdViewDetail.loadAd(request);
                    // loadAd is asynchronous; this only sets visibility while the request is still
                    // in flight.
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
            // centerCrop fills the image view and crops the overflow; str goes to Glide as the
            // load source.
            Glide.with(ctx).load(str).centerCrop().into(categorieImage);
        }

        /**
         * Here no value is special-cased: every pagetitle without "http" leads to Item_Detail.
         */
        void goNext(final Context ctx, final String title, final String pagetitle, final String popAdStatus, InterstitialAd categorie_detail_popAd)
        {
            CardView cardView=mView.findViewById(R.id.cardView);
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pagetitle.contains("https") || pagetitle.contains("http")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // ctx is the application context, which needs FLAG_ACTIVITY_NEW_TASK to
                        // start an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse(pagetitle));
                        ctx.startActivity(intent);
                    } else {
                        // Item_Detail receives the item's title and its pagetitle as extras.
                        Intent intent = new Intent(ctx, Item_Detail.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("title", title);
                        intent.putExtra("pagetitle", pagetitle);
                        ctx.startActivity(intent);
                        // Shown after Item_Detail is started, and only when the flag is "on" and
                        // an ad is fully loaded.
                        if (popAdStatus.equals("on")) {
                            if (categorie_detail_popAd.isLoaded()) {
                                categorie_detail_popAd.show();
                            }
                        }
                    }
                }
            });
        }

    }


    /**
     * Bound from the layout by name, so the single View parameter must stay; returns quietly until
     * wLink is set.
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
        // Concatenation yields a non-null String; before the links snapshot it is the text "null".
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
        // References to the same paths remove the listeners registered in onCreate.
        FirebaseDatabase.getInstance().getReference().child("Ad Units").removeEventListener(adUnitsListener);
        FirebaseDatabase.getInstance().getReference().child("Ads Status").removeEventListener(adsStatusListener);
        FirebaseDatabase.getInstance().getReference().child("Groups Links").removeEventListener(groupsLinksListener);
        // Stops the adapter listening on the pagetitle node; null when onStart never ran.
        if (firebaseRecyclerAdapter != null) firebaseRecyclerAdapter.cleanup();
    }

    /**
     * True only when an active network exists and is connected or connecting; a missing active
     * network gives false.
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
