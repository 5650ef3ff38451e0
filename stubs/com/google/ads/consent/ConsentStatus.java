// Stand-in for the Google ad-consent SDK, which is not served to Maven.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
