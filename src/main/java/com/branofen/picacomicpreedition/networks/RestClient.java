package com.branofen.picacomicpreedition.networks;

import com.branofen.picacomicpreedition.constants.Domain;
import com.branofen.picacomicpreedition.interfaces.ApiService;

import retrofit.RestAdapter;

/**
 * Gives the Retrofit service of the comic server at Domain.VER_URL. The service is built once and
 * shared, so every screen's requests go through one client.
 */
public class RestClient {

    private static ApiService apiService;

    public ApiService getApiService() {
        synchronized (RestClient.class) {
            if (apiService == null) {
                apiService = new RestAdapter.Builder()
                        .setEndpoint(Domain.VER_URL)
                        .build()
                        .create(ApiService.class);
            }
            return apiService;
        }
    }
}
