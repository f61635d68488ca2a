package com.branofen.picacomicpreedition.objects.requests;

/**
 * Body of the version check: the device id.
 */
public class ApkRequestBody {

    private String uuid;

    public ApkRequestBody(String uuid) {
        this.uuid = uuid;
    }
}
