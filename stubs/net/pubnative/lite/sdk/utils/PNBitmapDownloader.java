// Stand-in for PubNative's bitmap downloader; no PubNative ad runs, so no image is downloaded.
package net.pubnative.lite.sdk.utils;

public class PNBitmapDownloader {
    /** Hands on a downloaded bitmap (short name a). */
    public static void a(PNBitmapDownloader downloader, android.graphics.Bitmap bitmap) {
    }

    /** Hands on a download failure (short name b). */
    public static void b(PNBitmapDownloader downloader, Exception failure) {
    }
}
