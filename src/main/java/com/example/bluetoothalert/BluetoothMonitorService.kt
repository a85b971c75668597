/*
 * Runs as a foreground service that listens for ACL disconnections. When the address belongs to a
 * device listed in DeviceStore, it records an Alert in a map held in the companion, starts
 * AlertReaction's sound and torch, and opens AlertActivity. The alert map and the single follower
 * callback live in the companion, so they outlast any one service instance. The alert screen reads
 * and clears them through outstandingAlert, findOutstandingAlert and clearAlert. Every raise and
 * every clear calls the follower afterwards, so a listener always sees the map already changed,
 * and every lookup first normalises the address.
 */
package com.example.bluetoothalert

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder

import androidx.core.app.NotificationCompat

import com.example.bluetoothalert.core.AlertReaction
import com.example.bluetoothalert.core.DeviceStore
import com.example.bluetoothalert.core.MonitoredDevice

/**
 * Мониторинг: сервис переднего плана слушает отключения (ACL) Bluetooth-устройств и по
 * отслеживаемому устройству поднимает тревогу — звук, фонарик и экран AlertActivity.
 *
 * Невыполненные тревоги живут здесь, пока их не снимет экран.
 */
class BluetoothMonitorService : Service() {

    /** Невыполненная тревога по устройству. */
    data class Alert(val address: String, val label: String, val message: String)

    companion object {
        private const val CHANNEL_ID = "monitoring"
        private const val NOTIFICATION_ID = 1

        /** Тревоги по адресу в порядке поступления: последняя — самая новая. */
        private val alerts = LinkedHashMap<String, Alert>()

        /**
         * Holds at most one listener; a new followAlerts call replaces the previous one rather
         * than adding to it.
         */
        private var follower: (() -> Unit)? = null

        fun start(ctx: Context) {
            // Started with startForegroundService, so onCreate must reach startForeground
            // promptly; it does so before anything else.
            ctx.startForegroundService(Intent(ctx, BluetoothMonitorService::class.java))
        }

        /** Единственный слушатель (null — никого): слышит каждую поднятую и снятую тревогу. */
        fun followAlerts(listener: (() -> Unit)?) {
            follower = listener
        }

        /** Самая новая невыполненная тревога. */
        fun outstandingAlert(): Alert? = alerts.values.lastOrNull()

        /**
         * Looks up by normalised address, so a lowercase or space-padded address finds the same
         * alert; a device without an alert gives null.
         */
        fun findOutstandingAlert(address: String): Alert? =
            alerts[MonitoredDevice.normaliseAddress(address)]

        /** Снять тревогу: её звук смолкает, фонарик гаснет, когда тревог не осталось. */
        fun clearAlert(ctx: Context, address: String) {
            val key = MonitoredDevice.normaliseAddress(address)
            // Removing an absent key changes nothing, but the sound stop, torch check and follower
            // call still run.
            alerts.remove(key)
            AlertReaction.stopSound(key)
            // The torch is shared by all alerts, so it stays on while any other alert is
            // outstanding; e.g. with Phone and Keys raised, clearing Phone leaves it on and
            // clearing Keys turns it off.
            if (alerts.isEmpty()) AlertReaction.flashOff(ctx)
            follower?.invoke()
        }
    }

    private val disconnections = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            @Suppress("DEPRECATION")
            val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
            // Broadcasts without a device extra are ignored.
            if (device != null) onDisconnected(device.address)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The notification is posted first, so the service is in the foreground before it starts
        // listening.
        startForeground(NOTIFICATION_ID, notification())
        registerReceiver(disconnections, IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED))
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed, and onCreate then
     * registers the receiver again.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

    override fun onDestroy() {
        // Pairs with the registration in onCreate; the companion's alerts are left as they are, so
        // they survive the service.
        unregisterReceiver(disconnections)
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    private fun onDisconnected(address: String) {
        val key = MonitoredDevice.normaliseAddress(address)
        // The device list is read fresh on every disconnection, so changes to it take effect
        // without restarting the service; addresses not in it raise nothing.
        val device = DeviceStore.monitoredDevices(this).firstOrNull { it.address == key } ?: return
        val message = getString(R.string.alert_message_named, device.label)
        // Повторная тревога по устройству становится самой новой.
        alerts.remove(key)
        // Re-putting an existing key in a LinkedHashMap keeps its old position, which is why the
        // key is removed first: this moves it to the end.
        alerts[key] = Alert(key, device.label, message)
        // AlertReaction.start does not restart a sound already playing for this key, but it turns
        // the torch on again.
        AlertReaction.start(this, key)
        // The screen opens on every disconnection, repeat ones included, and the follower runs
        // only after the map holds the new alert.
        startActivity(AlertActivity.intent(this, device, message))
        follower?.invoke()
    }

    private fun notification(): Notification {
        // Creating a channel with an id that already exists does not add a second one, so every
        // onCreate may call this.
        getSystemService(NotificationManager::class.java).createNotificationChannel(
            NotificationChannel(CHANNEL_ID, getString(R.string.monitoring_channel_name),
                NotificationManager.IMPORTANCE_LOW))
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_data_bluetooth)
            .setContentTitle(getString(R.string.monitoring_notification_title))
            .setOngoing(true)
            .build()
    }
}
