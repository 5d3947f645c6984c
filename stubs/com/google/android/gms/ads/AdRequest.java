// Stand-in for the AdMob SDK: a request, with its keywords and network extras.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdRequest {

    /**
     * A list keeps repeated keywords twice, unlike the real AdRequest, which keeps a set.
     */
    public final List<String> keywords = new ArrayList<>();
    public final Map<Class<?>, Bundle> extras = new HashMap<>();

    public static class Builder {
        private final AdRequest request = new AdRequest();

        public Builder addKeyword(String keyword) {
            request.keywords.add(keyword);
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            request.extras.put(adapter, extras);
            return this;
        }

        public AdRequest build() {
            return request;
        }
    }
}
