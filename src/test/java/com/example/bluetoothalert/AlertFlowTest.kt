/*
 * Robolectric tests for the whole alert flow. A broadcast ACL disconnection reaches
 * BluetoothMonitorService, which raises an alert, starts sound and torch and starts AlertActivity;
 * the tests then build the screen from that recorded intent. Setup gives the alarm ringtone a
 * playable shadow player, adds a camera "0" with a flash, and stores two monitored devices, one of
 * them in lower case. Sound is counted through the shadow players in STARTED state, and the torch
 * is read from the shadow CameraManager. The service keeps alerts in its companion, so the After
 * step clears them all to keep the tests independent.
 */
package com.example.bluetoothalert

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.AudioManager
import android.media.RingtoneManager
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import com.example.bluetoothalert.core.AlertReaction
import com.example.bluetoothalert.core.DeviceStore

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * The service raises an alert on a monitored device's disconnection, and the alert
 * screen shows it, clears it and follows the service.
 */
@RunWith(RobolectricTestRunner::class)
class AlertFlowTest {

    private val app = RuntimeEnvironment.getApplication()
    private val phone = "AA:BB:CC:00:00:01"
    private val keys = "AA:BB:CC:00:00:02"
    private val cameras = app.getSystemService(CameraManager::class.java)
    /**
     * The create listener in setup adds every player made during the test, stopped ones included,
     * which is why playing filters by state.
     */
    private val players = ArrayList<ShadowMediaPlayer>()
    /** How many alarm sounds play now. */
    private val playing get() = players.count { it.state == ShadowMediaPlayer.State.STARTED }
    /**
     * Camera "0" is the only one added in setup and the only one with a flash, so AlertReaction
     * always picks it.
     */
    private val torch get() = shadowOf(cameras).getTorchMode("0")

    @Before
    fun monitorTwoDevices() {
        // Robolectric's shadows stand in for the alarm ringtone's player and a camera with a flash.
        app.getSystemService(AudioManager::class.java).setStreamVolume(AudioManager.STREAM_ALARM, 5, 0)
        // Registers a 1000 ms duration for the default alarm URI, so the shadow player can prepare
        // and start that source instead of failing on an unknown one.
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
            ShadowMediaPlayer.MediaInfo(1000, 0))
        ShadowMediaPlayer.setCreateListener { _, player -> players += player }
        val flash = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        shadowOf(cameras).addCamera("0", flash)

