package app.usecase

/** The settings use case the component hands the overview; kind tells its uses apart. */
class DataStoreUseCase(val kind: Int)
