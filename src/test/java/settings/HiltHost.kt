package settings

import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsConfigBuilder
import app.analytics.AnalyticsSender
import app.consent.dialog.ConsentEntryPoint
import app.permission.NotificationPermissionTracker
import app.onboarding.OnboardingEntryPoint
import app.onboarding.pageone.PageOneEntryPoint
import app.onboarding2.OnboardingFlowEntryPoint
import app.scheduling.AnalyticsPreferences
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Provider
import org.robolectric.Shadows.shadowOf
import screen.time.tracker.digital.health.R

/** The application as Hilt sees it: a component holder with the fragment context flag unset. */
class HostApp : Application(), GeneratedComponentManager<Any> {
    override fun generatedComponent(): Any = object : FragmentGetContextFix.FragmentGetContextFixEntryPoint, GeneratedComponent {
        override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()
    }
}

/**
 * An activity with a fragment component for the screen tests that don't run through the app's start
 * yet: Hilt's view-model factory builds the view models from [viewModels].
 */
class HostActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    val viewModels = HashMap<Class<*>, () -> ViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
    }

    override fun generatedComponent(): Any = object : FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
        override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
            override fun fragment(fragment: Fragment) = this
            override fun build(): FragmentComponent = FragmentScope()
        }
    }

    inner class FragmentScope : FragmentComponent, GeneratedComponent, ConsentEntryPoint, PageOneEntryPoint, OnboardingEntryPoint, OnboardingFlowEntryPoint,
        DefaultViewModelFactories.FragmentEntryPoint {
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory {
            val builder = object : ViewModelComponentBuilder {
                override fun savedStateHandle(handle: SavedStateHandle) = this
                override fun viewModelLifecycle(lifecycle: ViewModelLifecycle) = this
                override fun build(): ViewModelComponent = ViewModelScope()
            }
            // Hilt's generated component calls this constructor from Hilt's own package.
            val constructor = DefaultViewModelFactories.InternalFactoryFactory::class.java.declaredConstructors.single()
            constructor.isAccessible = true
            return constructor.newInstance(viewModels.keys.associateWith { true }, builder)
                as DefaultViewModelFactories.InternalFactoryFactory
        }
    }

    inner class ViewModelScope : ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> =
            viewModels.mapValues { (_, create) -> Provider { create() } }

        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
    }
}

fun analyticsSender(app: Application): AnalyticsSender {
    val builder = AnalyticsConfigBuilder().apply {
        application = app
        analyticsProvider = lazy { FirebaseAnalytics.getInstance(app) }
    }
    return AnalyticsSender(builder, AnalyticsPreferences(app), NotificationPermissionTracker(app))
}

/** Runs the main looper until [done] holds, while work on other threads goes on. */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
