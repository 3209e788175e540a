/*
 * Coroutine body that logs an analytics event for an opened notification tag, then clears the view
 * model's from-notification value. Tags notification_1 to notification_5 each map to their own
 * event and label; any other tag logs nothing but still clears the value. invoke runs a fresh copy
 * built by create with the same tag and view model.
 */
package app.home;

import app.util.AnalyticsLogging;

import app.analytics.AnalyticsSender;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class NotificationOpenedLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $notificationTag;
    public final HomeViewModel owner;

    @Override
    public final Object invoke(Object p1, Object p2) {
        ((NotificationOpenedLambda) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result holds a failure, before any logging happens.
        ResultKt.throwOnFailure(result);
        String str = this.$notificationTag;
        // A null tag throws NullPointerException here, before the value is cleared.
        int hashCode = str.hashCode();
        HomeViewModel viewModel = this.owner;
        AnalyticsSender analyticsSender = viewModel.getAnalyticsSender();
        // The hash picks a case and equals then confirms it, so another string with the same hash
        // logs nothing. The five hashes follow each other because the tags differ only in the last
        // character: notification_1 hashes to 788268509 and notification_2 to one more.
        switch (hashCode) {
            case 788268509:
                if (!str.equals("notification_1")) {
                    break;
                }
                // Every case passes the same analytics object and second argument; only the event
                // name and the last label change per tag.
                AnalyticsLogging.logEvent(analyticsSender.getAnalytics(), "<get-firebase>(...)", "NOTIFICATION_1_OPENED", null, "openedNotification1");
                break;
            case 788268510:
                if (!str.equals("notification_2")) {
                    break;
                }
                AnalyticsLogging.logEvent(analyticsSender.getAnalytics(), "<get-firebase>(...)", "NOTIFICATION_2_OPENED", null, "openedNotification2");
                break;
            case 788268511:
                if (!str.equals("notification_3")) {
                    break;
                }
                AnalyticsLogging.logEvent(analyticsSender.getAnalytics(), "<get-firebase>(...)", "NOTIFICATION_3_OPENED", null, "openedNotification3");
                break;
            case 788268512:
                if (!str.equals("notification_4")) {
                    break;
                }
                AnalyticsLogging.logEvent(analyticsSender.getAnalytics(), "<get-firebase>(...)", "NOTIFICATION_4_OPENED", null, "openedNotification4");
                break;
            case 788268513:
                if (!str.equals("notification_5")) {
                    break;
                }
                AnalyticsLogging.logEvent(analyticsSender.getAnalytics(), "<get-firebase>(...)", "NOTIFICATION_5_OPENED", null, "openedNotification5");
                break;
            default:
                break;
        }

        // Runs for every tag, matched or not, so the value is always null after a run.
        viewModel.getFromNotification().setValue(null);
        return Unit.INSTANCE;
    }

    public NotificationOpenedLambda(String tag, HomeViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.$notificationTag = tag;
        this.owner = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies tag and view model into the new instance; the scope argument is not kept.
        return new NotificationOpenedLambda((String) this.$notificationTag, (HomeViewModel) this.owner, continuation);
    }
}
