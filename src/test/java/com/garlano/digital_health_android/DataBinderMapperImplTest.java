/*
 * Checks, under Robolectric, that each generated data binding and view binding listed here can
 * inflate its layout and find its views. The data-binding test inflates each layout id through
 * DataBindingUtil, expects the exact binding class paired with it, and checks that the root view
 * maps back to that same binding. The view-binding test calls each class's static inflate by
 * reflection. Both tests hand the binding to assertViewsBound, which walks the class chain up to a
 * stop class and fails on any public, non-static view or binding field left null.
 */
package com.garlano.digital_health_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import screen.time.tracker.digital.health.R;
import screen.time.tracker.digital.health.databinding.ActivityLauncherBinding;
import screen.time.tracker.digital.health.databinding.ActivityMainBinding;
import screen.time.tracker.digital.health.databinding.DialogFragmentGrantNotificationsPermissionBinding;
import screen.time.tracker.digital.health.databinding.DialogFragmentListOfAppsBinding;
import screen.time.tracker.digital.health.databinding.DialogFragmentListOfCategoriesBinding;
import screen.time.tracker.digital.health.databinding.DialogFragmentProceedWithoutPermissionsBinding;
import screen.time.tracker.digital.health.databinding.FragmentOnBoardingPageOneBinding;
import screen.time.tracker.digital.health.databinding.FragmentOnBoardingPageThreeBinding;
import ui.binding.DashboardBindingImpl;
import ui.binding.DashboardChartsBindingImpl;
import ui.binding.DualTextBinding;
import ui.binding.HomeScreenBindingImpl;
import ui.binding.ListContainerBinding;
import ui.binding.ListContainerBindingImpl;
import ui.binding.RateAppDialogBinding;
import ui.binding.ScreenTimeSummaryBinding;
import ui.binding.SingleTextBinding;
import ui.binding.ToolbarBindingImpl;
import ui.binding.TotalUsageBinding;
import ui.binding.TwoTextBinding;
import ui.binding.UsagePermissionBinding;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {

    /**
     * A Material Components theme wraps the application context so that layouts holding Material
     * widgets, which check for such a theme, can inflate; the NoActionBar variant adds no action
     * bar, and one inflater serves every inflation of a test.
     */
    private final LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
            RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar));

    /** Every layout of the mapper comes back as its binding, with each view and included binding found. */
    @Test
    public void inflatesEveryLayoutIntoItsBinding() throws Exception {
        // Each row holds a layout id and the exact runtime class expected for its binding; the
        // getClass comparison below fails for a subclass or superclass, so the concrete class has
        // to be named.
        Object[][] layouts = {
                {R.layout.button_group_switch, TwoTextBinding.class},
                {R.layout.custom_toolbar, ToolbarBindingImpl.class},
                {R.layout.fragment_app_detail, DashboardBindingImpl.class},
                {R.layout.fragment_app_preferences, ListContainerBindingImpl.class},
                {R.layout.fragment_home, HomeScreenBindingImpl.class},
                {R.layout.fragment_stats, DashboardChartsBindingImpl.class},
                {R.layout.fragment_total_usage, TotalUsageBinding.class},
                {R.layout.home_body, ScreenTimeSummaryBinding.class},
                {R.layout.permission_banner, UsagePermissionBinding.class},
                {R.layout.rate_app_dialog, RateAppDialogBinding.class},
                {R.layout.see_more_layout, SingleTextBinding.class},
                {R.layout.statistic_card, DualTextBinding.class},
        };
        for (Object[] layout : layouts) {
            // A null parent with attachToRoot false yields the layout's root on its own; the
            // mapper chooses the binding class from the layout id, and a null result fails the
            // next line with the expected class as its message.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, (Integer) layout[0], null, false);
            assertNotNull(layout[1].toString(), binding);
            assertEquals(layout[1], binding.getClass());
            // The binding tags its root view, so looking the root up must return this very
            // instance rather than a new binding.
            assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
            // Runs the pending binding expressions at once, so an expression that throws on the
            // unset default variables fails here instead of later on the main looper.
            binding.executePendingBindings();
            // Stopping at ViewDataBinding leaves the library's own fields out, so only fields of
            // the generated classes are checked.
            assertViewsBound(binding, ViewDataBinding.class);
        }
    }

    /** The view bindings of the resource package find every view they name in their layouts. */
    @Test
    public void viewBindingsFindTheirViews() throws Exception {
        // Each class is expected to have the static inflate(LayoutInflater, ViewGroup, boolean)
        // that view binding generates.
        Class<?>[] bindings = {
                ActivityMainBinding.class, ActivityLauncherBinding.class, DialogFragmentListOfAppsBinding.class,
                DialogFragmentListOfCategoriesBinding.class, DialogFragmentGrantNotificationsPermissionBinding.class,
                DialogFragmentProceedWithoutPermissionsBinding.class, FragmentOnBoardingPageOneBinding.class,
                FragmentOnBoardingPageThreeBinding.class,
        };
        for (Class<?> type : bindings) {
            // The method is found by reflection because the classes share no type for a static
            // method; getMethod throws NoSuchMethodException for a class without this exact
            // signature.
            Method inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            // The receiver is null because the method is static; anything inflate throws arrives
            // wrapped in an InvocationTargetException.
            ViewBinding binding = (ViewBinding) inflate.invoke(null, inflater, null, false);
            assertNotNull(type.getSimpleName(), binding.getRoot());
            // Object as the stop class makes the walk cover every class of the view binding except
            // Object itself.
            assertViewsBound(binding, Object.class);
        }
        // This layout is inflated plainly, and only its child with id content is bound, so
        // ListContainerBinding is checked against that child rather than the root.
        View settings = inflater.inflate(R.layout.fragment_settings, null, false);
        assertViewsBound(ListContainerBinding.bind(settings.findViewById(R.id.content)), ViewDataBinding.class);
    }

    /**
     * Walks from the runtime class up to, but not including, base; base has to be a superclass of
     * the binding, or the walk reaches a null class and fails with a NullPointerException. Only
     * public instance fields of a view or binding type are required to be set, so private state
     * and constants are skipped.
     */
    private static void assertViewsBound(Object binding, Class<?> base) throws IllegalAccessException {
        for (Class<?> type = binding.getClass(); type != base; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                boolean bound = View.class.isAssignableFrom(field.getType())
                        || ViewDataBinding.class.isAssignableFrom(field.getType());
                if (bound && Modifier.isPublic(field.getModifiers()) && !Modifier.isStatic(field.getModifiers())) {
                    // The message names the declaring class and the field, so an absent view id
                    // points straight at its field; field.get needs no setAccessible because only
                    // public fields reach this line.
                    assertNotNull(type.getSimpleName() + "." + field.getName(), field.get(binding));
                }
            }
        }
    }
}
