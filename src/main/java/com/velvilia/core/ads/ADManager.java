/*
 * Owns the app's single interstitial slot and single banner view. init must store the activity
 * first, since every ad and view is built from it. An interstitial is either shown as soon as it
 * loads or parked until showInterstitialAd shows and clears it. The banner is added once to the
 * activity's content frame and after that is only moved or removed.
 */
package com.velvilia.core.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adnetwork.BannerView;
import com.adnetwork.InterstitialAd;
import com.velvilia.common.BannerAlign;

public class ADManager {
    /**
     * Made on the first getInstance call and kept for the life of the class, so the held ad and
     * banner outlive any one caller.
     */
    private static ADManager instance = null;
    private Activity activity;
    private InterstitialAd interstitialAd;
    private BannerView bannerView;

    public static ADManager getInstance(){
        if (instance == null){
            instance = new ADManager();
        }
        return instance;
    }

    public void init(Activity activity){
        this.activity = activity;
    }

    public void loadInterstitialAd(final boolean isShowOnLoaded){
        new InterstitialAd(activity).load(new InterstitialAd.Listener() {
            @Override
            public void onLoaded(InterstitialAd ad) {
                // Shown straight from the callback and never stored, so an ad that is already held
                // stays where it is.
                if (isShowOnLoaded){
                    ad.show();
                }else{
                    // A later load replaces any ad still held, so only one ad waits at a time.
                    interstitialAd = ad;
                }
            }
        });
    }
    public void showInterstitialAd(){
        if (interstitialAd != null){
            interstitialAd.show();
            interstitialAd = null;
        }
    }

    public void showBannerAd(BannerAlign align){
        // ALIGN_TOP gives TOP; any other value, null included, gives BOTTOM.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, align == BannerAlign.ALIGN_TOP ? Gravity.TOP : Gravity.BOTTOM);
        if (bannerView == null){
            bannerView = new BannerView(activity);
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(bannerView, params);
        }else{
            bannerView.setLayoutParams(params);
        }
    }
    public void closeBannerAd(){
        if (bannerView != null){
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            // Cleared so the next showBannerAd builds and adds a new view.
            bannerView = null;
        }
    }
}
