/*
 * Holds one eagerly created instance whose FabricApply starts Fabric with a Crashlytics kit for
 * the given context. Any exception is printed, and the caller carries on without crash reporting.
 */
package com.lormevo.lovemovieslideshowmaker;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

/**
 * Starts crash reporting for the screen that calls FabricApply.
 */
public class FabricImpilentation {
    private static FabricImpilentation ourInstance = new FabricImpilentation();

    public static FabricImpilentation getInstance() {
        if (ourInstance == null) {
            ourInstance = new FabricImpilentation();
        }
        return ourInstance;
    }

    private FabricImpilentation() {
    }

    public void FabricApply(Context mContext) {
        try {
            Fabric.with(mContext, new Crashlytics());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
