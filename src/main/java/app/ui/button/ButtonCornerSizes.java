/*
 * Holds one CornerSize for each corner of a button, in final fields.
 */
package app.ui.button;

import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerSize;

public final class ButtonCornerSizes {

    /**
     * A shared corner size of zero.
     */
    public static final AbsoluteCornerSize ZERO_SIZE =  new AbsoluteCornerSize(0.0F);

    public final CornerSize topLeft;
    public final CornerSize topRight;
    public final CornerSize bottomLeft;
    public final CornerSize bottomRight;

    /**
     * Arguments come in the order topLeft, bottomRight, topRight, bottomLeft, unlike the fields,
     * so callers must pass bottomRight second.
     */
    public ButtonCornerSizes(
            CornerSize topLeft, CornerSize bottomRight, CornerSize topRight, CornerSize bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }
}
