// Stand-in for the AdColony SDK.
package com.adcolony.sdk;

public class AdColonyAppOptions {

    /**
     * Both setters here ignore their argument; the real options object records it.
     */
    public AdColonyAppOptions setGDPRRequired(boolean required) {
        return this;
    }

    public AdColonyAppOptions setKeepScreenOn(boolean keepScreenOn) {
        return this;
    }
}
