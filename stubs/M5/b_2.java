// Stand-in for MPAndroidChart's Highlight under its shrunk name: a value of the first data set.
package M5;

import com.github.mikephil.charting.highlight.Highlight;

public class b_2 extends Highlight {
    public b_2(float x, float y) {
        super(x, y, 0);
    }
}
