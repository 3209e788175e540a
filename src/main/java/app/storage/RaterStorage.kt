package app.storage

import app.analytics.ActivityMainBinding
import app.helpers.TaggedDelegateHelper
import app.rater.RaterConfigCoroutine
import app.rater.RaterResetCoroutine

/** Marks the app rater consumed in the store [ratingStore] holds. */
suspend fun raterConfigCoroutine(ratingStore: TaggedDelegateHelper) = RaterConfigCoroutine(ratingStore).run()

/** Runs the rater's reset on the store [dataSource] holds. */
suspend fun raterResetCoroutine(dataSource: ActivityMainBinding) = RaterResetCoroutine(dataSource).run()
