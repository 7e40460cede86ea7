/*
 * Stand-in for the ads SDK's AdRequest, which no registry here serves: an ad service is not rebuilt,
 * so a request carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
