/*
 * Shows one app's usage detail screen. onCreate inflates the binding, sets up the toolbar,
 * permission banners, line and radar charts and the show-more button, then starts coroutines that
 * collect the view model's flows until the activity is destroyed. The view model holds the shared
 * state: onStart asks it to reload, and menu, button and permission callbacks forward clicks to
 * it. The public update and build methods take already computed values and rewrite view text,
 * visibility, constraints or chart data. Every helper reads binding, so binding must be inflated
 * before any of them runs.
 */
package com.garlano.digital_health_android.ui.screens.main.appdetail

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import app.detail.AppDetailFlowCollector
import app.detail.AppDetailUiCollector
import app.detail.AppDetailViewModel
import app.detail.PremiumStateChecker
import app.detail.collectAppDetail
import charts.ChartStyling
import listeners.ActionClickListener
import ui.binding.DashboardBinding
import formatter.ChartAxisFormatter as AxisLabelFormatter
import permission.notifications.NotificationPermissionHelper
import usagestats.UsageStatsProvider as UsagePermissionHelper
import app.usage2.UsageRepository

import com.github.mikephil.charting.data.Entry

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

import screen.time.tracker.digital.health.R
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.utils.Utils

@AndroidEntryPoint
class AppDetailActivity : Hilt_AppDetailActivity() {

    /**
     * Up navigation closes this screen instead of moving to a parent activity. Returning true
     * tells the framework the event is handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * Hilt injects this field, so it can only be read after super.onCreate has run.
     */
    @Inject
    lateinit var contextHelper: UsageRepository
    
    /**
     * This is assigned first in onCreate. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DashboardBinding
    /**
     * Stays null until onCreateOptionsMenu runs, so callers must handle the null case.
     */
    var optionsMenu: Menu? = null

    /**
     * The view model is scoped to this activity, so it survives configuration changes.
     */
    val viewModel: AppDetailViewModel by viewModels()
    /**
     * Created lazily. onCreate touches it first, when it registers its launcher.
     */
    val notificationPermissionHelper by lazy { NotificationPermissionHelper(this) }
    /**
     * Built from the application context, not from this activity.
     */
    private val usagePermissionHelper by lazy { UsagePermissionHelper(application) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before initToolbar and the other init helpers, because each of them reads
        // binding.
        binding = DashboardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initToolbar()

        // The callback ignores the launcher's own result and asks checkPermission again. The
        // notification manager opens only if that check says granted.
        notificationPermissionHelper.registerPermissionLauncher { onNotificationPermissionGranted(notificationPermissionHelper.checkPermission()) }
        initStatsCards()
        initViewModelActions()
        initButtons()

        // Tapping the usage banner starts the usage-access permission request.
        binding.permissionBanner.setClickListener(View.OnClickListener {
            usagePermissionHelper.requestPermission()
        })
        binding.appNotifPermissionBanner.setClickListener(View.OnClickListener {
            // The checker runs in lifecycleScope, so it is cancelled if the activity is destroyed
            // before it finishes.
            lifecycleScope.launch { PremiumStateChecker(this@AppDetailActivity)() }
        })
        val message = getString(R.string.TRANS_GRANT_APP_USER_NOTIFICATIONS)
        // The message text is set first, then refresh is called on the notification permission
        // banner.
        binding.appNotifPermissionBanner.apply {
            binding.messageTextView.text = message
            refresh()
        }
    }

    private fun onNotificationPermissionGranted(isGranted: Boolean) {
        // A denied permission does nothing, so the user simply stays on this screen.
        if (isGranted)
            viewModel.onNotificationManagerClick()
    }

    private fun initToolbar() {
        val toolbar = binding.toolbar
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        // makes menu icon white
        toolbar.overflowIcon?.apply {
            setTint(ContextCompat.getColor(this@AppDetailActivity, R.color.white))
            // The tint is applied to the existing overflow drawable, and the drawable is then set
            // back on the toolbar.
            toolbar.overflowIcon = this
        }
    }

