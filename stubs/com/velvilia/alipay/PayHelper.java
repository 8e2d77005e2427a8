// Stand-in for the Alipay payment module, which is not rebuilt here: a billing service, so it takes
// no payment and reports every order as not paid.
package com.velvilia.alipay;

import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;

public class PayHelper {
    public static void pay(Cocos2dxActivity activity, String orderInfo){
        Log.i("PayHelper", "not paid: " + orderInfo);
    }
}
