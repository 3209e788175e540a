package app.home.tasks

/** Entry point of the notification-access dialog: its fragment component must implement this. */
interface TasksEntryPoint
