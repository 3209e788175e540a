package app.usage.list

import android.animation.ObjectAnimator
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.A0_2
import androidx.recyclerview.widget.J_2
import androidx.recyclerview.widget.T_2
import androidx.recyclerview.widget.f_2
import callbacks.ActivityUtils
import com.google.android.material.progressindicator.LinearProgressIndicator
import compat.ContextDrawables
import data.model.AppCategoryUsage
import data.model.AppUsageUI
import diff.DiffRunnable
import extensions.inflater
import formatting.TimeFormat
import holder.BindingViewHolder
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.max
import lookup.ViewLookup
import screen.time.tracker.digital.health.R
import ui.binding.AppUsageListItemBinding
import ui.binding.ProgressCardBinding

/**
 * The diff callback must match mode; the secondary constructors pair UsageDiffCallback(0) with
 * mode 0 and UsageDiffCallback(1) with mode 1.
 */
class UsageAdapter(diffCallback: ActivityUtils) : T_2<BindingViewHolder<*>>() {

    var mode: Int = 0 // 0 - app usage items, 1 - category usage items

    var titleTypeface: Typeface? = null
    var timeUsedTypeface: Typeface? = null

    var clickListener: ((position: Int, item: AppUsageUI) -> Unit)? = null

    val differ: f_2

    init {
        val listListener = J_2(this)
        val updateCallback = androidx.recyclerview.widget.c(this)

        // shared background executor for computing list diffs
        synchronized(androidx.recyclerview.widget.d_2.a) {
            // The pool is created only once under the lock, so every adapter shares the same two
            // threads.
            if (androidx.recyclerview.widget.d_2.b == null) {
                androidx.recyclerview.widget.d_2.b = Executors.newFixedThreadPool(2)
            }
        }
        val backgroundExecutor: ExecutorService? = androidx.recyclerview.widget.d_2.b

        val config = A0_2()
        config.a = backgroundExecutor
        config.b = diffCallback

        differ = f_2(updateCallback, config)
        differ.d.add(listListener)
    }

    constructor(
        titleTypeface: Typeface,
        timeUsedTypeface: Typeface,
        clickListener: (position: Int, item: AppUsageUI) -> Unit,
    ) : this(UsageDiffCallback(0)) {
        // Set after the primary constructor runs; it must equal the mode given to
        // UsageDiffCallback, or the item casts fail.
        mode = 0
        this.titleTypeface = titleTypeface
        this.timeUsedTypeface = timeUsedTypeface

        this.clickListener = clickListener
    }

    constructor(
        titleTypeface: Typeface,
        timeUsedTypeface: Typeface,
    ) : this(UsageDiffCallback(1)) {
        // No click listener in this mode, so clickListener stays null.
        mode = 1
        this.titleTypeface = titleTypeface
        this.timeUsedTypeface = timeUsedTypeface
    }

    fun submitList(newList: List<Any>?) {
        val differ = this.differ
        // Bumped on every call, even when nothing changes; the background diff is given the value
        // current at submission.
        val runGeneration = ++differ.g
        val currentList = differ.e
        // Identity check: passing the same list instance again does nothing, even if its contents
        // were changed in place.
        if (newList !== currentList) {
            val updateCallback = differ.a
            if (newList == null) {
                // clear the list
                val countRemoved = currentList.size
                differ.e = null
                differ.f = Collections.emptyList()
                updateCallback.g(0, countRemoved)
                differ.a()
            } else if (currentList == null) {
                // first list, insert everything without diffing
                differ.e = newList
                // Unmodifiable view, not a copy: later changes the caller makes to newList still
                // show through.
                differ.f = Collections.unmodifiableList(newList)
                updateCallback.f(0, newList.size)
                differ.a()
            } else {
                // compute the diff in the background
                (differ.b.a as ExecutorService).execute(
                    DiffRunnable(differ, currentList, newList, runGeneration),
                )
            }
        }
    }

