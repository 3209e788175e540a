// Stand-in for the Criteo SDK's MRAID controller (short name l_2); no MRAID ad ever runs.
package com.criteo.publisher;

import android.app.Activity;
import com.criteo.publisher.logging.Logger;

public class l_2 {
    /** The MRAID state: 1 loading, 2 default, 3 and 4 resized or expanded, 5 hidden. */
    public int j_3 = 1;

    /** The ad's web view. */
    public MraidWebView p;

    /** The orientation properties last set. */
    public events.HomeEventsContinuation w;

    /** The logger. */
    public final Logger m = new Logger("CriteoMraid");

    private final Expanded expanded = new Expanded();

    public l_2(MraidWebView webView) {
        p = webView;
    }

    /** The expanded state's holder. */
    public Expanded s() {
        return expanded;
    }

    /** Takes a resized ad back to its place. */
    public void x() {
        j_3 = 2;
    }

    /** Tells the page the ad closed. */
    public void w() {
        j_3 = 2;
    }

    /** Closes the ad at the user's request and hands the outcome to the callback. */
    public void e(kotlin.jvm.functions.Function1<Object, kotlin.Unit> onResult) {
        onResult.invoke(null);
    }

    public static final class Expanded {
        public android.view.View expandedContent;
        public Activity expandedActivity;
    }
}
