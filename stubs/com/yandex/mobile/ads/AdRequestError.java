// Stand-in for the ad SDK's load error: why a load gave no ad.
package com.yandex.mobile.ads;

public final class AdRequestError {
    private final String description;

    public AdRequestError(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}