    /**
     * Configures both charts once, when the screen is created. Both x-axes get an
     * AxisLabelFormatter with no arguments. The left axis of the line chart gets one built from
     * the application context.
     */
    private fun initStatsCards() {
        binding.apply {
            usageLineChart.xAxis.E = 2
            usageLineChart.xAxis.g(1.0f)
            usageLineChart.xAxis.g = AxisLabelFormatter()
            
            usageLineChart.axisLeft.apply {
                s = false
                f(0.0f)
                g = AxisLabelFormatter(applicationContext)
            }
            
            usageLineChart.axisRight.a = false
            usageLineChart.description.a = false
            usageLineChart.legend.a = false

            // The shared chart styling is applied after the axis, description and legend settings
            // above.
            ChartStyling.styleLineChart(usageLineChart)
            usageLineChart.invalidate()
            usageLineChart.a(500, Easing.Linear)

            usageRadarChart.apply {
                xAxis.g(1.0f)
                xAxis.g = AxisLabelFormatter()
                yAxis.a = false

                description.a = false
                legend.a = false
                invalidate()
            }
        }
    }

    /**
     * Call this only once, from onCreate. A second call would start duplicate collectors for every
     * flow.
     */
    private fun initViewModelActions() {
        lifecycleScope.launch {
            // Each collect suspends for as long as its flow runs, so each flow gets its own child
            // coroutine. All are cancelled with lifecycleScope when the activity is destroyed.
            launch { collectUiState(this@AppDetailActivity) }
            launch { collectChartState(this@AppDetailActivity) }
            launch { collectAppDetail() }
            launch { AppDetailFlowCollector(this@AppDetailActivity)() }
        }
    }

