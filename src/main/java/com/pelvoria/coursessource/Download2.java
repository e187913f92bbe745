package com.pelvoria.coursessource;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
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

import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

public class Download2 extends AppCompatActivity {


    public String Download_Description_Ban_Ad ;
    public String Download_Button_Pop_Ad ;
    public String Preview_Pop_Ad ;
    public String Related_Pop_Ad;

    LinearLayout linearLayout;
    public AdView description_Ban_Ad;
    private InterstitialAd download_popAD;
    private InterstitialAd preview_PopAd;
    private InterstitialAd related_popAd;

    private DatabaseReference mDatabase;
    private ValueEventListener adUnitsListener, adsStatusListener, timerListener, detailListener;
    private FirebaseRecyclerAdapter<firebase_assistant_class, categoryViewHolder> firebaseRecyclerAdapter;
    ArrayList<String> relatedPost = new ArrayList<>();

    ImageView mainImage;
    TextView mainTitle;
    TextView expTitle;
    TextView desTitle;
    public String database_title;
    public String database_no;
    public String database_exp;

    /**
     * The ad status flags start as "of", so every ad stays off until "Ads Status" arrives, and any
     * value other than "on" also counts as off.
     */
    public String banAdInformation="of";
    public String popAdInformation="of";
    public String adClicked="of";
    public String popAdInformationPreview="of";
    String url,previewLink;
    int check =0;
    Button preview_Button;
    ImageView download_Button;
    public int counter=9;
    public int counterTime = 9000;
    TextView timer;
    String relatedCategory = "Main Menu";
    public static Activity activity;
    /**
     * Each value is drawn once per activity instance, so the toast animation, the related-list
     * category and the related-list direction stay fixed until another Download2 opens.
     */
    final int randomAnimation = new Random().nextInt(4);
    final int randomRelated = new Random().nextInt(7);
    final boolean randomReverse = new Random().nextBoolean();
    TextView toastText;
    ImageView toastImg;
    LottieAnimationView animation;
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download2);
        activity = this;

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        Intent intent = getIntent();
        database_title = intent.getStringExtra("title");
        database_no = intent.getStringExtra("position");
        database_exp = intent.getStringExtra("exp");

        // Pick a random related category and rebuild the related list with it
        FirebaseDatabase.getInstance().getReference().child("Related Stuff").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange( DataSnapshot dataSnapshot) {

                for ( DataSnapshot related : dataSnapshot.getChildren()){
                    String titleBase = (String) related.getValue();
                    relatedPost.add(titleBase);}
                // randomRelated lies in 0 to 6, so the "Related Stuff" node needs more than
                // randomRelated children for this lookup to succeed.
                relatedCategory = relatedPost.get(randomRelated);
                // onStart is called by hand so the related list is rebuilt under the newly chosen
                // category in relatedCategory; until then it shows the "Main Menu" default. A screen
                // already destroyed is left alone, as the listeners that onStart adds would outlive
                // it.
                if (!isDestroyed()) onStart();}
            @Override
            public void onCancelled( DatabaseError error) {}
        });

        download_popAD = new InterstitialAd(getApplicationContext());
        preview_PopAd = new InterstitialAd(getApplicationContext());
        related_popAd = new InterstitialAd(getApplicationContext());

        mainImage = findViewById(R.id.main_image);
        mainTitle = findViewById(R.id.title);
        timer = findViewById(R.id.timer);
        expTitle = findViewById(R.id.expire_date);
        preview_Button = findViewById(R.id.previewButton);
        download_Button = findViewById(R.id.download_button);
        linearLayout = findViewById(R.id.lll);
        desTitle = findViewById(R.id.desc);
        description_Ban_Ad = findViewById(R.id.adView);

        toastText = findViewById(R.id.custom_toast_text);
        toastImg = findViewById(R.id.toast_Image);
        animation = findViewById(R.id.toast_animation);


        // Each of the four ad unit children must exist, or requireNonNull throws inside the
        // callback; every change replaces the ad unit ids and reloads all three interstitials, each
        // of which keeps the unit id that it was first given, as it can be set only once.
        adUnitsListener = FirebaseDatabase.getInstance().getReference().child("Ad Units").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Download_Description_Ban_Ad= Objects.requireNonNull(snapshot.child("Download Ban Description").getValue()).toString();
                Download_Button_Pop_Ad= Objects.requireNonNull(snapshot.child("Download Button Pop Ad").getValue()).toString();
                Preview_Pop_Ad= Objects.requireNonNull(snapshot.child("Preview Pop Ad").getValue()).toString();
                Related_Pop_Ad= Objects.requireNonNull(snapshot.child("Related Pop Ad").getValue()).toString();

                if (download_popAD.getAdUnitId() == null) download_popAD.setAdUnitId(Download_Button_Pop_Ad);
                download_popAD.loadAd(new AdRequest.Builder().build());

                if (preview_PopAd.getAdUnitId() == null) preview_PopAd.setAdUnitId(Preview_Pop_Ad);
                preview_PopAd.loadAd(new AdRequest.Builder().build());

                if (related_popAd.getAdUnitId() == null) related_popAd.setAdUnitId(Related_Pop_Ad);
                related_popAd.loadAd(new AdRequest.Builder().build());

                // A fresh banner is built and appended on every data change, and the field then
                // points at it, so the "Ads Status" listener loads or hides whichever banner is
                // current at that moment.
                description_Ban_Ad = new AdView(getApplicationContext());
                description_Ban_Ad.setAdSize(AdSize.MEDIUM_RECTANGLE);
                description_Ban_Ad.setAdUnitId(Download_Description_Ban_Ad);
                linearLayout.addView(description_Ban_Ad);
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });


        download_popAD.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                download_popAD.loadAd(new AdRequest.Builder().build());
            }
        });

        related_popAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                related_popAd.loadAd(new AdRequest.Builder().build());
            }
        });

        // Closing the preview ad is what opens the preview link, so the link is only opened after
        // the ad is dismissed, not when it is shown.
        preview_PopAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                preview_PopAd.loadAd(new AdRequest.Builder().build());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(previewLink));
                startActivity(intent);
            }
        });

        adsStatusListener = FirebaseDatabase.getInstance().getReference().child("Ads Status").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                banAdInformation = Objects.requireNonNull(snapshot.child("Download Ban Ad").getValue()).toString();
                popAdInformation = Objects.requireNonNull(snapshot.child("Download Pop Ad").getValue()).toString();
                popAdInformationPreview = Objects.requireNonNull(snapshot.child("Download Pop Preview Ad").getValue()).toString();
                adClicked = Objects.requireNonNull(snapshot.child("Ad Clicked").getValue()).toString();

                if (banAdInformation.equals("on")){
                    description_Ban_Ad.loadAd(new AdRequest.Builder().build());
                }else {
                    description_Ban_Ad.setVisibility(View.GONE);
                }


            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });


        // "Time" must parse as an integer number of seconds; for example "9" gives counter 9 and
        // counterTime 9000 ms.
        timerListener = FirebaseDatabase.getInstance().getReference().child("Timer Setup").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                String timeWait = Objects.requireNonNull(snapshot.child("Time").getValue()).toString();
                String timeStatus = Objects.requireNonNull(snapshot.child("Time Status").getValue()).toString();
                counter = Integer.parseInt(timeWait);
                counterTime = counter *1000;
                // While the countdown runs, the download button is hidden; the timer brings it
                // back when it finishes.
                if (timeStatus.equals("on")) {
                    download_Button.setVisibility(View.GONE);
                    timer.setVisibility(View.VISIBLE);
                    timerSetup();
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
        download_popAD.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int i) {
            }
            @Override
            public void onAdLoaded() {
            }
            @Override
            public void onAdLeftApplication() {
            }
            @Override
            public void onAdOpened() {
              if (adClicked.equals("on")){
                  clickAd();
                  new Handler().postDelayed(new Runnable(){
                      @Override
                      public void run() {
                          clickAd();
                      }
                  }, 3300);
              }
              else {
                  // With click gating off, opening the ad is enough to set check, so closing it
                  // later starts the download.
                  check = 1;
              }
            }
                @Override
                public void onAdClicked() {
                    // With gating on, check becomes 1 only here, so closing the ad without a click
                    // shows the "must be visited" toast instead of opening url.
                    if (adClicked.equals("on")){
                        check = 1;
                        showToast();
                        // The toasts are spaced 3300 ms apart, at 0, 3300 and 6600 ms, and the
                        // final message follows at 9900 ms.
                        new Handler().postDelayed(new Runnable(){
                            @Override
                            public void run() {
                                showToast();
                            }
                        }, 3300);
                        new Handler().postDelayed(new Runnable(){
                            @Override
                            public void run() {
                                showToast();
                            }
                        }, 6600);
                        new Handler().postDelayed(new Runnable(){
                            @Override
                            public void run() {
                                downloadEnabled();
                            }
                        }, 9900);

                    }
                }
            @Override
            public void onAdClosed() {

                download_popAD.loadAd(new AdRequest.Builder().build());
                if (adClicked.equals("on")) {
                    if (check == 0) {
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.toast1, findViewById(R.id.root));

                        ImageView image = layout.findViewById(R.id.toast_Image);
                        image.setVisibility(View.VISIBLE);
                        image.setImageResource(R.drawable.getcoins);

                        TextView text = layout.findViewById(R.id.custom_toast_text);
                        text.setText("\tAd Must be Visited \n \tTo Start Download ");


                        Toast toast = new Toast(getApplicationContext());
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, -5);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(layout);
                        toast.show();
                    }
                    if (check == 1) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }
                } else if (check == 1) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
            }

        });

        // Listeners are registered before this check, but finish() ends the activity as soon as no
        // network is found.
        if (!isOnline(this)) {
            Intent offlineIntent = new Intent(Download2.this, Internet_Not_Available.class);
            offlineIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(offlineIntent);
            finish();

        }

    }

    @Override
    protected void onStart() {
        // The adapter captures this reference when it is built, so mDatabase can be pointed at the
        // detail node afterwards without changing the related list. The previous adapter and
        // detail listener stop listening.
        if (firebaseRecyclerAdapter != null) firebaseRecyclerAdapter.cleanup();
        if (detailListener != null) mDatabase.removeEventListener(detailListener);
        mDatabase = FirebaseDatabase.getInstance().getReference().child(relatedCategory);
        mDatabase.keepSynced(true);
        RecyclerView recyclerView = findViewById(R.id.recycleView);
        recyclerView.setHasFixedSize(true);
        // The randomReverse flag sets reverseLayout, so the horizontal list runs from either end.
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,randomReverse));
        super.onStart();

        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<firebase_assistant_class, categoryViewHolder>(
                firebase_assistant_class.class
                , R.layout.small_card
                , categoryViewHolder.class
                , mDatabase
        ) {
            @Override
            protected void populateViewHolder(categoryViewHolder viewHolder, firebase_assistant_class model, int position) {

                viewHolder.setTitle(model.getTitle());
                viewHolder.setImage(getApplicationContext(), model.getImage());
                // The related category, preview ad flag and related interstitial are read at bind
                // time, so cards bound later see newer values.
                viewHolder.goNext(getApplicationContext(),relatedCategory , model.getNo(),model.getExp(),popAdInformationPreview,related_popAd,model.getGame());

            }
        };
        recyclerView.setAdapter(firebaseRecyclerAdapter);
        // The detail node is found by the "title" and "position" extras; both must be present,
        // since child() is given them directly.
        mDatabase = FirebaseDatabase.getInstance().getReference().child(database_title).child(database_no);
        detailListener = mDatabase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                String titleText = Objects.requireNonNull(snapshot.child("title").getValue()).toString();
                String imageLink = Objects.requireNonNull(snapshot.child("image").getValue()).toString();
                String description = Objects.requireNonNull(snapshot.child("description").getValue()).toString();
                url = Objects.requireNonNull(snapshot.child("link").getValue()).toString();
                previewLink = Objects.requireNonNull(snapshot.child("preview").getValue()).toString();

                mainTitle.setText(titleText);
                Glide.with(getApplicationContext()).load(imageLink).centerCrop().into(mainImage);

                // database_exp is compared with the text "null" because goNext passes
                // String.valueOf(exp), which turns a missing expiry into the four letters "null";
                // the "exp" extra must still be present, or equals is called on null.
                if (!database_exp.equals("null")){
                    // nextInt(2) yields 0 or 1, which matches the two cases of
                    // randomDownloadButtonEnroll.
                    int randomButton = new Random().nextInt(2);
                    expTitle.setVisibility(View.VISIBLE);
                    expTitle.setText("Expire At : "+database_exp );
                    desTitle.setText("Preview For This Specific Course\n" +
                            "Is Not Available Directly Enroll From ENROLL BUTTON BELOW\n" +
                            "If Course Is NOT FREELY AVAILABLE\n" +
                            "Its Means Coupon Expire\n" +
                            "Coupon Expire Date Mention Above\n" +
                            "Also Check Other Free Stuff" +
                            "\n\n\n\tDescription\n\n" + description);
                    randomDownloadButtonEnroll(randomButton);

                }else {
                    // nextInt(4) yields 0 to 3, which matches the four cases of
                    // randomDownloadButton.
                    int randomButton = new Random().nextInt(4);
                    randomDownloadButton(randomButton);
                    desTitle.setText("Facing Any Problem See The Download Guide First\n\tDescription\n"+ description);
                }

            }
            @Override
            public void onCancelled(DatabaseError error) {
            }
        });

    }

    /**
     * Handles x from 0 to 3; any other value leaves the animation unchanged.
     */
    public void randomImg(int x, LottieAnimationView animationView){
        switch (x){
            case 0:
                animationView.setAnimation(R.raw.waiting_0);
                break;
            case 1:
                animationView.setAnimation(R.raw.waiting_1);
                break;
            case 2:
                animationView.setAnimation(R.raw.waiting_2);
                break;
            case 3:
                animationView.setAnimation(R.raw.waiting_3);
                break;
        }
    }

    public void showToast(){
                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.toast1,findViewById(R.id.root));

                LottieAnimationView lottieAnimationView = layout.findViewById(R.id.toast_animation);
                lottieAnimationView.setVisibility(View.VISIBLE);
                randomImg(randomAnimation, lottieAnimationView);

                TextView text = layout.findViewById(R.id.custom_toast_text);
                text.setText("\tWait For\n \tA While\n\nThank You \nFor Support");

                Toast toast = new Toast(getApplicationContext());
                toast.setGravity(Gravity.CENTER_VERTICAL,0,-5);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(layout);
                toast.show();
    }


    public void clickAd(){
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast1,findViewById(R.id.root));

        LottieAnimationView lottieAnimationView = layout.findViewById(R.id.toast_animation);
        lottieAnimationView.setVisibility(View.VISIBLE);
        lottieAnimationView.setAnimation(R.raw.click_it);

        TextView text = layout.findViewById(R.id.custom_toast_text);
        text.setText("Visit The AD\nTo Support\nus");

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL,0,-5);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    public void downloadEnabled(){

        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast1,findViewById(R.id.root));

        ImageView image = layout.findViewById(R.id.toast_Image);
        image.setVisibility(View.VISIBLE);
        image.setImageResource(R.drawable.done);

        TextView text = layout.findViewById(R.id.custom_toast_text);
        text.setText("\tEnjoy Downloading\nJust Go Back \nClose The Ad \nif Open\n&\n Download Start Automatically");


        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL,0,-5);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();

    }

    public void downloadNow(View view){
        // Until the item has arrived there is no link to open.
        if (url == null) return;
        // With the ad off or not yet loaded, the link opens at once; otherwise the ad's close
        // listener decides whether it opens.
        if (popAdInformation.equals("on")){
            if (download_popAD.isLoaded()) {
                download_popAD.show();
            }else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }

        }else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }
    }


    /**
     * Same pattern as downloadNow, but when the ad is shown, preview_PopAd's close listener opens
     * previewLink.
     */
    public void previewNow(View view){
        if (previewLink == null) return;
        if (popAdInformationPreview.equals("on")){
            if (preview_PopAd.isLoaded()) {
                preview_PopAd.show();
            }else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(previewLink));
                startActivity(intent);
            }

        }else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(previewLink));
            startActivity(intent);
        }
    }

    /** The listeners stop with the screen, and activity lets it go. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        FirebaseDatabase.getInstance().getReference().child("Ad Units").removeEventListener(adUnitsListener);
        FirebaseDatabase.getInstance().getReference().child("Ads Status").removeEventListener(adsStatusListener);
        FirebaseDatabase.getInstance().getReference().child("Timer Setup").removeEventListener(timerListener);
        if (detailListener != null) mDatabase.removeEventListener(detailListener);
        if (firebaseRecyclerAdapter != null) firebaseRecyclerAdapter.cleanup();
        if (activity == this) activity = null;
    }

    /**
     * Only 0 and 1 set a background; any other x keeps the current one.
     */
    public void randomDownloadButtonEnroll(int x){
        switch (x){
            case 0:
                download_Button.setBackground(ContextCompat.getDrawable(this,R.drawable.d6));
                break;
            case 1:
                download_Button.setBackground(ContextCompat.getDrawable(this,R.drawable.d5));
                break;
        }
    }

    /**
     * Only 0 to 3 set a background; any other x keeps the current one.
     */
    public void randomDownloadButton(int x){
        switch (x){
            case 0:
                download_Button.setBackground(ContextCompat.getDrawable(this,R.drawable.d4));
                break;
            case 1:
                download_Button.setBackground(ContextCompat.getDrawable(this,R.drawable.d3));
                break;
            case 2:
                download_Button.setBackground(ContextCompat.getDrawable(this,R.drawable.d2));
                break;
            case 3:
                download_Button.setBackground(ContextCompat.getDrawable(this,R.drawable.d1));
                break;
        }
    }

    /**
     * getActiveNetworkInfo returns null with no active network, which counts as offline; a network
     * that is still connecting counts as online.
     */
    public static boolean isOnline(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }

    /**
     * Holds one related-item card; the lookups go through mView because the holder only keeps the
     * root view.
     */
    public static class categoryViewHolder extends RecyclerView.ViewHolder {
        View mView;
        public categoryViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
        }
        void setTitle(String title)
        {
            TextView categorieTitle = mView.findViewById(R.id.basic_categorie_title);
            categorieTitle.setText(title);
        }
        void setImage(final Context ctx,final String image){

            ImageView categorieImage = mView.findViewById(R.id.basic_categorie_img);
            Glide.with(ctx).load(image).centerCrop().into(categorieImage);

        }
        /**
         * ctx is the application context, so FLAG_ACTIVITY_NEW_TASK is needed to start an activity
         * from it.
         */
        void goNext(final Context ctx, final String title , final String position, final String exp, final String popAd, final InterstitialAd ad, final String gameLink){
            CardView cardView = mView.findViewById(R.id.cardView);
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A non-null game link sends the card to Game_Play; otherwise it opens another
                    // Download2 for the same category and position.
                    if (gameLink!= null) {
                        Intent intent = new Intent(ctx,Game_Play.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("link",gameLink);
                        ctx.startActivity(intent);
                        if (popAd.equals("on")){
                            if (ad.isLoaded()) {
                                ad.show();
                            }
                        }

                    }
                    else {
                        Intent intent = new Intent(ctx,Download2.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("title",title);
                        intent.putExtra("position",position);
                        // String.valueOf turns a null exp into "null", which the new Download2
                        // reads as having no expiry.
                        intent.putExtra("exp",String.valueOf(exp));
                        ctx.startActivity(intent);
                        if (popAd.equals("on")){
                            if (ad.isLoaded()) {
                                ad.show();
                            }
                        }
                            // activity refers to the most recently created Download2, so the
                            // screen that opened this one is finished after the new one starts.
                            activity.finish();
                        }
                    }
            });
        }
    }
    /**
     * For example, counterTime 9000 with a 1000 ms interval shows 9, 8, 7 and so on, counting down
     * one per tick, and then restores the download button.
     */
    public void timerSetup(){
        new CountDownTimer(counterTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // counter is shown before it is decremented, so the first tick shows the full
                // "Time" value.
                timer.setText("Download Start in : "+ counter +" s");
                counter--;
            }

            @Override
            public void onFinish() {
                timer.setVisibility(View.GONE);
                download_Button.setVisibility(View.VISIBLE);
            }
        }.start();
    }

}
