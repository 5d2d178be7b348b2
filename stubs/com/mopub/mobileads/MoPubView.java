/*
 * Stand-in for the MoPub banner view (the served AAR's dependencies do not resolve from Maven
 * Central): an empty FrameLayout, like the real view before an ad arrives, that keeps its ad unit
 * id and loads no ad.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {

    private String adUnitId;

    public MoPubView(Context context) {
        super(context);
    }

    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
