/*
 * Reads one entry of the app's manifest meta-data as text. It gives null when the key or the whole
 * meta-data bundle is absent, or when the package lookup fails.
 */
package com.velvilia.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Utils {
    public static String getMetaData(Context context, String name){
        try{
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.containsKey(name)){
                // String.valueOf turns a number or boolean stored in the bundle into text, so an
                // Integer 360 comes back as "360".
                return String.valueOf(info.metaData.get(name));
            }
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        return null;
    }
}
