package com.garrotec.lyjy.view.indicator;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * CommonNavigator subclass that adds no behavior and is built from a Context only.
 */
public class MyCommonNavigator extends CommonNavigator {
    public MyCommonNavigator(Context context) {
        super(context);
    }
}
