/*
 * Carries one ad request's id, code, type and string options, and tracks a status that the setters
 * move through the ADItemStaus constants. Each event is written as an Android info log line under
 * the "ADParam" tag. It is Serializable so it can travel in an Intent extra, as KSSplashActivity
 * reads it; the status and values travel with it.
 */
package com.brilavan.ad.common;

import android.util.Log;

import com.brilavan.ad.nat.NativeAdData;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One ad request and its outcome. Every event is reported as one log line.
 */
public class ADParam implements Serializable {
    public static final String TAG = "ADParam";
    /**
     * Status values run from none, through load and open results, to closed. Nothing enforces an
     * order, so any setter may overwrite any status.
     */
    public static final int ADItemStaus_None = 0;
    public static final int ADItemStaus_LoadSuccess = 1;
    public static final int ADItemStaus_LoadFail = 2;
    public static final int ADItemStaus_Opened = 3;
    public static final int ADItemStaus_OpenFail = 4;
    public static final int ADItemStaus_Closed = 5;

    public enum EVENTStatus {
        LOADDATA, LOADSUCC, LOADFAIL, SHOW, CLICKED
    }

    private final int id;
    private final String code;
    private final String type;
    /**
     * Holds options such as a message ad's width, height, x and y. A key set twice keeps the last
     * value.
     */
    private final HashMap<String, String> values = new HashMap<>();
    private int status = ADItemStaus_None;
    // The network's data is not carried when the param travels in an Intent.
    private transient NativeAdData nativeData;

    public ADParam(int id, String code, String type) {
        this.id = id;
        this.code = code;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public void setValue(String key, String value) {
        values.put(key, value);
    }

    /** Returns "" for a value that is not set. */
    public String getValue(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    public int getStatus() {
        return status;
    }

    /** The data of a native load, for an app that renders it itself; null before one. */
    public NativeAdData getNativeData() {
        return nativeData;
    }

    /**
     * Only logs the event; unlike the setters it leaves the status unchanged.
     */
    public void onDataLoaded() {
        report("onDataLoaded");
    }

    public void setStatusLoadSuccess() {
        status = ADItemStaus_LoadSuccess;
        report("loadSuccess");
    }

    public void setStatusLoadFail(String errorCode, String errorMsg) {
        status = ADItemStaus_LoadFail;
        report("loadFail code=" + errorCode + " msg=" + errorMsg);
    }

    /**
     * The data is stored first and then loadSuccess is reported, so getNativeData already returns
     * it once the status reads LoadSuccess.
     */
    public void setNativeDataLoadSuccess(NativeAdData data) {
        nativeData = data;
        setStatusLoadSuccess();
    }

    /**
     * Like onClicked, this logs without touching the status; only openSuccess sets Opened.
     */
    public void onADShow() {
        report("onADShow");
    }

    public void onClicked() {
        report("onClicked");
    }

    public void openSuccess() {
        status = ADItemStaus_Opened;
        report("openSuccess");
    }

    public void openFail(String errorCode, String errorMsg) {
        status = ADItemStaus_OpenFail;
        report("openFail code=" + errorCode + " msg=" + errorMsg);
    }

    public void setStatusClosed() {
        status = ADItemStaus_Closed;
        report("closed");
    }

    private void report(String event) {
        // For id 3, type msg and code m1, an empty load logs "id=3 type=msg code=m1 loadFail code=
        // msg=Data list is null".
        Log.i(TAG, "id=" + id + " type=" + type + " code=" + code + " " + event);
    }

    /** Reports an event of a splash that has no ADParam. */
    public static void splashTrack(String agent, EVENTStatus event, String code) {
        // The enum's name is printed, so code s1 logs "splash agent=kuaishou code=s1 SHOW".
        Log.i(TAG, "splash agent=" + agent + " code=" + code + " " + event);
    }
}
