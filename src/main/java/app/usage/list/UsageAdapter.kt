/*
 * Shows a RecyclerView list of usage rows, either per-app or per-category depending on mode, each
 * with an icon, a name, a formatted time and an animated progress bar. Lists passed to submitList
 * go through an AsyncListDiffer that compares items with a UsageDiffCallback built for the same
 * mode, and the differ's current list backs both the count and the binding. Each secondary
 * constructor sets mode and its matching diff callback together, so submitted items must match
 * that mode. Views are checked once in onCreateViewHolder, and app rows send clicks through
 * ItemClickListener to clickListener.
 */
package app.usage.list

import android.animation.ObjectAnimator
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import callbacks.ActivityUtils
import com.google.android.material.progressindicator.LinearProgressIndicator
import androidx.core.content.ContextCompat as ContextDrawables
import data.model.AppCategoryUsage
import data.model.AppUsageUI
import extensions.layoutInflater
import util.FormatUtils
import holder.BindingViewHolder
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.max
import viewbinding.ChildViewFinder
import screen.time.tracker.digital.health.R
import ui.binding.AppUsageListItemBinding
import ui.binding.ProgressCardBinding

/**
 * The primary constructor leaves mode at 0 and both typefaces and clickListener null; the
 * secondary constructors fill these to agree with the callback they pass.
 */
class UsageAdapter(diffCallback: ActivityUtils) : RecyclerView.Adapter<BindingViewHolder<*>>() {

    /**
     * Also chooses the layout in onCreateViewHolder and the cast in onBindViewHolder; any value
     * other than 0 takes the category path, and items of the wrong type fail those casts with
     * ClassCastException.
     */
    var mode: Int = 0 // 0 - app usage items, 1 - category usage items

    var titleTypeface: Typeface? = null
    var timeUsedTypeface: Typeface? = null

    /**
     * Called through ItemClickListener with the position current at click time; when it is null, a
     * click does nothing.
     */
    var clickListener: ((position: Int, item: AppUsageUI) -> Unit)? = null

    /**
     * Holds the displayed list: getItemCount and onBindViewHolder read currentList, which changes
     * only after a diff result has been sent to this adapter.
     */
    val differ: AsyncListDiffer<Any>

    /**
     * AdapterListUpdateCallback turns each diff result into the matching notifyItem calls on this
     * adapter.
     */
    init {
        // shared background executor for computing list diffs
        differ = AsyncListDiffer(AdapterListUpdateCallback(this), AsyncDifferConfig.Builder<Any>(diffCallback).build())
    }

    /**
     * App-usage mode: the diff callback also gets mode 0, so its casts to AppUsageUI agree with
     * the adapter's.
     */
    constructor(
        titleTypeface: Typeface,
        timeUsedTypeface: Typeface,
        clickListener: (position: Int, item: AppUsageUI) -> Unit,
    ) : this(UsageDiffCallback(0)) {
        mode = 0
        this.titleTypeface = titleTypeface
        this.timeUsedTypeface = timeUsedTypeface

        this.clickListener = clickListener
    }

    /**
     * Category mode with no click listener; rows in this mode never register one in
     * onBindViewHolder.
     */
    constructor(
        titleTypeface: Typeface,
        timeUsedTypeface: Typeface,
    ) : this(UsageDiffCallback(1)) {
        mode = 1
        this.titleTypeface = titleTypeface
        this.timeUsedTypeface = timeUsedTypeface
    }

