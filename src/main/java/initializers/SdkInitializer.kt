package initializers

/** The Facebook SDK features started with the app; SdkInitTask runs their start-up steps. */
class SdkInitializer private constructor()
