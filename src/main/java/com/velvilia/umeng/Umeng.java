/*
 * Passes page start and end events, by page name, straight to the Umeng analytics agent.
 */
package com.velvilia.umeng;

import com.umeng.analytics.MobclickAgent;

public class Umeng {
    public static void onPageStart(String pageName){
        MobclickAgent.onPageStart(pageName);
    }
    public static void onPageEnd(String pageName){
        MobclickAgent.onPageEnd(pageName);
    }
}
