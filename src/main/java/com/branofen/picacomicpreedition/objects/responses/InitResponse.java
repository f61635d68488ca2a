/*
 * Carries a startup reply for Gson: the "apk" array maps to apkVersions and "alert" maps to
 * alerts. The getters return the stored lists themselves, not copies.
 */
package com.branofen.picacomicpreedition.objects.responses;

import com.google.gson.annotations.SerializedName;
import com.branofen.picacomicpreedition.objects.types.Alert;
import com.branofen.picacomicpreedition.objects.types.ApkVersion;

import java.util.ArrayList;

public class InitResponse {
    @SerializedName("apk")
    ArrayList<ApkVersion> apkVersions;
    @SerializedName("alert")
    ArrayList<Alert> alerts;

    /**
     * Gson can build the object through this no-arg constructor. Any key missing from the JSON
     * then leaves its list null, so callers of the getters have to handle null.
     */
    public InitResponse() {
    }

    public InitResponse(ArrayList<ApkVersion> apkVersions,
                        ArrayList<Alert> alerts) {
        this.apkVersions = apkVersions;
        this.alerts = alerts;
    }

    public ArrayList<ApkVersion> getApkVersions() {
        return apkVersions;
    }

    public void setApkVersions(ArrayList<ApkVersion> apkVersions) {
        this.apkVersions = apkVersions;
    }

    public ArrayList<Alert> getAlerts() {
        return alerts;
    }

    public void setAlerts(ArrayList<Alert> alerts) {
        this.alerts = alerts;
    }
}
