package app.overview;

import com.garlano.digital_health_android.ui.model.navigation.TIME_TYPE;

public abstract class TimeTypeMappings {
    public static final int[] $SwitchMap$com$garlano$digital_health_android$ui$model$navigation$TIME_TYPE;

    // Maps TIME_TYPE ordinals to the case numbers used by switches over it.
    static {
        int[] mapping = new int[TIME_TYPE.values().length];
        try {
            mapping[TIME_TYPE.DAY.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$garlano$digital_health_android$ui$model$navigation$TIME_TYPE = mapping;
    }
}
