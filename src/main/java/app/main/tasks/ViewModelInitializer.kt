/*
 * Sends one UiEvent and suspends until a collector receives it.
 */
package app.main.tasks

import app.events.UiEvent

class ViewModelInitializer(private val viewModel: MainViewModel) {
    suspend fun run() {
        viewModel.uiEvents.send(UiEvent)
    }
}
