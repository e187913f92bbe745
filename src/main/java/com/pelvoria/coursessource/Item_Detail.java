/*
 * Lists the items of one database node, named by the "pagetitle" extra, through FurnitureAdapter,
 * together with a search bar, ads and buttons that open outside links. loaddata reads the node
 * once into five index-aligned lists. initialize then zips those lists into maps, attaches the
 * adapter and hides the loading view. Three live listeners fill in the ad unit ids, the ad
 * statuses and the group links alongside this. The adapter only gets the ad values present when
 * initialize runs. The interstitial loads when the unit ids arrive and reloads after each close,
 * so list clicks can show it.
 */
package com.pelvoria.coursessource;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class Item_Detail extends AppCompatActivity {

    public String wLink,yLink,pLink,shareLink,rateLink,beta;
    TextView title_ofPage,loadingView;
    SearchView searchBar;
    public String Item_Detail_Ban_Ad, Item_Detail_Pop_Ad;
    /**
     * Any value other than "on" counts as off. These defaults hold until the status snapshot
     * arrives.
     */
    public String banAdStatus = "of";
    public String popAdStatus = "of";
    private InterstitialAd item_Detail_popAd;
    private ValueEventListener adUnitsListener,adsStatusListener,groupsLinksListener;

    FurnitureAdapter furnitureAdapter;
    List<HashMap<String,Object>> furnitureList = new ArrayList<>();

    /**
     * These five lists are filled in the same order for each child, so index i in every list
     * belongs to the same item.
     */
    List<String> imageList=new ArrayList<>();
    List<String> titleList=new ArrayList<>();
    List<String> expList=new ArrayList<>();
    List<String> noList=new ArrayList<>();
    List<String> gameList=new ArrayList<>();

    FirebaseDatabase database ;
    DatabaseReference myRef;
    private RecyclerView recyclerView;


    public String title,pagetitle;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item__detail);

        /////INITIALIZE GOOGLE ADS
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // GET THE TITLE OF THE LIST
        Intent intent = getIntent();
        // title labels the page and the search hint. pagetitle is the database path and is also
        // passed on to the download screen.
        title=intent.getStringExtra("title");
        pagetitle=intent.getStringExtra("pagetitle");
        ////// RECYCLER SET UP
        recyclerView=findViewById(R.id.recycleView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));


        ////// INTERSTITIAL AD
        item_Detail_popAd = new InterstitialAd(getApplicationContext());

        // SEARCH BAR
        searchBar= findViewById(R.id.searchView);
        // SET THE TITLE OF LIST
        title_ofPage=findViewById(R.id.title);
        title_ofPage.setText(title);
        loadingView=findViewById(R.id.animation_view);

        // INITIALIZE LIST ITEMS
        loaddata();

        ////// GET AD UNITS IDs
        adUnitsListener = FirebaseDatabase.getInstance().getReference().child("Ad Units").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                Item_Detail_Ban_Ad = Objects.requireNonNull(snapshot.child("Item Detail Ban Ad").getValue()).toString();
                Item_Detail_Pop_Ad = Objects.requireNonNull(snapshot.child("Item Detail Pop Ad").getValue()).toString();


                // LOAD POP AD (its unit id can be set only once, from the first snapshot)
                if (item_Detail_popAd.getAdUnitId() == null) item_Detail_popAd.setAdUnitId(Item_Detail_Pop_Ad);
                AdRequest adRequest = new AdRequest.Builder().build();
                // Each units snapshot requests a fresh ad.
                item_Detail_popAd.loadAd(adRequest);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        // NEXT AD
        item_Detail_popAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                AdRequest adRequest = new AdRequest.Builder().build();
                item_Detail_popAd.loadAd(adRequest);
            }
        });

        ////// GET AD STATUS
        adsStatusListener = FirebaseDatabase.getInstance().getReference().child("Ads Status").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // These values are only stored here. The adapter keeps whichever values it
                // received when it was created.
                banAdStatus = Objects.requireNonNull(snapshot.child("Detail Ban Ad").getValue()).toString();
                popAdStatus = Objects.requireNonNull(snapshot.child("Detail Pop Ad").getValue()).toString();

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        ///// GET GROUP LINKS
        groupsLinksListener = FirebaseDatabase.getInstance().getReference().child("Groups Links").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                // Every key must exist, or requireNonNull throws. Until this first runs, the link
                // buttons do nothing because they return on null.
                wLink = Objects.requireNonNull(snapshot.child("w link").getValue()).toString();
                yLink = Objects.requireNonNull(snapshot.child("y link").getValue()).toString();
                pLink = Objects.requireNonNull(snapshot.child("p link").getValue()).toString();
                rateLink = Objects.requireNonNull(snapshot.child("rate link").getValue()).toString();
                shareLink = Objects.requireNonNull(snapshot.child("share link").getValue()).toString();
                beta = Objects.requireNonNull(snapshot.child("beta").getValue()).toString();

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });


        // SEARCH VIEW
        searchBar.setQueryHint("Search Any "+title);
        searchBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {

                // Returning false leaves submit to the SearchView's default handling, since
                // filtering has already run while typing.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Each keystroke refilters, once the list has arrived. The filter works off the main
                // thread and publishes its result on it.
                if (furnitureAdapter != null) furnitureAdapter.getFilter().filter(s);
                return false;
            }
        });

        ////// check Internet connection
        if (!isOnline(this)) {
            Intent offlineIntent = new Intent(this, Internet_Not_Available.class);
            offlineIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(offlineIntent);
            this.finish();
        }


    }

    // ONCLICKS >>>>>>>>>

    public void go_w_link(View view) {
        // Taps that come before the links snapshot arrives are ignored.
        if (wLink == null) return;
        Intent intent=new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(wLink));
        startActivity(intent);
    }

    public void go_y_link(View view) {
        if (yLink == null) return;
        Intent intent=new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(yLink));
        startActivity(intent);
    }

    public void go_p_link(View view) {
        if (pLink == null) return;
        Intent intent=new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(pLink));
        startActivity(intent);
    }


    public void go_share_link(View view) {
        Intent intent=new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT,""+shareLink);
        // The chooser lets the user pick which app receives the shared text.
        startActivity(Intent.createChooser(intent,"Share Courses Source To Your Friends"));
    }

    public void go_rate_link(View view) {
        if (rateLink == null) return;
        Intent intent=new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(rateLink));
        startActivity(intent);
    }

    //// STOP LISTENING WITH THE SCREEN
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The anonymous listeners hold a reference to this activity, so they are detached here.
        // The one-time list read needs no removal.
        FirebaseDatabase.getInstance().getReference().child("Ad Units").removeEventListener(adUnitsListener);
        FirebaseDatabase.getInstance().getReference().child("Ads Status").removeEventListener(adsStatusListener);
        FirebaseDatabase.getInstance().getReference().child("Groups Links").removeEventListener(groupsLinksListener);
    }


    //// INTERNET CONNECTION CHECK
    public static boolean isOnline(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }


    // ADD LIST ITEMS ////
    private void initialize()
    {
        // titleList sets the count. The other four lists were filled alongside it, so get(i) stays
        // in range.
        for (int i=0;i<titleList.size();i++){

            HashMap<String,Object> hashMap = new HashMap<>();
            hashMap.put("title",titleList.get(i));
            hashMap.put("image",imageList.get(i));
            hashMap.put("exp",expList.get(i));
            hashMap.put("no",noList.get(i));
            hashMap.put("game",gameList.get(i));
            furnitureList.add(hashMap);
        }
        // The ad values are handed over as they stand now. If the ad listeners have not fired yet,
        // the adapter gets a null unit id and "of" statuses.
        furnitureAdapter = new FurnitureAdapter(furnitureList,pagetitle,Item_Detail_Ban_Ad,banAdStatus,popAdStatus,item_Detail_popAd);
        recyclerView.setAdapter(furnitureAdapter);
        // Hiding the loading view marks the list as loaded.
        loadingView.setVisibility(View.GONE);
    }


    // LOAD LIST ITEMS
    public void loaddata()
    {
        database=FirebaseDatabase.getInstance();
        myRef=database.getReference(pagetitle);
        // A single-value read builds the list once, and later database changes are not followed.
        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                for (DataSnapshot itemSnapshot:snapshot.getChildren()){

                    // An absent child adds null, which the adapter later reads as the text "null".
                    titleList.add((String) itemSnapshot.child("title").getValue());
                    imageList.add((String) itemSnapshot.child("image").getValue());
                    expList.add((String) itemSnapshot.child("exp").getValue());
                    noList.add((String) itemSnapshot.child("no").getValue());
                    gameList.add((String) itemSnapshot.child("game").getValue());



                }
                // Called only after every child is collected, so the five lists have equal length.
                initialize();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });


    }
}
