package com.garlano.digital_health_android.ui.screens.onboarding.base

import android.content.DialogInterface
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import screen.time.tracker.digital.health.R

@RunWith(RobolectricTestRunner::class)
class ProceedWithoutPermissionsDialogTest {

    @Test
    fun explainsWhatIsMissingAndOkClosesIt() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = ProceedWithoutPermissionsDialog()
        fragment.show(activity.supportFragmentManager, null)
        ShadowLooper.idleMainLooper()

        val dialog = fragment.requireDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        val message = (fragment.requireView() as ViewGroup).getChildAt(0) as TextView
        assertEquals(activity.getString(R.string.TRANS_ONBOARDING_NO_PERMISSIONS), message.text.toString())

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
    }
}
