/*
 * Drives the static JSCall bridge against an activity that Robolectric builds fresh for each test,
 * one behaviour per test. The stubs report what they were asked through log lines, dialogs or
 * started intents, which logs and shared read back, so most checks observe a side effect rather
 * than a returned value.
 */
package com.velvilia.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.velvilia.common.Utils;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import nostalgia.framework.ui.gamegallery.GameDescription;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JSCallTest {
    private Cocos2dxActivity activity;

    @Before
    public void start() {
        // setup runs create through resume, so onCreate has already stored this activity as the
        // Cocos2dxActivity context before the line below reads it.
        activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        // Robolectric keeps JSCall loaded from test to test while each test starts a new app, so it
        // is bound here as its class initialiser binds it when a new process first loads it.
        JSCall.appActivity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
    }

    /**
     * Keeps only the message text logged under one tag, in logging order, so a whole sequence can
     * be compared with one List in a single assert.
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /**
     * Sharing goes through a chooser, so this checks that the next started activity is one and
     * returns the intent it wraps. If nothing was started, it fails with a NullPointerException.
     */
    private Intent shared() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void getChannelReadsTheManifest() {
        assertEquals("360", JSCall.getChannel());
        // An absent meta-data key gives null rather than an exception.
        assertNull(Utils.getMetaData(activity, "NO_SUCH_KEY"));
    }

    @Test
    public void isTV() {
        assertFalse(JSCall.isTV());
        // Robolectric's default UI mode is not television, and changing the shadow's mode type is
        // enough to flip the answer.
        shadowOf((UiModeManager) activity.getSystemService(Context.UI_MODE_SERVICE)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        assertTrue(JSCall.isTV());
    }

    @Test
    public void isSupportMethod() {
        assertTrue(JSCall.isSupportMethod("startEmulator"));
        assertFalse(JSCall.isSupportMethod("noSuchMethod"));
    }

    @Test
    public void pagesAreTimedFromStartToEnd() {
        JSCall.onPageStart("menu");
        // Idling the main looper advances the clock that SystemClock.elapsedRealtime reads, which
        // is what the stub times pages with.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(100));
        JSCall.onPageStart("game");
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(50));
        JSCall.onPageEnd("menu");
        JSCall.onPageEnd("game");
        JSCall.onPageEnd("shop");
        // menu runs from 0 to 150 ms (100 + 50) and game from 100 to 150 ms, giving 150 and 50.
        // Ending shop, which was never started, logs nothing.
        assertEquals(List.of("menu 150 ms", "game 50 ms"), logs("MobclickAgent"));
    }

    @Test
    public void interstitialAds() {
        JSCall.initAdManager();
        // Nothing has been loaded yet, so this shows no dialog.
        JSCall.showInterstitialAd();
        assertNull(ShadowDialog.getLatestDialog());
        // With true, the ad is shown during the load call itself.
        JSCall.loadInterstitialAd(true);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // With false, the ad is only held, so the count of shown dialogs stays at 1.
        JSCall.loadInterstitialAd(false);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // The first call shows the held ad and clears it, and the second finds nothing, so exactly
        // one more dialog appears, making 2 in all.
        JSCall.showInterstitialAd();
        JSCall.showInterstitialAd();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void bannerAds() {
        JSCall.initAdManager();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The int picks the side: 0 puts the banner at the top, and after 1 and then 2 it sits at
        // the bottom.
        JSCall.showBannerAd(0);
        // The banner is read as child 0, which works only while it is the content frame's only
        // child.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getChildAt(0).getLayoutParams();
        assertEquals(Gravity.TOP, params.gravity);
        JSCall.showBannerAd(1);
        JSCall.showBannerAd(2);
        params = (FrameLayout.LayoutParams) content.getChildAt(0).getLayoutParams();
        assertEquals(Gravity.BOTTOM, params.gravity);
        // Repeated calls move the one banner view instead of adding more, and closing removes it
        // from the frame.
        assertEquals(1, content.getChildCount());
        JSCall.closeBannerAd();
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void setRequestedOrientation() {
        JSCall.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void toast() {
        JSCall.toast("hello", Toast.LENGTH_LONG);
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void setKeepScreenOn() {
        JSCall.setKeepScreenOn(true);
        // Masks out only the keep-screen-on bit, so other window flags cannot affect the check.
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        JSCall.setKeepScreenOn(false);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void shareText() {
        JSCall.shareText("hello");
        Intent sent = shared();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("hello", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareImage() throws Exception {
        // The files must really exist, because the list below pairs one with a path that does not,
        // and only existing paths are expected to be shared.
        File a = File.createTempFile("one", ".png");
        File b = File.createTempFile("two", ".png");
        // Of the two paths, only the existing file survives, so a single image goes out with
        // ACTION_SEND and its file URI in EXTRA_STREAM.
        JSCall.shareImage("[\"" + a + "\",\"/no/such.png\"]");
        Intent one = shared();
        assertEquals(Intent.ACTION_SEND, one.getAction());
        assertEquals(Uri.fromFile(a), one.getParcelableExtra(Intent.EXTRA_STREAM));
        // With two existing files, the multiple-send action is used and the URIs keep the order of
        // the list.
        JSCall.shareImage("[\"" + a + "\",\"" + b + "\"]");
        Intent several = shared();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, several.getAction());
        assertEquals(List.of(Uri.fromFile(a), Uri.fromFile(b)), several.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
        // An empty string starts no activity at all.
        JSCall.shareImage("");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void isSupportAliPayAndWxPay() {
        // Alipay is expected to be reported as supported and WeChat pay as not.
        assertTrue(JSCall.isSupportAliPay());
        assertFalse(JSCall.isSupportWxPay());
    }

    @Test
    public void aliPayIsAnsweredUnpaid() {
        JSCall.aliPay("order=1");
        // The PayHelper stub logs every order as not paid, so this shows the order string arrives
        // unchanged.
        assertEquals(List.of("not paid: order=1"), logs("PayHelper"));
    }

    @Test
    public void wxShareReachesShareHelper() {
        JSCall.wxShareText("wx1", "hello", false);
        JSCall.wxShareImageWithLocalPath("wx1", "/a.png", true);
        JSCall.wxShareWebPage("wx1", "http://example.com", "Title", "About", true);
        // false routes to chat and true to timeline. The web page share arrives at shareWebUrl
        // with the title and description in that order.
        assertEquals(List.of("wx1 chat: text hello", "wx1 timeline: image /a.png",
                "wx1 timeline: web http://example.com Title About"), logs("ShareHelper"));
    }

    @Test
    public void startMame() {
        JSCall.startMame("neogeo", "kof97");
        // The emulator and game names travel as the playemu and playgame extras of an explicit
        // intent to MAME4all.
        Intent it = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.velvilia.mamelib.MAME4all", it.getComponent().getClassName());
        assertEquals("neogeo", it.getStringExtra("playemu"));
        assertEquals("kof97", it.getStringExtra("playgame"));
    }

    @Test
    public void startEmulator() {
        JSCall.startEmulator("/games/a.nes");
        // The NES emulator is started for a result with request code 0. The path arrives wrapped
        // in a GameDescription as the game extra, with slot 0 and fromGallery set.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(0, started.requestCode);
        assertEquals("nostalgia.libnes.NesEmulatorActivity", started.intent.getComponent().getClassName());
        assertEquals(new File("/games/a.nes"), ((GameDescription) started.intent.getSerializableExtra("game")).file);
        assertEquals(0, started.intent.getIntExtra("slot", -1));
        assertTrue(started.intent.getBooleanExtra("fromGallery", false));
    }
}
