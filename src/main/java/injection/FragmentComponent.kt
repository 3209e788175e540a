package injection

import app.injection.AppComponent

/** A fragment component that hands its screens the app component it was built from. */
interface FragmentComponent {
    val appComponent: AppComponent
}
