/*
 * Delegates the detail load to collectUiState, passing the receiving activity.
 */
package app.detail

import com.garlano.digital_health_android.ui.screens.main.appdetail.AppDetailActivity

suspend fun AppDetailActivity.loadAppDetail() = collectUiState(this)
