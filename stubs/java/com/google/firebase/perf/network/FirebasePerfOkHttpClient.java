// Stand-in for Firebase Performance Monitoring (com.google.firebase.perf), not the real library.
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Runs OkHttp calls; this stand-in records no metrics and simply executes the call.
 */
public final class FirebasePerfOkHttpClient {

    private FirebasePerfOkHttpClient() {
    }

    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
