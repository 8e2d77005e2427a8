/*
 * Static bridge that the game's script layer calls into on Android, using one activity read from
 * Cocos2dxActivity.getContext() when the class is first loaded. Most actions are posted with
 * runOnUiThread and return at once, while the queries, orientation, keep-screen-on, share and
 * emulator launches run on the caller's thread. Optional modules (Alipay, WeChat pay and share,
 * MAME, NES emulator) are reached only through Class.forName and reflection. When a module is
 * absent or a reflective call fails, the call does nothing but print the exception.
 */
package com.velvilia.core;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.velvilia.common.BannerAlign;
import com.velvilia.core.ads.ADManager;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;

public class JSCall {
    /**
     * Log tag; startEmulator is its only user here.
     */
    public static final String TAG = JSCall.class.getName();
    public static Cocos2dxActivity appActivity;

    static {
        // Runs once at class load; every method then shares this activity, so a later activity is
        // not picked up.
        appActivity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
    }
    
    /**
     * Reads the manifest meta-data value under this key through Utils.getMetaData.
     */
    public static String getChannel(){
        return com.velvilia.common.Utils.getMetaData(appActivity, "UMENG_CHANNEL");
    }

    public static boolean isTV() {
        UiModeManager uiModeManager = (UiModeManager)appActivity.getSystemService(Context.UI_MODE_SERVICE);
        // True only for the television UI mode type; phones, tablets and other modes give false.
        return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }
    
    /**
     * Matches by name alone over public methods, inherited ones included, so argument types are
     * not checked and a name such as toString also gives true.
     */
    public static boolean isSupportMethod(String name){
        boolean ret = false;
        try{
            Method[] methods = JSCall.class.getMethods();
            for (Method method : methods){
                if (method.getName().equals(name)){
                    ret = true;
                    break;
                }
            }
        }catch (Exception e){}
        // Any reflection exception above leaves this false.
        return ret;
    }

