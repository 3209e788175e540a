/*
 * Shows or hides a permission banner by changing its own visibility; the banner's layout is
 * inflated into this view. `show` displays it and schedules a 4-second auto-hide on a main-looper
 * handler. `start` shows it without a timeout, and `updatePermissionState` chooses `start` or
 * `stop` from the notification setting. Every show or hide path, and detaching, first removes any
 * pending `hideRunnable`, so an old timer never hides a banner that was shown again. The
 * lifecycle-named methods are aliases for `start` and `stop`.
 */
package com.garlano.digital_health_android.ui.views

import androidx.databinding.DataBindingUtil
import ui.binding.UsagePermissionBindingBase
import extensions.gone
import extensions.layoutInflater
import extensions.visible

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import screen.time.tracker.digital.health.R

class PermissionBannerView(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs) {
    /**
     * Bound to the main looper, so `hideRunnable` runs on the UI thread.
     */
    @JvmField
    val handler = Handler(Looper.getMainLooper())
    val hideRunnable = Runnable {
        hide()
    }
    val bannerHandler: Handler get() = handler

    /**
     * With attachToRoot set to true, the layout's views become children of this banner.
     */
    val binding: UsagePermissionBindingBase =
        DataBindingUtil.inflate<UsagePermissionBindingBase>(layoutInflater(), R.layout.permission_banner, this, true) as UsagePermissionBindingBase

    /** Redraws the banner's background after its message changed. */
    fun refresh() = applyBackground()

    fun applyBackground() {
        val alphaDrawable = ContextCompat.getDrawable(context, R.drawable.app_notif_alert_bg)
        binding.mContainer.background = alphaDrawable
    }

    fun show() {
        handler.removeCallbacks(hideRunnable)
        // Example: calling `show` at 0 s and again at 3 s cancels the first timer, so the banner
        // hides at 7 s, not at 4 s.
        handler.postDelayed(hideRunnable, 4000L)
        visible()
    }

    fun hide() {
        handler.removeCallbacks(hideRunnable)
        gone()
    }

    override fun onDetachedFromWindow() {
        handler.removeCallbacks(hideRunnable)
        super.onDetachedFromWindow()
    }

    /** Shows the banner until it is stopped: the permission it asks for is missing. */
    fun start() {
        // Cancels any pending timeout from `show`, so the banner stays visible until it is
        // stopped.
        handler.removeCallbacks(hideRunnable)
        visible()
    }

    /** Hides the banner: the permission it asks for is given. */
    fun stop() = hide()

    fun resume() = start()

    fun pause() = stop()

    fun showBanner() = start()

    fun hideBanner() = stop()

    /** Shows the banner while the app's own notifications are off. */
    fun updatePermissionState() {
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) stop() else start()
    }

    fun setClickListener(clickListener: OnClickListener) {
        binding.mGrantBtn.setOnClickListener(clickListener)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
