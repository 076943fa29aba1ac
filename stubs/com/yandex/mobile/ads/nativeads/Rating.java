// Stand-in for the ad SDK's rating view contract.
package com.yandex.mobile.ads.nativeads;

public interface Rating {
    void setRating(Float rating);

    float getRating();
}
