/*
 * Exit screen that, while online, fills an image slider and five horizontal app rows from six
 * Firebase database nodes, and on back press asks the user whether to leave. onCreate attaches one
 * value listener per node. Each listener turns the node's children into an ImageUploadInfo list
 * and hands it either to setAdvertisementList or to one of five setters that swap a row's empty
 * label for its list. The first back press opens a dialog with a Facebook native ad. The next back
 * press goes on to App_FirstActivity. onDestroy detaches every listener stored in
 * databaseListeners, and the slider's auto cycle starts in onResume and stops in onStop.
 */
package com.melsavex.photolab.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.melsavex.photolab.Adapters2.MoreAppsAdapter;
import com.melsavex.photolab.R;
import com.melsavex.photolab.SplashActivity;
import com.melsavex.photolab.Ui.App_FirstActivity;
import com.melsavex.photolab.firebase.ImageUploadInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own slide click, page change and view click listener, so slider taps, pager events
 * and the five "more" labels all come back to methods of this class.
 */
public class prankhub_ExitActivity extends AppCompatActivity
        implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener, View.OnClickListener {

    /**
     * Looked up in onCreate before any listener is attached, so the banner callback can fill it;
     * onResume starts its paging and onStop and slide clicks stop it.
     */
    private SliderLayout mDemoSlider;

    /**
     * Replaced by a new Dialog on each showBackDailog call; the Yes and No handlers act on
     * whatever this field holds when they run.
     */
    Dialog dialog;
    /**
     * Starts true, and the first back press sets it to false; it is assigned nowhere else, so
     * every later back press takes the leave path.
     */
    boolean isBackClick = true;

    private InterstitialAd mInterstitialAd;

    /**
     * Created in showBackDailog only when online; NativeAdListener reads it when the ad arrives to
     * fill the texts, the media and the click registration.
     */
    private NativeAd nativeAd;
    /**
     * The inflated ad_unit layout, which onAdLoaded adds into nativeAdContainer.
     */
    private LinearLayout adViewLayout;
    /**
     * Looked up in the current dialog; it stays hidden offline and is shown before the ad request
     * so the ad has room when it loads.
     */
    private LinearLayout nativeAdContainer;
    /** The six database nodes' value listeners, removed in onDestroy. */
    private final Map<DatabaseReference, ValueEventListener> databaseListeners = new HashMap<>();
    /**
     * Shared by every MoreAppsAdapter built in the five setters, so a tap on any row item opens
     * that item's appURL.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tapped view must carry an Integer tag holding its adapter position; a missing
            // tag fails on unboxing, and a tag of another type fails the cast.
            int position = (Integer) view.getTag();
            // Relies on the tapped view being a direct child of the RecyclerView and on that
            // list's adapter being a MoreAppsAdapter, which each setter here installs.
            ImageUploadInfo info = ((MoreAppsAdapter) ((RecyclerView) view.getParent()).getAdapter()).getItem(position);
            // With no app able to handle the parsed URI, startActivity throws
            // ActivityNotFoundException.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.appURL)));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold every id this class looks up, including the slider, the five rows,
        // their empty labels and the five "more" labels.
        setContentView(R.layout.activity_exit_activity);

        // Shows the ad shared from SplashActivity only when a network is connected and that ad is
        // not null.
        if (isOnline()) {
            if (null != SplashActivity.facebookAd) {
                SplashActivity.facebookAd.show();
            }
        }

        // All five labels route to onClick(View) below, which tells them apart by id.
        findViewById(R.id.tvMore).setOnClickListener(this);
        findViewById(R.id.tvMightMore).setOnClickListener(this);
        findViewById(R.id.tvNewReleaseMore).setOnClickListener(this);
        findViewById(R.id.tvRecommendedMore).setOnClickListener(this);
        findViewById(R.id.tvTrandingMore).setOnClickListener(this);

        mDemoSlider = (SliderLayout) findViewById(R.id.slider);//mDemoSlider handel Slider

        // Offline, no listener is attached, so the slider and rows keep the visibility the layout
        // gives them until the screen is created again.
        if (isOnline()) {

            //Metod to get Advertisement list
            DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference(getResources().getString(R.string.BannerImage_apps_database));
            // addValueEventListener returns the listener it registered, so storing it against its
            // reference lets onDestroy remove exactly this pair.
            databaseListeners.put(databaseReference, databaseReference.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(final DataSnapshot dataSnapshot) {

                    // below line is used to get data from Firebase
                    // into the array list.
                    ArrayList<ImageUploadInfo> banner = new ArrayList<>();
                    // onDataChange runs once with the node's current data and again after every
                    // change, so the list is rebuilt from all children each time.
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        ImageUploadInfo imageUploadInfo = postSnapshot.getValue(ImageUploadInfo.class);
                        banner.add(imageUploadInfo);
                    }
                    // Unlike the five rows, an empty banner node shows no empty label; the slider
                    // keeps whatever slides it had.
                    if (banner != null && banner.size() > 0) { //if at least one Advertisement is available
                        setAdvertisementList(banner);
                    }
                }

                // A cancelled or refused read is ignored, and the section keeps its current
                // content.
                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            }));


            //Metod to get Popular list
            DatabaseReference databasePopular = FirebaseDatabase.getInstance().getReference(getResources().getString(R.string.Popular_apps_database));
            // The node named by R.string.Popular_apps_database feeds rvPopularList.
            databaseListeners.put(databasePopular, databasePopular.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(final DataSnapshot dataSnapshot) {

                    // below line is used to get data from Firebase
                    // into the array list.
                    ArrayList<ImageUploadInfo> popular = new ArrayList<>();
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        ImageUploadInfo imageUploadInfo = postSnapshot.getValue(ImageUploadInfo.class);
                        popular.add(imageUploadInfo);
                    }
                    // Example: a node with 3 children gives a 3-item horizontal row, while a node
                    // with 0 children shows tvNoPopular and hides the list.
                    if (popular != null && popular.size() > 0) { //if at least one entry is available
                        setPopularList(popular);
                    } else {
                        findViewById(R.id.tvNoPopular).setVisibility(View.VISIBLE);
                        findViewById(R.id.rvPopularList).setVisibility(View.GONE);
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            }));


            //Metod to get You Might Like list
            DatabaseReference databaseMightLike = FirebaseDatabase.getInstance().getReference(getResources().getString(R.string.Tools_database));
            // The node named by R.string.Tools_database feeds the rvMIghtList row through
            // setMightList.
            databaseListeners.put(databaseMightLike, databaseMightLike.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(final DataSnapshot dataSnapshot) {

                    // below line is used to get data from Firebase
                    // into the array list.
                    ArrayList<ImageUploadInfo> mightList = new ArrayList<>();
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        ImageUploadInfo imageUploadInfo = postSnapshot.getValue(ImageUploadInfo.class);
                        mightList.add(imageUploadInfo);
                    }
                    // An empty node shows tvNoMight and hides rvMIghtList; later data brings the
                    // list back through setMightList.
                    if (mightList != null && mightList.size() > 0) { //if at least one entry is available
                        setMightList(mightList);
                    } else {
                        findViewById(R.id.tvNoMight).setVisibility(View.VISIBLE);
                        findViewById(R.id.rvMIghtList).setVisibility(View.GONE);
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            }));


            //Metod to get New Release list
            DatabaseReference databaseNewRelease = FirebaseDatabase.getInstance().getReference(getResources().getString(R.string.New_release_database));
            // The node named by R.string.New_release_database feeds rvNewRelease through
            // setNewRelease.
            databaseListeners.put(databaseNewRelease, databaseNewRelease.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(final DataSnapshot dataSnapshot) {

                    // below line is used to get data from Firebase
                    // into the array list.
                    ArrayList<ImageUploadInfo> newReleaseList = new ArrayList<>();
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        ImageUploadInfo imageUploadInfo = postSnapshot.getValue(ImageUploadInfo.class);
                        newReleaseList.add(imageUploadInfo);
                    }
                    if (newReleaseList != null && newReleaseList.size() > 0) { //if at least one entry is available
                        setNewRelease(newReleaseList);
                    } else {
                        findViewById(R.id.tvNoNewRelease).setVisibility(View.VISIBLE);
                        findViewById(R.id.rvNewRelease).setVisibility(View.GONE);
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            }));

            //Metod to get Music list
            DatabaseReference databaseRecomended = FirebaseDatabase.getInstance().getReference(getResources().getString(R.string.Music_database));
            // The node named by R.string.Music_database feeds the rvVideography row through
            // setRecomended.
            databaseListeners.put(databaseRecomended, databaseRecomended.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(final DataSnapshot dataSnapshot) {

                    // below line is used to get data from Firebase
                    // into the array list.
                    ArrayList<ImageUploadInfo> newRecommende = new ArrayList<>();
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        ImageUploadInfo imageUploadInfo = postSnapshot.getValue(ImageUploadInfo.class);
                        newRecommende.add(imageUploadInfo);
                    }
                    if (newRecommende != null && newRecommende.size() > 0) { //if at least one entry is available
                        setRecomended(newRecommende);
                    } else {
                        findViewById(R.id.tvNoRecomended).setVisibility(View.VISIBLE);
                        findViewById(R.id.rvVideography).setVisibility(View.GONE);
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            }));


            //Metod to get Trending list
            DatabaseReference databaseTrending = FirebaseDatabase.getInstance().getReference(getResources().getString(R.string.Photography_database));
            // The node named by R.string.Photography_database feeds rvTrending through
            // setTrending.
            databaseListeners.put(databaseTrending, databaseTrending.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(final DataSnapshot dataSnapshot) {

                    // below line is used to get data from Firebase
                    // into the array list.
                    ArrayList<ImageUploadInfo> Trandding = new ArrayList<>();
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        ImageUploadInfo imageUploadInfo = postSnapshot.getValue(ImageUploadInfo.class);
                        Trandding.add(imageUploadInfo);
                    }
                    if (Trandding != null && Trandding.size() > 0) { //if at least one entry is available
                        setTrending(Trandding);
                    } else {
                        findViewById(R.id.tvNoTranding).setVisibility(View.VISIBLE);
                        findViewById(R.id.rvTrending).setVisibility(View.GONE);
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            }));
        }
    }

    /**
     * Each call builds a new layout manager and a new adapter, so a data change replaces the whole
     * row and its scroll position resets to the start.
     */
    public void setPopularList(ArrayList<ImageUploadInfo> list) {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvPopularList);
        findViewById(R.id.tvNoPopular).setVisibility(View.GONE);
        findViewById(R.id.rvPopularList).setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter receives the application context and the shared onClickListener, while the
        // layout manager uses this activity.
        RecyclerView.Adapter adapter = new MoreAppsAdapter(getApplicationContext(), list, onClickListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Same steps as setPopularList for the rvMIghtList row; it undoes the empty state that the
     * listener sets on an empty snapshot.
     */
    public void setMightList(ArrayList<ImageUploadInfo> list) {

        findViewById(R.id.tvNoMight).setVisibility(View.GONE);
        findViewById(R.id.rvMIghtList).setVisibility(View.VISIBLE);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvMIghtList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        RecyclerView.Adapter adapter = new MoreAppsAdapter(getApplicationContext(), list, onClickListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Same steps as setPopularList for the rvNewRelease row.
     */
    public void setNewRelease(ArrayList<ImageUploadInfo> list) {

        findViewById(R.id.tvNoNewRelease).setVisibility(View.GONE);
        findViewById(R.id.rvNewRelease).setVisibility(View.VISIBLE);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvNewRelease);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        RecyclerView.Adapter adapter = new MoreAppsAdapter(getApplicationContext(), list, onClickListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Same steps as setPopularList for the rvVideography row and its tvNoRecomended label.
     */
    public void setRecomended(ArrayList<ImageUploadInfo> list) {

        findViewById(R.id.tvNoRecomended).setVisibility(View.GONE);
        findViewById(R.id.rvVideography).setVisibility(View.VISIBLE);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvVideography);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        RecyclerView.Adapter adapter = new MoreAppsAdapter(getApplicationContext(), list, onClickListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Same steps as setPopularList for the rvTrending row and its tvNoTranding label.
     */
    public void setTrending(ArrayList<ImageUploadInfo> list) {

        findViewById(R.id.tvNoTranding).setVisibility(View.GONE);
        findViewById(R.id.rvTrending).setVisibility(View.VISIBLE);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvTrending);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        RecyclerView.Adapter adapter = new MoreAppsAdapter(getApplicationContext(), list, onClickListener);
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected void onResume() {
        super.onResume();

        if (mDemoSlider != null) {
            // Restarts automatic paging with both timing arguments at 3000. This pairs with
            // stopAutoCycle in onStop, so paging resumes each time the screen returns.
            mDemoSlider.startAutoCycle(3000, 3000, true);
        }
    }

    @Override
    public void onBackPressed() {

        // Example: the first press shows the dialog. The user closes it by tapping outside, since
        // it is cancelable, and the second press then takes the else branch.
        if (isBackClick) {
            showBackDailog();
            isBackClick = false;
        } else {
            // super.onBackPressed finishes this activity before App_FirstActivity is started, so
            // the user lands on that screen rather than the previous one.
            super.onBackPressed();

            Intent i = new Intent(getApplicationContext(), App_FirstActivity.class);
            startActivity(i);
            finish();
        }
    }

    private void showBackDailog() {
        // A new dialog is built on each call, along with a new ad container and a new ad request.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dailog_back);

        dialog.setCancelable(true);
        // The window animation style is set on the attributes before show so it applies when the
        // dialog appears.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // The transparent window background lets only the dailog_back layout's own background show
        // around the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        // Looked up after show, inside the dialog's own views, not this activity's.
        nativeAdContainer = (LinearLayout) dialog.findViewById(R.id.native_ad_container);

        nativeAdContainer.setVisibility(View.GONE);
        if (isOnline()) {
            nativeAdContainer.setVisibility(View.VISIBLE);
            // The ad loads asynchronously and NativeAdListener fills the container later; on an
            // error the container stays visible but empty.
            nativeAd = new NativeAd(this, getString(R.string.fb_native));
            nativeAd.setAdListener(new NativeAdListener());
            nativeAd.loadAd();
        }

        TextView tvYes = (TextView) dialog.findViewById(R.id.tvYes);
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends this screen and then the whole app process, so the app closes instead of
                // going back to an earlier screen.
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                dialog.dismiss();
                dialog.cancel();
            }
        });

        TextView tvNo = (TextView) dialog.findViewById(R.id.tvNo);
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the link in R.string.more_app_link and closes the dialog, but this screen
                // stays; because isBackClick is already false, the next back press leaves.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getString(R.string.more_app_link)));
                startActivity(intent);

                dialog.dismiss();
                dialog.cancel();
            }
        });
    }

    private boolean isOnline() {
        // Returns true only when an active network exists and reports connected;
        // getActiveNetworkInfo gives null when there is none.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    //create and display all Advertisements available in Firebase DB
    private void setAdvertisementList(ArrayList<ImageUploadInfo> advertisementData) {
        // Each call replaces the slides the slider holds and sets the transformer, indicator and
        // animation again; this screen stays a page listener once.
        if (advertisementData != null) {
            // Clears earlier slides so that a repeated snapshot of, say, 4 entries shows 4 slides,
            // not 8.
            mDemoSlider.removeAllSliders();
            for (ImageUploadInfo outletObject : advertisementData) {
                // One text slide per entry, each sending its taps back to onSliderClick.
                TextSliderView textSliderView = new TextSliderView(getApplicationContext());

                // The entry's image URL is loaded into the slide, imageName becomes its caption,
                // and appURL is passed to setUrl; onSliderClick opens slider.getAppUrl().
                textSliderView
                        .image(outletObject.getImageURL())
                        .setName(outletObject.imageName)
                        .setUrl(outletObject.appURL)
                        .setScaleType(BaseSliderView.ScaleType.Fit)
                        .setOnSliderClickListener(this);
                mDemoSlider.addSlider(textSliderView);

            }

            // Transformer, indicator, description animation and duration are set after the slides
            // are added and are set again on every snapshot.
            mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Default);
            mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);

            mDemoSlider.setCustomAnimation(new DescriptionAnimation());
            mDemoSlider.setDuration(3000);
            mDemoSlider.removeOnPageChangeListener(this);
            mDemoSlider.addOnPageChangeListener(this);
        }
    }

    //start link in slider onclick
    @Override
    public void onSliderClick(BaseSliderView slider) {
        // Opens the slide's link and stops paging while the user is away; onResume starts it again
        // on return.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(slider.getAppUrl())));
        mDemoSlider.stopAutoCycle();
    }

    /**
     * Required by ViewPagerEx.OnPageChangeListener; page scrolling needs no action here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Page selection needs no action.
     */
    @Override
    public void onPageSelected(int position) {

    }

    /**
     * Scroll state changes need no action.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        // The value listeners would otherwise go on answering, and keep this closed screen alive.
        for (Map.Entry<DatabaseReference, ValueEventListener> entry : databaseListeners.entrySet()) {
            entry.getKey().removeEventListener(entry.getValue());
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Stops paging while the screen is hidden, and onResume starts it again.
        mDemoSlider.stopAutoCycle();
        super.onStop();
    }


    @Override
    public void onClick(View v) {

        // Every case builds the same ACTION_VIEW intent to one fixed store address; a view with
        // any other id does nothing.
        switch (v.getId()) {
            case R.id.tvMore:
                Intent moreIntent = new Intent(Intent.ACTION_VIEW);
                moreIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                startActivity(moreIntent);
                break;
            case R.id.tvMightMore:

                Intent mightMoreIntent = new Intent(Intent.ACTION_VIEW);
                mightMoreIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                startActivity(mightMoreIntent);
                break;
            case R.id.tvNewReleaseMore:

                Intent newReleaseMoreIntent = new Intent(Intent.ACTION_VIEW);
                newReleaseMoreIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                startActivity(newReleaseMoreIntent);
                break;
            case R.id.tvRecommendedMore:

                Intent recommendedMoreIntent = new Intent(Intent.ACTION_VIEW);
                recommendedMoreIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                startActivity(recommendedMoreIntent);
                break;
            case R.id.tvTrandingMore:

                Intent trendingMoreIntent = new Intent(Intent.ACTION_VIEW);
                trendingMoreIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                startActivity(trendingMoreIntent);
                break;
        }
    }

    /**
     * Inner class, so its callbacks read and write the outer nativeAd, nativeAdContainer and
     * adViewLayout fields of the dialog that requested the ad.
     */
    class NativeAdListener implements AdListener {

        // 这个回调方法在广告被填充时调用
        // 这时候你把广告展现给用户
        @Override
        public void onAdLoaded(Ad ad) {
            // Inflated with attachToRoot false and then added by hand; each loaded ad adds one
            // more child to the current container.
            adViewLayout = (LinearLayout) LayoutInflater.from(prankhub_ExitActivity.this).inflate(R.layout.ad_unit, nativeAdContainer, false);
            nativeAdContainer.addView(adViewLayout);

            TextView nativeAdTitle = (TextView) adViewLayout.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = (MediaView) adViewLayout.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = (TextView) adViewLayout.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = (TextView) adViewLayout.findViewById(R.id.native_ad_body);
            Button nativeAdCallToAction = (Button) adViewLayout.findViewById(R.id.native_ad_call_to_action);

            // Setting the Text
            nativeAdTitle.setText(nativeAd.getAdTitle());
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            nativeAdBody.setText(nativeAd.getAdBody());
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

            // Download and display the cover image.
            nativeAdMedia.setNativeAd(nativeAd);

            // Add adChoices icon
            LinearLayout adChoicesContainer = (LinearLayout) adViewLayout.findViewById(R.id.ad_choices_container);
                // The AdChoices view is built from the same nativeAd and placed in the ad_unit
                // layout's own container.
                AdChoicesView adChoicesView = new AdChoicesView(prankhub_ExitActivity.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                Log.e( "native_ad_container", "native_ad_container" );
            // Register the Title and CTA button to listen for clicks.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            // The whole container is registered as the ad's view, while the list limits taps
            // handled by the ad SDK to the title and the call-to-action button.
            nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);
            Log.e( "native_ad_container", "native_ad_container" );
        }

        /**
         * A failed load leaves the visible container empty, and no retry is made.
         */
        @Override
        public void onError(Ad ad, AdError error) {
        }

        /**
         * Clicks and impressions are handled by the ad SDK itself; these callbacks add nothing.
         */
        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }
    }
}
