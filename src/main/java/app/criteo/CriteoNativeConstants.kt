package app.criteo

/** Constants of the Criteo native adapter. */
class CriteoNativeConstants {
    companion object {
        /** The tag of the AdChoices view, so trackViews can find it again. */
        const val AD_CHOICE_TAG = "CriteoAdChoice"
    }
}