    /**
     * AsyncListDiffer expects a submitted list to stay unmodified afterwards, because the diff
     * reads it on a background thread.
     */
    fun submitList(newList: List<Any>?) {
        // Identity check: passing the same list instance again does nothing; a null list clears
        // it, the first list is inserted without diffing, later ones are diffed in the background.
        differ.submitList(newList)
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BindingViewHolder<*> {
        // viewType is ignored; every row in a mode uses the same layout.
        when (mode) {
            0 -> {
                val view = parent.layoutInflater().inflate(R.layout.app_usage_list_item, parent, false)

                // look up the child views; the last id tried is the missing one
                var missingId = R.id.app_img_view
                // Each lookup runs only after the previous one succeeds, and missingId is set just
                // before it, so a null leaves that step's id for the exception; a layout without
                // app_time_progress, for example, throws naming app_time_progress.
                val iconView = ChildViewFinder.findChildViewById<View>(R.id.app_img_view, view) as ImageView?
                if (iconView != null) {
                    missingId = R.id.app_name_tv
                    val titleView = ChildViewFinder.findChildViewById<View>(R.id.app_name_tv, view) as TextView?
                    if (titleView != null) {
                        missingId = R.id.app_time_progress
                        val progressBar =
                            ChildViewFinder.findChildViewById<View>(R.id.app_time_progress, view) as LinearProgressIndicator?
                        if (progressBar != null) {
                            missingId = R.id.app_time_used_tv
                            val timeView = ChildViewFinder.findChildViewById<View>(R.id.app_time_used_tv, view) as TextView?
                            if (timeView != null) {
                                // The root must be a ConstraintLayout; this cast throws
                                // ClassCastException otherwise.
                                val rootLayout = view as ConstraintLayout
                                missingId = R.id.see_app_details_btn
                                // The details button must be present but is not kept in the
                                // binding.
                                if (ChildViewFinder.findChildViewById<View>(R.id.see_app_details_btn, view) as ImageView? != null) {
                                    val binding = AppUsageListItemBinding(
                                        rootLayout,
                                        iconView,
                                        titleView,
                                        progressBar,
                                        timeView,
                                    )

                                    // Typefaces are applied once per inflated view, not on each
                                    // bind, so changing the adapter's typeface fields later does
                                    // not restyle holders already created.
                                    binding.titleView.setTypeface(titleTypeface)
                                    binding.timeView.setTypeface(timeUsedTypeface)

                                    return BindingViewHolder(this, binding)
                                }
                            }
                        }
                    }
                }
                // Turns the id into its full resource name, in the form package:type/entry, for
                // the error message.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            else -> {
                val view = parent.layoutInflater().inflate(R.layout.category_usage_list_item, parent, false)
                // Unlike the app layout, here the root is cast before any child lookup.
                val rootLayout = view as ConstraintLayout

                // look up the child views; the last id tried is the missing one
                var missingId = R.id.category_app_name
                // Uses the same nested lookup as mode 0, in this layout's order; the guideline
                // only has to be present.
                val titleView = ChildViewFinder.findChildViewById<View>(R.id.category_app_name, view) as TextView?
                if (titleView != null) {
                    missingId = R.id.category_image_view
                    val iconView = ChildViewFinder.findChildViewById<View>(R.id.category_image_view, view) as ImageView?
                    if (iconView != null) {
                        missingId = R.id.category_time_progress
                        val progressBar =
                            ChildViewFinder.findChildViewById<View>(R.id.category_time_progress, view) as LinearProgressIndicator?
                        if (progressBar != null) {
                            missingId = R.id.category_time_used_tv
                            val subtitleView = ChildViewFinder.findChildViewById<View>(R.id.category_time_used_tv, view) as TextView?
                            if (subtitleView != null) {
                                missingId = R.id.guideline5
                                if (ChildViewFinder.findChildViewById<View>(R.id.guideline5, view) as Guideline? != null) {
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
        // Items come from the differ's current list, which matches what the adapter last reported
        // to RecyclerView.
        val item: Any = differ.currentList[position]!!

        when (mode) {
            0 -> {
                val binding = holder.binding as AppUsageListItemBinding

                val iconImageView = binding.iconView
                val titleTextView = binding.titleView
                val appTimeTextView = binding.timeView
                val progressBar = binding.progressBar

                // This cast smart-casts item for the rest of the branch; a category item submitted
                // in mode 0 throws here.
                item as AppUsageUI

                val context = binding.rootLayout.context

                // get app icon, falling back to the launcher icon
                val appPackageName = item.applicationId
                // The launcher foreground drawable is the fallback and stays when the package is
                // not installed, because getApplicationIcon then throws NameNotFoundException and
                // the exception is only logged.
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
                val appTimeFormatted = FormatUtils.formatDuration(context, appTimeInMs)
                appTimeTextView.text = appTimeFormatted

                // set progress
                val progress: Int =
                    if (appTimeInMs > 0) max(5, item.percentageOfTotalUsage) else 0

                // Any nonzero time gets at least 5: 30000 ms at 2% gives 5, 40% gives 40, and 0 ms
                // gives 0. The bar then animates from 0 to that value over 1000 ms on every bind,
                // including rebinds of recycled holders.
                ObjectAnimator.ofInt(progressBar, "progress", 0, progress)
                    .apply { duration = 1000 }
                    .start()

                // on item click
                binding.rootLayout.setOnClickListener { v ->
                    val currentPosition = holder.bindingAdapterPosition
                    // The position is read at click time from bindingAdapterPosition, because a
                    // diff can move or remove the row after binding; NO_POSITION means the holder
                    // no longer maps to an item, so the click is dropped.
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        // A new ItemClickListener per click passes along the item captured at bind
                        // time.
                        ItemClickListener(this, currentPosition, item).onClick(v)
                    }
                }
            }

            else -> {
                val binding = holder.binding as ProgressCardBinding

                val iconImageView = binding.iconView
                val titleTextView = binding.titleView
                val subtitleTextView = binding.subtitleView
                val progressBar = binding.progressBar

                // Category rows need AppCategoryUsage items; an app item here throws
                // ClassCastException.
                item as AppCategoryUsage

                val context = binding.rootLayout.context

                // set image
                val icon: Drawable? = ContextDrawables.getDrawable(context, item.category.iconRes)
                // Icon and title both come from resources on the item's category, not from the
                // package manager.
                iconImageView.setImageDrawable(icon)

                // set title
                titleTextView.text = context.getString(item.category.titleRes)

                // set time
                val appTimeInMs: Long = item.timeUsedInMs
                val appTimeFormatted = FormatUtils.formatDuration(context, appTimeInMs)
                subtitleTextView.text = appTimeFormatted

                // set progress
                val progress: Int =
                    if (appTimeInMs > 0) max(5, item.percentageOfTotalUsage) else 0

                // Same minimum of 5 and 1000 ms animation as app rows; category rows register no
                // click listener.
                ObjectAnimator.ofInt(progressBar, "progress", 0, progress)
                    .apply { duration = 1000 }
                    .start()
            }
        }
    }

    /**
     * Runs when a row scrolls off screen or is removed; only the category branch acts.
     */
    override fun onViewDetachedFromWindow(holder: BindingViewHolder<*>) {
        val binding = holder.binding

        when (mode) {
            0 -> {
                binding as AppUsageListItemBinding
            }

            else -> {
                binding as ProgressCardBinding
                // Drops any click listener set on the category row's content layout.
                binding.contentLayout.setOnClickListener(null)
            }
        }
    }
}
