package app.domain

/** One record of the global statistics fetches; the fetches return none yet. */
class StatRecord
