// Stand-in for the ad SDK's ad request: an empty request; the stand-in loader needs nothing from it.
package com.yandex.mobile.ads;

public final class AdRequest {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