    private fun initButtons() {
        binding.showMoreButton.setOnClickListener(ActionClickListener { viewModel.onShowMoreClick() })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.app_detail_menu, menu)
        // The menu is kept so code outside this callback can reach its items later.
        optionsMenu = menu
        return true
    }

    override fun onStart() {
        super.onStart()
        // The data reloads every time the screen becomes visible again, for example after
        // returning from the app-info or uninstall screens.
        viewModel.reloadAppData()
    }

    override fun onStop() {
        super.onStop()
        val banner = binding.permissionBanner
        // Removes any pending hide action for the banner, so it cannot run while the activity is
        // stopped.
        banner.bannerHandler.removeCallbacks(banner.hideRunnable)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The three known items forward to the view model and consume the event. Any other item,
        // including home, falls back to super.
        return when (item.itemId) {
            R.id.action_app_info -> true.also { viewModel.onAppInfoClick() }
            R.id.action_notification_settings -> true.also { viewModel.onNotificationManagerClick() }
            R.id.action_uninstall_app -> true.also { viewModel.onUninstallClick() }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // places the stats card below the visible permission banners, or below the toolbar
    fun updateBannerConstraints() {
        // The notification banner takes priority. If both banners are visible, the stats card goes
        // under the notification banner, which goes under the usage banner. If neither is visible,
        // the stats card goes under the toolbar.
        val isNotifVisible = binding.appNotifPermissionBanner.isVisible
        val isUsageVisible = binding.permissionBanner.isVisible
        val toolbar = binding.toolbar
        val statsCard = binding.appStatsCard

        when {
            !isUsageVisible && !isNotifVisible -> {
                val statsRoot = statsCard.root
                val params = statsRoot.layoutParams as ConstraintLayout.LayoutParams
                // topToTop is cleared so it cannot conflict with the new topToBottom anchor.
                params.topToTop = ConstraintLayout.LayoutParams.UNSET
                params.topToBottom = toolbar.id
                statsRoot.layoutParams = params
            }

            isNotifVisible -> {
                val statsRoot = statsCard.root
                val params = statsRoot.layoutParams as ConstraintLayout.LayoutParams
                params.topToTop = ConstraintLayout.LayoutParams.UNSET
                params.topToBottom = binding.appNotifPermissionBanner.id
                statsRoot.layoutParams = params

                val anchorId = if (isUsageVisible) binding.permissionBanner.id else toolbar.id
                val notifBanner = binding.appNotifPermissionBanner
                val notifParams = notifBanner.layoutParams as ConstraintLayout.LayoutParams
                notifParams.topToTop = ConstraintLayout.LayoutParams.UNSET
                notifParams.topToBottom = anchorId
                notifBanner.layoutParams = notifParams
            }

            isUsageVisible -> {
                val statsRoot = statsCard.root
                val params = statsRoot.layoutParams as ConstraintLayout.LayoutParams
                params.topToTop = ConstraintLayout.LayoutParams.UNSET
                params.topToBottom = binding.permissionBanner.id
                statsRoot.layoutParams = params
            }
        }
    }

    /**
     * With usage data, the top stats card sits below the breakdown card, aligned to it, with
     * default padding above. Without data, it overlays the breakdown card vertically and takes its
     * horizontal bounds from the focus stats card, with no top margin.
     */
    fun updateLayoutConstraints(hasUsageData: Boolean) {
        val topStatsRoot = binding.topStatsCard.root
        val breakdownRoot = binding.breakdownStatsCard.root

        if (hasUsageData) {
            // place the card below the breakdown card
            val params = (topStatsRoot.layoutParams as ConstraintLayout.LayoutParams).apply {
                topToTop = ConstraintLayout.LayoutParams.UNSET
                bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                topToBottom = breakdownRoot.id
                startToStart = breakdownRoot.id
                endToEnd = breakdownRoot.id

                topMargin = resources.getDimensionPixelSize(R.dimen.activity_default_padding)
            }
            topStatsRoot.layoutParams = params
        } else {
            val params = (topStatsRoot.layoutParams as ConstraintLayout.LayoutParams).apply {
                topToTop = breakdownRoot.id
                bottomToBottom = breakdownRoot.id
                startToStart = binding.focusStatsCard.root.id
                endToEnd = binding.focusStatsCard.root.id

                topMargin = 0
            }
            topStatsRoot.layoutParams = params
        }
    }

    /**
     * The notification texts are written even when the card is hidden, so they are ready if it
     * becomes visible. The layout is then adjusted to match the same hasUsageData value.
     */
    fun updateNotificationCount(count: Int) {
        val hasUsageData = viewModel.hasUsageData()
        binding.appUsageCard.root.visibility = if (hasUsageData) View.VISIBLE else View.GONE
        binding.appUsageCard.setFirstText(getString(R.string.TRANS_NOTIFICATIONS_RECEIVED))
        binding.appUsageCard.setSecondText(count.toString())
        updateLayoutConstraints(hasUsageData)
    }

    /**
     * uiState and chartState use the same collector class. The only difference is the integer
     * passed to it (0 here, 1 for chartState).
     */
    suspend fun collectUiState(activity: AppDetailActivity) {
        activity.viewModel.uiState.collect(AppDetailUiCollector(activity, 0))
    }

    suspend fun collectChartState(activity: AppDetailActivity) {
        activity.viewModel.chartState.collect(AppDetailUiCollector(activity, 1))
    }

    /**
     * Builds LineData holding one data set labelled as hourly app usage. colorId is a color
     * resource, resolved here to an actual color. The data set's last assignment receives a 12 dp
     * size converted to pixels for the current screen.
     */
    fun buildHourlyChartData(colorId: Int, world: List<Entry>): LineData {
        val chartData = LineData()
        val lineDataSet = LineDataSet(
            world,
            getString(R.string.TRANS_HOURLY_APP_USAGE)
        )
        val color = ContextCompat.getColor(this, colorId)
        lineDataSet.apply {
            i(color)
            j(2.0f)
            D = false
            w = 4
            B = 0.2f
            v = true
            t = 25
            s = color
            E = false
            e = false
            h = Utils.convertDpToPixel(12.0f)
        }

        // The same data set is passed to chartData.b and also appended to chartData.i.
        chartData.b(lineDataSet)
        chartData.i.add(lineDataSet)
        return chartData
    }

}
