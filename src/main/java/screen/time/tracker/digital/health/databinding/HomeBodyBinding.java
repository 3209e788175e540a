package screen.time.tracker.digital.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.card.MaterialCardView;

import screen.time.tracker.digital.health.R;
import ui.binding.DailyUsageBindingBase;
import ui.binding.SingleTextBinding;
import ui.binding.TwoTextBinding;

/** Binding of home_body, as the daily and weekly usage screens read it. */
public abstract class HomeBodyBinding extends DailyUsageBindingBase {
    /** The two buttons of the switch: the apps ranking and the categories ranking. */
    public static final class GoalContent {
        public final TextView updateGoalButton;
        public final TextView modifyGoalButton;

        GoalContent(TwoTextBinding buttonGroup) {
            updateGoalButton = buttonGroup.firstView;
            modifyGoalButton = buttonGroup.secondView;
        }
    }

    /** The card holding the chart. */
    public static final class ChartLayout {
        public final View mChartContainer;

        ChartLayout(View container) {
            mChartContainer = container;
        }
    }

    // Views of home_body outside the bound slots, found once by id.
    public final View mLoading;
    public final View mSynchronizing;
    public final ViewBinding mEmpty;
    public final ViewBinding mMainChart;
    public final ViewBinding nativeAd;
    public final ViewBinding usageReportDaily;
    public final GoalContent goalContent;
    public final ChartLayout mChartLayout;

    protected HomeBodyBinding(DataBindingComponent bindingComponent, View root, TwoTextBinding buttonGroup,
            TextView titleTv, LineChart chart, TextView averageTv, MaterialCardView dailyCard, RecyclerView appsRv,
            RecyclerView categoriesRv, TextView totalTv, TextView valueTv, TextView timeValueTv,
            SingleTextBinding seeMore, SingleTextBinding more, LinearLayout summaryLayout) {
        super(bindingComponent, root, buttonGroup, titleTv, chart, averageTv, dailyCard, appsRv, categoriesRv, totalTv,
                valueTv, timeValueTv, seeMore, more, summaryLayout);
        mLoading = root.findViewById(R.id.loading);
        mSynchronizing = root.findViewById(R.id.synchronizing);
        View empty = root.findViewById(R.id.empty_chart);
        mEmpty = () -> empty;
        mMainChart = () -> dailyCard;
        // The "see more" under the top five opens the whole ranking; "more" opens the total usage.
        nativeAd = seeMore;
        usageReportDaily = more;
        goalContent = new GoalContent(buttonGroup);
        mChartLayout = new ChartLayout(root.findViewById(R.id.daily_average_card));
    }

    public LineChart getBarChart() {
        return mChart;
    }

    public TextView getUsageToday() {
        return mTotalTv;
    }

    /** The time of the selected bar, in the same place as the total. */
    public TextView getSelectedUsageTime() {
        return mValueTv;
    }

    public RecyclerView getAppList() {
        return mAppsRv;
    }

    public RecyclerView getDayIntervalList() {
        return mCategoriesRv;
    }

    public TextView getTitle() {
        return mTitleTv;
    }

    /** The total time; mTotalTv is its label. */
    public TextView getMTotal() {
        return mValueTv;
    }

    public RecyclerView getMostUsedAppsRv() {
        return mAppsRv;
    }

    public RecyclerView getMostUsedCategoriesRv() {
        return mCategoriesRv;
    }

    public TextView getMDailyAverageTv() {
        return mTitleTv;
    }

    public TextView getMTotalDeviceUsageTv() {
        return mTimeValueTv;
    }

    public static HomeBodyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.home_body, root, attachToRoot);
    }
}
