package app.ui.usage

/** The apps ranking is shown. */
@Suppress("FunctionName")
fun HomeEventStart(vm: DailyUsageViewModel) {
    vm.analyticsSender.sendClickedAppsTab()
    vm.uiState.value = HomeState.MoreThanFirstStats
}

/** The categories ranking is shown. */
@Suppress("FunctionName")
fun HomeEventStop(vm: DailyUsageViewModel) {
    vm.analyticsSender.sendClickedCategoriesTab()
    vm.uiState.value = HomeFlagJob
}

/** The whole ranking of the selected day opens. */
@Suppress("FunctionName")
suspend fun HomeEventResume(vm: DailyUsageViewModel) = AppsListNavigator(vm).navigate()

/** The total usage screen opens. */
@Suppress("FunctionName")
suspend fun HomeEventNotifications(vm: DailyUsageViewModel) = TotalUsageNavigator(vm).navigate()
