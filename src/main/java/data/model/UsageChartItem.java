/*
 * Abstract contract for an item shown with a chart: a title, a subtitle, a color and a per-hour
 * usage model.
 */
package data.model;

import app.domain.UsagePerHour;

public abstract class UsageChartItem {
    public abstract String getTitle();
    public abstract String getSubtitle();
    public abstract int getColor();
    public abstract UsagePerHour getChartModel();
}
