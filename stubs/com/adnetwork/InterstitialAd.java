// Stand-in for an ad network's interstitial, which is not rebuilt here: it loads at once and shows
// a plain dialog.
package com.adnetwork;

import android.app.AlertDialog;
import android.content.Context;

public class InterstitialAd {
    public interface Listener {
        void onLoaded(InterstitialAd ad);
    }

    private final Context context;

    public InterstitialAd(Context context){
        this.context = context;
    }
    public void load(Listener listener){
        listener.onLoaded(this);
    }
    public void show(){
        new AlertDialog.Builder(context).setMessage("AD").setPositiveButton("Close", null).show();
    }
}