    override fun getItemCount(): Int {
        // Zero after a null submission, since f is then an empty list.
        return differ.f.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BindingViewHolder<*> {
        // Changing mode after holders exist breaks the binding casts in onBindViewHolder and
        // onViewDetachedFromWindow.
        when (mode) {
            0 -> {
                val view = parent.inflater().inflate(R.layout.app_usage_list_item, parent, false)

                // look up the child views; the last id tried is the missing one
                var missingId = R.id.app_img_view
                val iconView = ViewLookup.findChild(R.id.app_img_view, view) as ImageView?
                if (iconView != null) {
                    missingId = R.id.app_name_tv
                    val titleView = ViewLookup.findChild(R.id.app_name_tv, view) as TextView?
                    if (titleView != null) {
                        missingId = R.id.app_time_progress
                        val progressBar =
                            ViewLookup.findChild(R.id.app_time_progress, view) as LinearProgressIndicator?
                        if (progressBar != null) {
                            missingId = R.id.app_time_used_tv
                            val timeView = ViewLookup.findChild(R.id.app_time_used_tv, view) as TextView?
                            if (timeView != null) {
                                // Throws ClassCastException if the layout root is not a
                                // ConstraintLayout.
                                val rootLayout = view as ConstraintLayout
                                missingId = R.id.see_app_details_btn
                                // This view must exist but is not kept in the binding.
                                if (ViewLookup.findChild(R.id.see_app_details_btn, view) as ImageView? != null) {
                                    val binding = AppUsageListItemBinding(
                                        rootLayout,
                                        iconView,
                                        titleView,
                                        progressBar,
                                        timeView,
                                    )

                                    binding.titleView.setTypeface(titleTypeface)
                                    binding.timeView.setTypeface(timeUsedTypeface)

                                    return BindingViewHolder(this, binding)
                                }
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                // Thrown when any required child is absent; the message carries the full resource
                // name.
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            else -> {
                val view = parent.inflater().inflate(R.layout.category_usage_list_item, parent, false)
                val rootLayout = view as ConstraintLayout

                // look up the child views; the last id tried is the missing one
                var missingId = R.id.category_app_name
                val titleView = ViewLookup.findChild(R.id.category_app_name, view) as TextView?
                if (titleView != null) {
                    missingId = R.id.category_image_view
                    val iconView = ViewLookup.findChild(R.id.category_image_view, view) as ImageView?
                    if (iconView != null) {
                        missingId = R.id.category_time_progress
                        val progressBar =
                            ViewLookup.findChild(R.id.category_time_progress, view) as LinearProgressIndicator?
                        if (progressBar != null) {
                            missingId = R.id.category_time_used_tv
                            val subtitleView = ViewLookup.findChild(R.id.category_time_used_tv, view) as TextView?
                            if (subtitleView != null) {
                                missingId = R.id.guideline5
                                // The guideline must exist but is not kept in the binding.
                                if (ViewLookup.findChild(R.id.guideline5, view) as Guideline? != null) {
                                    // The root layout fills both of the first two binding
                                    // parameters.
                                    val binding = ProgressCardBinding(
                                        rootLayout,
                                        rootLayout,
                                        titleView,
                                        iconView,
                                        progressBar,
                                        subtitleView,
                                    )

                                    binding.titleView.setTypeface(titleTypeface)
                                    binding.subtitleView.setTypeface(timeUsedTypeface)

                                    return BindingViewHolder(this, binding)
                                }
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
        // Throws NullPointerException if the list holds a null element.
        val item: Any = differ.f[position]!!

        when (mode) {
            0 -> {
                val binding = holder.binding as AppUsageListItemBinding

                val iconImageView = binding.iconView
                val titleTextView = binding.titleView
                val appTimeTextView = binding.timeView
                val progressBar = binding.progressBar

                item as AppUsageUI

                val context = binding.rootLayout.context

                // get app icon, falling back to the launcher icon
                val appPackageName = item.applicationId
                // The fallback is loaded first and kept when the package lookup throws, for
                // example after the app is uninstalled.
                var icon: Drawable? = ContextDrawables.getDrawable(context, R.drawable.ic_launcher_foreground)
                try {
                    val packageManager: PackageManager = context.packageManager
                    icon = packageManager.getApplicationIcon(appPackageName)
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }

                // set image
                iconImageView.setImageDrawable(icon)

                // set title
                titleTextView.text = item.applicationName

                // set time
                val appTimeInMs: Long = item.timeUsedInMs
                val appTimeFormatted = TimeFormat.format(context, appTimeInMs)
                appTimeTextView.text = appTimeFormatted

                // set progress
                val progress: Int =
                    if (appTimeInMs > 0) max(5, item.percentageOfTotalUsage) else 0

                // Progress has a floor of 5 for nonzero time: 1% shows as 5, 40% as 40, and 0 ms
                // as 0. Each bind replays the 1000 ms animation from 0.
                ObjectAnimator.ofInt(progressBar, "progress", 0, progress)
                    .apply { duration = 1000 }
                    .start()

                // on item click
                binding.rootLayout.setOnClickListener(ItemClickListener(this, position, item))
            }

            else -> {
                val binding = holder.binding as ProgressCardBinding

                val iconImageView = binding.iconView
                val titleTextView = binding.titleView
                val subtitleTextView = binding.subtitleView
                val progressBar = binding.progressBar

                item as AppCategoryUsage

                val context = binding.rootLayout.context

                // set image
                val icon: Drawable? = ContextDrawables.getDrawable(context, item.category.iconRes)
                iconImageView.setImageDrawable(icon)

                // set title
                titleTextView.text = context.getString(item.category.titleRes)

                // set time
                val appTimeInMs: Long = item.timeUsedInMs
                val appTimeFormatted = TimeFormat.format(context, appTimeInMs)
                subtitleTextView.text = appTimeFormatted

                // set progress
                val progress: Int =
                    if (appTimeInMs > 0) max(5, item.percentageOfTotalUsage) else 0

                // Same floor of 5 for nonzero time, animated from 0 on every bind.
                ObjectAnimator.ofInt(progressBar, "progress", 0, progress)
                    .apply { duration = 1000 }
                    .start()
            }
        }
    }

    /**
     * The binding casts throw if the holder does not match the current mode.
     */
    override fun onViewDetachedFromWindow(holder: BindingViewHolder<*>) {
        val binding = holder.binding

        when (mode) {
            0 -> {
                binding as AppUsageListItemBinding
            }

            else -> {
                binding as ProgressCardBinding
                binding.contentLayout.setOnClickListener(null)
            }
        }
    }
}
