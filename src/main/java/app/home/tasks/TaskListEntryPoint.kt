package app.home.tasks

/** Entry point of the list-of-apps dialog: its fragment component must implement this. */
interface TaskListEntryPoint
