/*
 * Builds an int table once, at class load, indexed by TIME_TYPE ordinal, in which DAY maps to 1
 * and every other constant maps to 0.
 */
package app.home.tasks;

import com.garlano.digital_health_android.ui.model.navigation.TIME_TYPE;

// Switch table for TIME_TYPE values
public abstract class TimeTypeMapping {
    public static final int[] $SwitchMap$com$garlano$digital_health_android$ui$model$navigation$TIME_TYPE;

    static {
        int[] map = new int[TIME_TYPE.values().length];
        try {
            map[TIME_TYPE.DAY.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$garlano$digital_health_android$ui$model$navigation$TIME_TYPE = map;
    }
}
