/*
 * Shows a list of item maps as cards in a RecyclerView, with a banner ad card in every fourth row
 * and a search filter over titles. Each map is read by key ("title", "image", "exp", "no" and
 * "game"), and String.valueOf turns any absent value into the text "null", which the code treats
 * as "not set". The filter always scans furnitureList and then swaps in a new filteredList.
 * Binding, item count and click handling all read filteredList, so a position always refers to the
 * rows on screen. A click opens either the game screen or the download screen, depending on which
 * keys are set, and may then show the shared interstitial.
 */
package com.pelvoria.coursessource;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The ad unit id and the on/off statuses are stored as given at construction and never refreshed
 * afterwards.
 */
public class FurnitureAdapter extends RecyclerView.Adapter<FurnitureAdapter.FurnitureView> implements Filterable {


    /**
     * Full source list. The filter always searches this list rather than the previous result, so a
     * wider query brings hidden items back.
     */
    List<HashMap<String,Object>> furnitureList = new ArrayList<>();
    /**
     * Rows currently shown. It starts as the same list object as furnitureList, so every item
     * shows before any search.
     */
    List<HashMap<String,Object>> filteredList = new ArrayList<>();
    CustomFilter customFilter;
    /**
     * banStatus and popStatus are compared with "on", and any other value turns that ad off.
     * equals is called on them, so they must not be null.
     */
    String pagetitle,banId,banStatus,popStatus;
    InterstitialAd popAd;




    public FurnitureAdapter(List<HashMap<String,Object>> furnitureList, String pagetitle, String banId, String banStatus, String popStatus, InterstitialAd popAd) {

        this.furnitureList = furnitureList;
        this.filteredList =  furnitureList;
        this.customFilter =  new CustomFilter();
        this.pagetitle = pagetitle;
        this.banId = banId;
        this.banStatus = banStatus;
        this.popStatus = popStatus;
        this.popAd = popAd;

    }