        // Phone is stored in lower case, and its label under the lower-case key, so the service
        // must normalise it to match the upper-case broadcast address.
        app.getSharedPreferences(DeviceStore.PREFS, Context.MODE_PRIVATE).edit()
            .putBoolean(DeviceStore.KEY_MONITORING, true)
            .putStringSet(DeviceStore.KEY_DEVICES, setOf(phone.lowercase(), keys))
            .putString(DeviceStore.KEY_LABEL_PREFIX + phone.lowercase(), "Phone")
            .putString(DeviceStore.KEY_LABEL_PREFIX + keys, "Keys")
            .commit()
        // create runs onCreate, which registers the receiver that the broadcasts in disconnect
        // reach.
        Robolectric.buildService(BluetoothMonitorService::class.java).create()
    }

    /** The service's alerts live for the whole JVM, so each test leaves none behind. */
    @After
    fun clearAlerts() {
        // Clears one alert at a time through the public API, so sound, torch and follower are
        // updated as in real use, until none remains.
        while (true) {
            val alert = BluetoothMonitorService.outstandingAlert() ?: break
            BluetoothMonitorService.clearAlert(app, alert.address)
        }
        // Leaves no ringtone in AlertReaction's shared map, where it would keep a new sound from
        // starting for the same address in the next test.
        AlertReaction.stopAllSounds()
    }

    private fun disconnect(address: String) {
        val device: BluetoothDevice =
            app.getSystemService(BluetoothManager::class.java).adapter.getRemoteDevice(address)
        app.sendBroadcast(Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED)
            .putExtra(BluetoothDevice.EXTRA_DEVICE, device))
        // The broadcast is delivered on the main looper, so idling it runs onReceive, and the
        // service's reaction, before the test goes on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the screen with the intent the service started it with last. */
    private fun openAlertScreen(): ActivityController<AlertActivity> {
        val started = shadowOf(app).nextStartedActivity
        assertEquals(AlertActivity::class.java.name, started.component!!.className)
        // setup creates, starts and resumes the screen with the service's own intent.
        return Robolectric.buildActivity(AlertActivity::class.java, started).setup()
    }

    private fun AlertActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun monitoredDisconnectionRaisesAlertAndOpensTheScreen() {
        disconnect(phone)

        val alert = BluetoothMonitorService.outstandingAlert()!!
        assertEquals(phone, alert.address)
        // The message is the alert_message_named string with the stored label filled in.
        assertEquals("Phone has disconnected", alert.message)
        // One device gives one started player, and the torch on, both from AlertReaction.start.
        assertEquals(1, playing)
        assertTrue(torch)
        val screen = openAlertScreen().get()
        assertEquals("Phone", screen.text(R.id.alertDevice))
        assertEquals("Phone has disconnected", screen.text(R.id.alertMessage))
        // Over the lock screen, kept on; the screen also makes sure that monitoring runs.
        assertTrue(shadowOf(screen).getShowWhenLocked())
        // FLAG_KEEP_SCREEN_ON must be among the window flags.
        assertNotEquals(0, screen.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The screen itself starts the monitoring service, and the shadow application records that
        // start.
        assertEquals(BluetoothMonitorService::class.java.name,
            shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun unmonitoredDisconnectionRaisesNothing() {
        // An address not in the monitored set: the service returns before touching alerts, sound
        // or screen.
        disconnect("11:22:33:44:55:66")

        assertNull(BluetoothMonitorService.outstandingAlert())
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(0, playing)
    }

    @Test
    fun screenWithoutAlertShowsTheIntentOrTheTestText() {
        // A bare intent with no alert in the service, as when the screen is opened on its own.
        val screen = Robolectric.buildActivity(AlertActivity::class.java,
            Intent(app, AlertActivity::class.java)).setup().get()

        assertEquals(app.getString(R.string.alert_test_message), screen.text(R.id.alertMessage))
        // With no device to name, the device label view is gone.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.alertDevice).visibility)
    }

    @Test
    fun buttonClearsTheAlertThenShowsTheNextOrCloses() {
        // Keys first, then Phone, so Phone is the newest alert and the screen shows it first.
        disconnect(keys)
        disconnect(phone)
        val screen = openAlertScreen().get()
        assertEquals("Phone", screen.text(R.id.alertDevice))
        // Two devices give two ringtones but share one torch.
        assertEquals(2, playing)

        screen.findViewById<Button>(R.id.btnDismiss).performClick()
        assertNull(BluetoothMonitorService.findOutstandingAlert(phone))
        // With Phone cleared, the screen moves to Keys, the newest alert left.
        assertEquals("Keys", screen.text(R.id.alertDevice))
        assertFalse(screen.isFinishing)
        assertEquals(1, playing)
        // Keys is still outstanding, so clearAlert left the torch on.
        assertTrue(torch)

        screen.findViewById<Button>(R.id.btnDismiss).performClick()
        assertNull(BluetoothMonitorService.outstandingAlert())
        assertTrue(screen.isFinishing)
        assertEquals(0, playing)
        // The last clear empties the map, and only then does the torch go off.
        assertFalse(torch)
    }

    @Test
    fun backDoesWhatTheButtonDoes() {
        disconnect(phone)
        val screen = openAlertScreen().get()

        // Back goes through the dispatcher, the same path a system back press takes.
        screen.onBackPressedDispatcher.onBackPressed()

        assertNull(BluetoothMonitorService.outstandingAlert())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun screenFollowsAlertsRaisedAndClearedElsewhere() {
        disconnect(phone)
        val controller = openAlertScreen()
        val screen = controller.get()

        // The host hands the service's new intent to the open screen (singleTask).
        disconnect(keys)
        // newIntent stands in for the system handing the intent to the running singleTask screen
        // instead of creating a second one.
        controller.newIntent(shadowOf(app).nextStartedActivity)
        assertEquals("Keys", screen.text(R.id.alertDevice))

        // Cleared outside the screen, so only the follower callback can update it.
        BluetoothMonitorService.clearAlert(app, keys)
        // Idling runs whatever the follower scheduled on the main thread before the views are
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Phone", screen.text(R.id.alertDevice))
        assertFalse(screen.isFinishing)

        // Lower case on purpose: clearAlert normalises the address, so it still removes the alert
        // stored under the upper-case key.
        BluetoothMonitorService.clearAlert(app, phone.lowercase())
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun leavingTheScreenStopsTheAlarmButRotatingDoesNot() {
        disconnect(phone)
        val controller = openAlertScreen()

        // recreate destroys and rebuilds the activity as a rotation does, and the sound and torch
        // must survive it.
        controller.recreate()
        assertEquals(1, playing)
        assertTrue(torch)

        // A real exit through pause, stop and destroy must silence every sound and turn the torch
        // off.
        controller.pause().stop().destroy()
        assertEquals(0, playing)
        assertFalse(torch)
    }
}
