// Stand-in for MPAndroidChart's RadarData.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;

public class RadarData extends ChartData<RadarDataSet> {
    public RadarData(RadarDataSet dataSet) {
        this(new RadarDataSet[]{dataSet});
    }

    public RadarData(RadarDataSet[] dataSets) {
        super(new ArrayList<>(Arrays.asList(dataSets)));
    }
}