    @NonNull
    @Override
    public FurnitureView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detial_card,parent,false);
        return new FurnitureView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FurnitureView holder, final int position) {
        /////ITEM DATA
        HashMap<String,Object> map = filteredList.get(position);

        //////////VARIABLES
        String image = String.valueOf(map.get("image"));
        // An absent expiry arrives here as the text "null", and the expiry check further down
        // relies on that.
        String exp=String.valueOf(map.get("exp"));


        /////AD VIEW IN THE LIST AND ITS STATUS

        if ((position+1)%4==0)
        {
            // Every fourth row carries an ad, at zero-based positions 3, 7, 11 and so on. The new
            // AdView takes its context from the holder's current one, so the item layout must
            // provide R.id.adView; it replaces the card's banner.
            holder.mAdViewDetail = new AdView(holder.mAdViewDetail.getContext());
            holder.mAdViewDetail.setAdSize(AdSize.MEDIUM_RECTANGLE);
            holder.mAdViewDetail.setAdUnitId(banId);
            // Clearing first stops a recycled holder from stacking an older AdView next to the new
            // one.
            holder.cardViewAD.removeAllViews();
            holder.cardViewAD.addView(holder.mAdViewDetail);

            if (banStatus.equals("on")) {
                holder.cardViewAD.setVisibility(View.VISIBLE);
                AdRequest adRequest = new AdRequest.Builder().build();
                holder.mAdViewDetail.loadAd(adRequest);
                if (holder.mAdViewDetail.isLoading()) {
                    holder.mAdViewDetail.setVisibility(View.VISIBLE);
                }
            }
            else {
                holder.cardViewAD.setVisibility(View.GONE);
            }
        }
        else {
            // A holder recycled from an ad position gets its ad card hidden again here.
            holder.cardViewAD.setVisibility(View.GONE);
        }

        /////ITEM LAYOUT

        holder.cardView.setVisibility(View.VISIBLE);


        // An empty string hides the picture. An absent image becomes "null", which is not empty,
        // so it is passed to Glide.
        if(image.equals(""))
        {
            holder.itemImage.setVisibility(View.GONE);
        }
        else {
            holder.itemImage.setVisibility(View.VISIBLE);
            Glide.with(holder.itemImage.getContext())
                .load(image)
                .into(holder.itemImage);
        }


        holder.itemTitle.setText(String.valueOf(map.get("title")));

        if(!exp.equals("null"))
        {
            holder.expText.setVisibility(View.VISIBLE);
            holder.expText.setText("Expire At : "+exp);
        }
        else holder.expText.setText("");



    }

    @Override
    public int getItemCount() {
        // With no match this is 1, because the filter then returns a single placeholder row.
        return filteredList.size();
    }

    @Override
    public Filter getFilter() {
        return customFilter;
    }





    ////ITEM VIEW HOLDER AND ITEM CLICKS
    public class FurnitureView extends RecyclerView.ViewHolder{

        CardView cardView,cardViewAD;
        TextView itemTitle,expText;
        ImageView itemImage;
        AdView mAdViewDetail;

        public FurnitureView(@NonNull View itemView) {
            super(itemView);

            /////ITEM LAYOUT
            cardView = itemView.findViewById(R.id.cardView);
            itemTitle=itemView.findViewById(R.id.item_detail_title);
            itemImage=itemView.findViewById(R.id.item_detail_image);
            expText=itemView.findViewById(R.id.item_detail_expire);

            ////AD LAYOUT
            cardViewAD=itemView.findViewById(R.id.basic_categorie_ad_card);
            mAdViewDetail = itemView.findViewById(R.id.adView);




            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The layout position indexes filteredList, which matches what is on screen
                    // after a filter has run.
                    int i = getLayoutPosition();
                    HashMap<String,Object> map = filteredList.get(i);

                    String game =String.valueOf(map.get("game"));
                    String no=String.valueOf(map.get("no"));

                    // The placeholder row built by the filter has no "no" key, so tapping it shows
                    // this message and neither branch below runs.
                    if(no.equals("null"))
                    {
                        Toast.makeText(view.getContext(), "No Result Found\nTry Another Word",Toast.LENGTH_SHORT).show();
                    }

                    // Rows with both a game link and a number open the game screen, with the link
                    // passed as the "link" extra.
                    if(!game.equals("null") && !no.equals("null")){
                        Intent intent = new Intent(view.getContext(),Game_Play.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("link",game);
                        view.getContext().startActivity(intent);
                        // The interstitial appears over the screen just started only when it is
                        // switched on and already loaded. Nothing here starts a load.
                        if (popStatus.equals("on")) {
                            if (popAd.isLoaded()) {
                                popAd.show();
                            }
                        }
                    }

                    // Rows with a number but no game open the download screen, passing the page
                    // title, the number as "position" and the raw expiry.
                    if(!no.equals("null") && game.equals("null")) {

                        Intent intent = new Intent(view.getContext(), Download2.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("title", pagetitle);
                        intent.putExtra("position", no);
                        intent.putExtra("exp", String.valueOf(map.get("exp")));
                        view.getContext().startActivity(intent);
                        if (popStatus.equals("on")) {
                            if (popAd.isLoaded()) {
                                popAd.show();
                            }
                        }
                    }



                }
            });


        }
    }


    //// CLASS FOR FILTER LOGIC
    public class CustomFilter extends Filter
    {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();

            // This local list shadows the adapter field. The field itself is replaced only in
            // publishResults.
            List<HashMap<String,Object>> filteredList = new ArrayList<>();

            // Lowercasing both sides makes the match case-insensitive. An empty query is contained
            // in every title, so clearing the search restores the full list.
            String charString = charSequence.toString().toLowerCase();

            for(int i=0 ; i < furnitureList.size(); i++)
            {
                HashMap<String,Object> hashMap= furnitureList.get(i);
                String title=   String.valueOf(hashMap.get("title"));
                title=title.toLowerCase();
                if(title.contains(charString)) filteredList.add(hashMap);
            }

            /////// NO RESULT FOUND ITEM
            if(filteredList.size()==0){

                HashMap<String,Object> hashMap = new HashMap<>();
                hashMap.put("title","No Result Found\nTry Another Word");
                hashMap.put("image","https://img.freepik.com/free-vector/sorry-slogan_83277-377.jpg?size=626&ext=jpg");
                hashMap.put("exp","null");
                filteredList.add(hashMap);

            }

            filterResults.count = filteredList.size();
            filterResults.values = filteredList;

            return filterResults;


        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

            // This runs on the main thread. The whole dataset is redrawn because rows can shift
            // anywhere.
            filteredList = (List<HashMap<String, Object>>) filterResults.values;
            notifyDataSetChanged();

        }
    }


}
