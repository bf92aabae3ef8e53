/*
 * Start screen that lists four image tiles. Tapping a tile shows an interstitial if one is ready,
 * then opens WebActivity with the matching bundled HTML page and zip asset name. onCreate
 * initializes the ads SDK before the banner and interstitial helpers, fills imageList, and
 * attaches an adapter that draws each drawable id into a recycled row with Picasso. A tile's
 * position in imageList is its only link to its page, so the position checks in the click handler
 * must follow the order in which the drawables are added.
 */
package com.talrono.appmcpe;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MenuActivity extends BaseActivity {

    /**
     * Holds drawable resource ids. List order must match the positions handled in onItemClick.
     */
    private List<Integer> imageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        // The SDK is initialized before the helpers below build any ad request.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        initBannerAds();
        initInterstitialAds();
        // The order of these additions defines positions 0 to 3, which onItemClick maps to pages.
        imageList.add(R.drawable.tntmod1);
        imageList.add(R.drawable.tntmod2);
        imageList.add(R.drawable.tntmod3);
        imageList.add(R.drawable.tntmod4);
        
        ListView listView =  findViewById(R.id.list_view);

        listView.setAdapter(new ImageItemAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                showAd(new Runnable() {
                    @Override
                    public void run() {
                        // Tapping the third tile, for example, gives position 2 and opens
                        // MoreTNT.html with MoreTNT.zip; a position outside 0 to 3 starts nothing.
                        if(position == 0){
                            WebActivity.startActivity(MenuActivity.this, "file:///android_asset/ThrowingTNTDynamite.html", "ThrowingTNTDynamite.zip");
                        }
                        if(position == 1){
                            WebActivity.startActivity(MenuActivity.this, "file:///android_asset/TNTMultiplier.html", "TNTMultiplier.zip");
                        }
                        if(position == 2){
                            WebActivity.startActivity(MenuActivity.this, "file:///android_asset/MoreTNT.html", "MoreTNT.zip");
                        }
                        if(position == 3){
                            WebActivity.startActivity(MenuActivity.this, "file:///android_asset/FlyingTNTMobs.html", "FlyingTNTMobs.zip");
                        }
                    }
                });


            }
        });
    }

    /**
     * Reads imageList directly, so the count and items follow whatever was added before
     * setAdapter.
     */
    private class ImageItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public Object getItem(int position) {
            return imageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, since the list has no other key.
            return position;
        }

        @Override
        public View getView(int position, View rootView, ViewGroup parent) {
            AppCompatImageView imageView;
            // Inflates only when there is no recycled row; the image view is cached in the tag so
            // recycled rows skip findViewById.
            if (rootView == null) {
                LayoutInflater layoutInflater = (LayoutInflater)
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rootView = layoutInflater.inflate(R.layout.item_menu_adapter, parent, false);
                imageView = rootView.findViewById(R.id.imageview);
                rootView.setTag(imageView);
            } else {
                imageView = (AppCompatImageView) rootView.getTag();
            }

            // Loads the drawable resource id and scales it with fit() to the image view's size;
            // each call, recycled row or not, starts a new load into the view.
            Picasso.get()
                    .load(imageList.get(position))
                    .fit()
                    .into(imageView);

            return rootView;
        }
    }
}
