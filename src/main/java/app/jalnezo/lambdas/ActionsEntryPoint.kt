package app.jalnezo.lambdas

import injection.FragmentComponent

/**
 * Entry point of the visuals tab (the total-usage charts): its fragment component must implement
 * this, and hands the tab the app component its typefaces come from.
 */
interface ActionsEntryPoint : FragmentComponent
