package screen.time.tracker.digital.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.card.MaterialCardView;

import screen.time.tracker.digital.health.R;
import ui.binding.DailyUsageBindingBase;
import ui.binding.SingleTextBinding;
import ui.binding.TwoTextBinding;

/** Binding of home_body, as the daily and weekly usage screens read it. */
public abstract class HomeBodyBinding extends DailyUsageBindingBase {
    protected HomeBodyBinding(DataBindingComponent bindingComponent, View root, TwoTextBinding buttonGroup,
            TextView titleTv, LineChart chart, TextView averageTv, MaterialCardView dailyCard, RecyclerView appsRv,
            RecyclerView categoriesRv, TextView totalTv, TextView valueTv, TextView timeValueTv,
            SingleTextBinding seeMore, SingleTextBinding more, LinearLayout summaryLayout) {
        super(bindingComponent, root, buttonGroup, titleTv, chart, averageTv, dailyCard, appsRv, categoriesRv, totalTv,
                valueTv, timeValueTv, seeMore, more, summaryLayout);
    }

    public LineChart getBarChart() {
        return mChart;
    }

    public TextView getTitle() {
        return mTitleTv;
    }

    /** The total time; mTotalTv is its label. */
    public TextView getMTotal() {
        return mValueTv;
    }

    public static HomeBodyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.home_body, root, attachToRoot);
    }
}
