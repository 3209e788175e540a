// Stand-in for Google Mobile Ads' native ad mapper: holds the fields an adapter maps onto it.
package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;
import java.util.List;

public class UnifiedNativeAdMapper {
    private String headline;
    private List<Object> images;
    private String body;
    private Object icon;
    private String callToAction;
    private String advertiser;
    private Double starRating;
    private String store;
    private String price;
    /**
     * Set only through zzd, and no getter in this stub returns it, while the public class hands
     * the media content back from getMediaContent.
     */
    private Object mediaContent;
    private Object extrasObject;
    private Bundle extras = new Bundle();
    private View mediaView;
    private View adChoicesContent;
    private boolean hasVideoContent;
    private boolean overrideImpressionRecording;
    private boolean overrideClickHandling;

    public String getHeadline() { return headline; }
    public void setHeadline(String value) { headline = value; }
    public List<Object> getImages() { return images; }
    public void setImages(List<Object> value) { images = value; }
    public String getBody() { return body; }
    public void setBody(String value) { body = value; }
    public Object getIcon() { return icon; }
    public void setIcon(Object value) { icon = value; }
    public String getCallToAction() { return callToAction; }
    public void setCallToAction(String value) { callToAction = value; }
    public String getAdvertiser() { return advertiser; }
    public void setAdvertiser(String value) { advertiser = value; }
    public Double getStarRating() { return starRating; }
    public void setStarRating(Double value) { starRating = value; }
    public String getStore() { return store; }
    public void setStore(String value) { store = value; }
    public String getPrice() { return price; }
    public void setPrice(String value) { price = value; }
    public Bundle getExtras() { return extras; }
    public void setExtras(Bundle value) { extras = value; }
    public View getMediaView() { return mediaView; }
    public void setMediaView(View value) { mediaView = value; }
    public View getAdChoicesContent() { return adChoicesContent; }
    public void setAdChoicesContent(View value) { adChoicesContent = value; }
    public boolean hasVideoContent() { return hasVideoContent; }
    public void setHasVideoContent(boolean value) { hasVideoContent = value; }
    public boolean getOverrideImpressionRecording() { return overrideImpressionRecording; }
    public void setOverrideImpressionRecording(boolean value) { overrideImpressionRecording = value; }
    public boolean getOverrideClickHandling() { return overrideClickHandling; }
    public void setOverrideClickHandling(boolean value) { overrideClickHandling = value; }

    /** Sets the media content (short name zzd). */
    public void zzd(Object value) { mediaContent = value; }

    /** Sets the extras object (short name zze). */
    public void zze(Object value) { extrasObject = value; }

    public void trackViews(View containerView, java.util.Map<String, View> clickableAssetViews, java.util.Map<String, View> nonClickableAssetViews) {}

    public void untrackView(View view) {}
}
