// Stand-in for the Google ad-consent SDK. There is no consent server and no consent is stored, so
// every request answers UNKNOWN, and the location counts as unknown.
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation();
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        listener.onConsentInfoUpdated(ConsentStatus.UNKNOWN);
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }
}
