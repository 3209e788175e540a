package app.home.tasks

/** Entry point of the list-of-categories dialog: its fragment component must implement this. */
interface TaskEditorEntryPoint
