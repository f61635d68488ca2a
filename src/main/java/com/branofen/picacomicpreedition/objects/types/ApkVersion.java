/*
 * Holds one version entry as Gson reads it, mapping version_no, updated_at and download_url to
 * camel-case fields. Values stay the strings the server sends: nothing here parses the version
 * number or the date, and only getters are offered.
 */
package com.branofen.picacomicpreedition.objects.types;

import com.google.gson.annotations.SerializedName;

/**
 * One released APK version as the server lists it, newest first.
 */
public class ApkVersion {

    @SerializedName("version_no")
    private String versionNo;
    private String description;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("download_url")
    private String downloadUrl;

    public ApkVersion(String versionNo, String description, String updatedAt, String downloadUrl) {
        this.versionNo = versionNo;
        this.description = description;
        this.updatedAt = updatedAt;
        this.downloadUrl = downloadUrl;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public String getDescription() {
        return description;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
