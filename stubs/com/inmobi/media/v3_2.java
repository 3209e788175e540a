// Stand-in for InMobi's device-info helpers (short name v3_2). No InMobi request is ever sent, so
// the values handed to them are not collected.
package com.inmobi.media;

public class v3_2 {
    /** Records the window insets (short name b). */
    public static void b(android.view.WindowInsets insets, android.content.Context context) {
    }

    /** Records request headers (short name a). */
    public static void a(java.util.Map<String, String> headers, android.content.Context context) {
    }

    /** Records a device value (short name a). */
    public static void a(Integer value, android.content.Context context) {
    }
}
