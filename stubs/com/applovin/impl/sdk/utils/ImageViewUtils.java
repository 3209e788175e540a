// Stand-in for the AppLovin SDK's image view helper.
package com.applovin.impl.sdk.utils;

public class ImageViewUtils {
    /** Loads an image into the view (short name d); the stand-in shows the local file when there is one. */
    public static void d(com.applovin.impl.sdk.j_2 sdk, String url, android.widget.ImageView view, android.net.Uri localUri) {
        if (view != null && localUri != null) {
            view.setImageURI(localUri);
        }
    }
}
