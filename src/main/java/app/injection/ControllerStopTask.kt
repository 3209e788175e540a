package app.injection

import app.prefetch.SettingsStore
import app.prefetch.launchTimeEditor

/** A session ends when the app leaves the foreground: the last time the app was used is stored. */
class ControllerStopTask(private val controller: SessionDependencies) {
    suspend fun run() = (controller.dataStore as SettingsStore).launchTimeEditor()
}
