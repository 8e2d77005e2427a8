// Stand-in for the Umeng analytics SDK, which no registry here serves: it times each page from its
// start to its end and logs the page with its duration instead of reporting it.
package com.umeng.analytics;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;

public class MobclickAgent {
    private static final HashMap<String, Long> pageStarts = new HashMap<>();

    public static void onPageStart(String pageName){
        pageStarts.put(pageName, SystemClock.elapsedRealtime());
    }
    public static void onPageEnd(String pageName){
        Long start = pageStarts.remove(pageName);
        if (start != null){
            Log.i("MobclickAgent", pageName + " " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