    public static void onPageStart(final String pageName){
        // Posted to the UI thread, so the analytics call happens after this method returns, in
        // posting order.
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                com.velvilia.umeng.Umeng.onPageStart(pageName);
            }
        });
    }
    public static void onPageEnd(final String pageName){
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                com.velvilia.umeng.Umeng.onPageEnd(pageName);
            }
        });
    }

    public static void initAdManager(){
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hands the activity to the ADManager singleton, the same instance the ad methods
                // below use.
                ADManager.getInstance().init(appActivity);
            }
        });
    }
    public static void loadInterstitialAd(final boolean isShowOnLoaded){
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ADManager.getInstance().loadInterstitialAd(isShowOnLoaded);
            }
        });
    }
    public static void showInterstitialAd(){
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ADManager.getInstance().showInterstitialAd();
            }
        });
    }
    public static void showBannerAd(final int align){
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 0 shows the banner at the top and 1 at the bottom; any other value matches no
                // case and nothing happens.
                switch (align){
                    case 0:{
                        ADManager.getInstance().showBannerAd(BannerAlign.ALIGN_TOP);
                    }
                        break;
                    case 1:{
                        ADManager.getInstance().showBannerAd(BannerAlign.ALIGN_BOTTOM);
                    }
                        break;
                }
            }
        });
    }
    public static void closeBannerAd(){
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ADManager.getInstance().closeBannerAd();
            }
        });
    }

    public static void setRequestedOrientation(int requestedOrientation){
        // Called directly on the calling thread, unlike the posted actions.
        appActivity.setRequestedOrientation(requestedOrientation);
    }

    public static void toast(final String title, final int duration){
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // duration goes straight to Toast.makeText, so it takes the Toast length
                // constants.
                Toast.makeText(appActivity, title, duration).show();
            }
        });
    }

    public static void setKeepScreenOn(boolean on){
        appActivity.setKeepScreenOn(on);
    }

    /**
     * Support means only that the helper class can be loaded; its pay method is not checked.
     */
    public static boolean isSupportAliPay(){
        try{
            Class.forName("com.velvilia.alipay.PayHelper");
            return true;
        }catch (Exception e){}
        return false;
    }
    /**
     * Same check as isSupportAliPay, but the missing-class exception is also printed.
     */
    public static boolean isSupportWxPay(){
        try{
            Class.forName("com.velvilia.wechat.PayHelper");
            return true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
    public static void aliPay(final String orderInfo){
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    Class clazz = Class.forName("com.velvilia.alipay.PayHelper");
                    if (clazz != null){
                        // Lookup needs exact parameter types (Cocos2dxActivity, String); a
                        // mismatch throws NoSuchMethodException, which is caught below.
                        Method method = clazz.getMethod("pay", Cocos2dxActivity.class, String.class);
                        method.invoke(clazz, appActivity, orderInfo);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    
    public static void shareText(final String text){
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Passing null images makes share build a plain-text intent.
                share("示例游戏", null, text);
            }
        });
    }
    public static void shareImage(final String imagesJson){
        // Null or empty input returns before anything is posted.
        if (imagesJson == null || imagesJson.isEmpty()){
            return;
        }
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    ArrayList<Uri> images = new ArrayList<>();
                    // Expects a JSON array of local file paths; malformed JSON throws
                    // JSONException and nothing is shared.
                    JSONArray jsonArray = new JSONArray(imagesJson);
                    for (int index=0; index<jsonArray.length(); ++index){
                        File file = new File(jsonArray.getString(index));
                        // Paths that do not exist are skipped, so ["a.png","missing.png"] with
                        // only a.png present yields one image and a single-image share.
                        if (file != null && file.exists()){
                            images.add(Uri.fromFile(file));
                        }
                    }
                    // text is null here; if no path existed, share receives an empty list and
                    // sends an image intent with no stream.
                    share("示例游戏", images, null);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Not posted to the UI thread itself; shareText and shareImage call it from inside their
     * posted Runnables.
     */
    public static void share(String title, ArrayList<Uri> images, String text){
        Intent it = new Intent();
        if (title != null){
            it.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        // A null list chooses text sharing; an empty list still takes the image branch.
        if (images == null){
            it.setAction(Intent.ACTION_SEND);
            it.setType("text/plain");
            it.putExtra(Intent.EXTRA_TEXT, text);
        }else{
            it.setType("image/*");
            if (images.size() > 1){
                // Two or more images use the multiple-item action with the whole Uri list as the
                // stream.
                it.setAction(Intent.ACTION_SEND_MULTIPLE);
                it.putExtra(Intent.EXTRA_STREAM, images);
                // The text goes in as a one-element list, containing null when text is null.
                ArrayList<String> texts = new ArrayList<>();
                texts.add(text);
                it.putExtra(Intent.EXTRA_TEXT, texts);
            }else {
                it.setAction(Intent.ACTION_SEND);
                it.putExtra(Intent.EXTRA_TEXT, text);
                // An empty list skips this, so the intent has an image type but no stream.
                if (images.size() == 1){
                    it.putExtra(Intent.EXTRA_STREAM, images.get(0));
                }
            }
        }
        // Wraps the intent in a chooser so the user picks the target app each time.
        appActivity.startActivity(Intent.createChooser(it, "分享给好友"));
    }

    public static void wxShareText(final String appID, final String text, final boolean timeline){
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    Class clazz = Class.forName("com.velvilia.wechat.ShareHelper");
                    if (clazz != null){
                        // Looks up a method taking (Context, String, String, boolean); timeline is
                        // boxed and unboxed by invoke.
                        Method method = clazz.getMethod("shareText", Context.class, String.class, String.class, boolean.class);
                        method.invoke(clazz, appActivity, appID, text, timeline);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    public static void wxShareImageWithLocalPath(final String appID, final String localPath, final boolean timeline){
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    Class clazz = Class.forName("com.velvilia.wechat.ShareHelper");
                    if (clazz != null){
                        // Same pattern as wxShareText, passing the local image path where the text
                        // would go.
                        Method method = clazz.getMethod("shareImageWithLocalPath", Context.class, String.class, String.class, boolean.class);
                        method.invoke(clazz, appActivity, appID, localPath, timeline);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    public static void wxShareWebPage(final String appID, final String webUrl, final String title, final String description, final boolean timeline){
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    Class clazz = Class.forName("com.velvilia.wechat.ShareHelper");
                    if (clazz != null){
                        // Calls the helper's shareWebUrl with six parameters: context, app id,
                        // URL, title, description and timeline.
                        Method method = clazz.getMethod("shareWebUrl", Context.class, String.class, String.class, String.class, String.class, boolean.class);
                        method.invoke(clazz, appActivity, appID, webUrl, title, description, timeline);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    public static void startMame(String playemu, String playgame){
        Class clazz = null;
        try{
            clazz = Class.forName("com.velvilia.mamelib.MAME4all");
        }catch (ClassNotFoundException e){
            e.printStackTrace();
        }
        // A missing MAME class was already printed above; returning here avoids building an intent
        // with a null class.
        if (clazz == null){
            return;
        }
        // Launched directly on the calling thread, with the emulator and game names passed as
        // string extras.
        Intent it = new Intent(appActivity, clazz);
        it.putExtra("playemu", playemu);
        it.putExtra("playgame", playgame);
        appActivity.startActivity(it);
    }

    public static void startEmulator(String file){
        Log.i(TAG, "startEmulator "+file);
        try {
            Class emulatorClass = Class.forName("nostalgia.libnes.NesEmulatorActivity");
            Class gameDescriptionClass = Class.forName("nostalgia.framework.ui.gamegallery.GameDescription");
            Constructor ctor = gameDescriptionClass.getConstructor(File.class);
            // The GameDescription is built from the game file and cast to Serializable so it can
            // travel in the intent.
            Serializable gd = (Serializable) ctor.newInstance(new File(file));
            Intent it = new Intent(appActivity, emulatorClass);
            it.putExtra("game", gd);
            // Save slot 0 and fromGallery true are fixed for every launch.
            it.putExtra("slot", 0);
            it.putExtra("fromGallery", true);
            // Request code 0 is used for the result.
            appActivity.startActivityForResult(it, 0);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
