/*
 * Orders buttons of a toggle group: unchecked before checked, then unpressed before pressed, then
 * by child index in the group.
 */
package app.ui.button;

import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;

public final class ButtonToggleOrderComparator implements Comparator {
    public final MaterialButtonToggleGroup toggleGroup;

    public ButtonToggleOrderComparator(MaterialButtonToggleGroup materialButtonToggleGroup) {
        this.toggleGroup = materialButtonToggleGroup;
    }

    @Override
    public final int compare(Object first, Object second) {
        MaterialButton firstButton = (MaterialButton) first;
        MaterialButton secondButton = (MaterialButton) second;
        // Boolean compareTo ranks false below true, so a checked button compares greater than an
        // unchecked one.
        int compareTo = Boolean.valueOf(firstButton.isChecked()).compareTo(Boolean.valueOf(secondButton.isChecked()));
        if (compareTo == 0) {
            compareTo = Boolean.valueOf(firstButton.isPressed()).compareTo(Boolean.valueOf(secondButton.isPressed()));
            if (compareTo == 0) {
                ViewGroup materialButtonToggleGroup = this.toggleGroup;
                // Final tie-break on position: two unchecked, unpressed buttons at indexes 2 and 0
                // give a positive result, which puts index 0 first.
                return Integer.valueOf(materialButtonToggleGroup.indexOfChild(firstButton))
                        .compareTo(Integer.valueOf(materialButtonToggleGroup.indexOfChild(secondButton)));
            }
            return compareTo;
        }
        return compareTo;
    }
}
