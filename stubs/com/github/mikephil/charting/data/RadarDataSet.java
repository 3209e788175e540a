// Stand-in for MPAndroidChart's RadarDataSet: the values around a radar web.
package com.github.mikephil.charting.data;

import java.util.List;

public class RadarDataSet extends LineRadarDataSet<RadarEntry> {
    @SuppressWarnings("unchecked")
    public RadarDataSet(List<? extends RadarEntry> entries, String label) {
        super((List<RadarEntry>) entries, label);
    }

    public RadarDataSet(List<? extends RadarEntry> entries) {
        this(entries, "");
    }
}
