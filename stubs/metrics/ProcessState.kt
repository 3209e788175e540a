// Stand-in for Firebase Performance's application process states.
package metrics

enum class ProcessState { APPLICATION_PROCESS_STATE_UNKNOWN, FOREGROUND, BACKGROUND, FOREGROUND_BACKGROUND }
