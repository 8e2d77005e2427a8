// Stand-in for the WeChat sharing module, which is not rebuilt here: it logs what it would send
// and where instead of sending it.
package com.velvilia.wechat;

import android.content.Context;
import android.util.Log;

public class ShareHelper {
    public static void shareText(Context context, String appID, String text, boolean timeline){
        log(appID, timeline, "text " + text);
    }
    public static void shareImageWithLocalPath(Context context, String appID, String localPath, boolean timeline){
        log(appID, timeline, "image " + localPath);
    }
    public static void shareWebUrl(Context context, String appID, String webUrl, String title, String description, boolean timeline){
        log(appID, timeline, "web " + webUrl + " " + title + " " + description);
    }
    private static void log(String appID, boolean timeline, String what){
        Log.i("ShareHelper", appID + (timeline ? " timeline: " : " chat: ") + what);
    }
}
