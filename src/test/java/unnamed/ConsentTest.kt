/*
 * Checks the privacy-policy dialog that opens when a listener is registered. Each test registers a
 * Recorder, which logs each callback as text in order, then presses a button on the newest dialog.
 * Pressing the positive button must lead to status 0, then 1, then complete. A later launch must
 * complete straight away without asking. Pressing the negative button must stop at status 2 with
 * no complete.
 */
package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

/** Consent: the privacy-policy dialog on first launch; agreeing goes on (and is kept), refusing reports status 2. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConsentTest {

    /**
     * Turns callbacks into comparable strings, such as "status2" for onStatusChanged(2), so each
     * test can assert the whole sequence with one list.
     */
    private class Recorder : StateListener {
        val events = mutableListOf<String>()
        override fun onComplete() { events += "complete" }
        override fun onStatusChanged(status: Int) { events += "status$status" }
    }

    private fun launch(): Pair<Activity, Recorder> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val recorder = Recorder()
        AppCore.registerListener(activity, recorder)
        // Runs the work registerListener posted to the main looper, so the dialog is showing
        // before a test clicks.
        ShadowLooper.idleMainLooper()
        return activity to recorder
    }

    private fun click(which: Int) {
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
        // Idling after the click lets the callbacks the click posts reach the Recorder before the
        // assertion.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun agreeingGoesOnAndIsNotAskedAgain() {
        val (_, first) = launch()
        click(DialogInterface.BUTTON_POSITIVE)
        assertEquals(listOf("status0", "status1", "complete"), first.events)

        // The second launch shares the process state of the first, so its bare "complete" shows
        // that the earlier agreement was kept.
        val (_, second) = launch()
        assertEquals(listOf("complete"), second.events)
    }

    @Test
    fun refusingReportsStatusTwo() {
        val (_, recorder) = launch()
        click(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(listOf("status0", "status2"), recorder.events)
    }
}
