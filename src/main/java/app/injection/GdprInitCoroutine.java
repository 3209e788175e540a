package app.injection;

import app.consent.SdkInitializer;

import com.garlano.digital_health_android.JalneZoApplication;

/**
 * Runs SdkInitializer built with 9 once. Nothing in the body suspends, so it finishes on its first
 * resume.
 */
public final class GdprInitCoroutine extends n9.i_2 implements u9.p_2 {
    public final JalneZoApplication $application;

    public GdprInitCoroutine(JalneZoApplication jalneZoApplication, l9.f_2 continuation) {
        super(2, continuation);
        this.$application = jalneZoApplication;
    }

    @Override
    public final l9.f_2 create(Object obj, l9.f_2 continuation) {
        // Each create builds a fresh instance, so repeated launches share no coroutine state.
        return new GdprInitCoroutine(this.$application, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((GdprInitCoroutine) create((F9.E_2) scope, (l9.f_2) continuation)).invokeSuspend(g9.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        m9.a_2 coroutineSingletons = m9.a_2.COROUTINE_SUSPENDED;
        com.facebook.appevents.n.s(obj);
        JalneZoApplication jalneZoApplication = this.$application;
        JalneZoApplication.runAction(new SdkInitializer(jalneZoApplication, 9));
        return g9.z_2.a;
    }
}
