package com.example.bluetoothalert

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import androidx.activity.addCallback

import com.example.bluetoothalert.core.AlertReaction
import com.example.bluetoothalert.core.DeviceStore
import com.example.bluetoothalert.core.LocaledActivity
import com.example.bluetoothalert.core.MonitoredDevice

/**
 * Экран оповещения — поверх всего, включая заблокированный экран.
 *
 * Кнопка и «Назад» не просто закрывают экран, а гасят тревогу.
 */
class AlertActivity : LocaledActivity() {

    companion object {
        const val EXTRA_DEVICE_ADDRESS = "alert_device_address"
        private const val EXTRA_DEVICE_NAME = "alert_device_name"
        private const val EXTRA_ALERT_MESSAGE = "alert_message"

        /**
         * NEW_TASK lets a non-activity context such as a service start this screen; the alert also
         * stays out of the recents list.
         */
        fun intent(context: Context, device: MonitoredDevice, message: String): Intent =
            Intent(context, AlertActivity::class.java)
                .putExtra(EXTRA_DEVICE_ADDRESS, device.address)
                .putExtra(EXTRA_DEVICE_NAME, device.label)
                .putExtra(EXTRA_ALERT_MESSAGE, message)
                .addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                )
    }

    /** Адрес устройства, которое сейчас на экране (пусто — без адреса). */
    private var shownAddress = ""

    /** Адрес, по которому уже нажато «Прочитал» — для повторных нажатий. */
    private var reactedAddress = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alert)

        // setShowWhenLocked and setTurnScreenOn exist from API 27; older releases use the
        // deprecated window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        } else {
            @Suppress("DEPRECATION")
            window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            )
        }
        // Экран не гаснет, пока тревога не прочитана.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        findViewById<Button>(R.id.btnDismiss).setOnClickListener { react() }
        // Back never finishes directly: react clears the alert first and finishes only when none
        // remain.
        onBackPressedDispatcher.addCallback(this) {
            // Кнопка «Назад» для оповещения не выход — явное реагирование.
            react()
        }

        showOutstandingAlert(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stored so onResume and react later work from the newest intent.
        setIntent(intent)
        showOutstandingAlert(intent)
    }

    override fun onResume() {
        super.onResume()
        // Если за время паузы пришла новая тревога (в том числе от другого
        // устройства) — показать её, а не погасшее прежнее.
        showOutstandingAlert(intent)
    }

    override fun onStart() {
        super.onStart()
        // Если мониторинг включён — убедиться, что сервис запущен.
        if (DeviceStore.isMonitoring(this)) {
            BluetoothMonitorService.start(this)
        }
        // The listener lives from onStart to onStop, and its callback is posted to the UI thread
        // before it touches views.
        BluetoothMonitorService.followAlerts {
            runOnUiThread {
                // Тревог больше нет — экран уходит.
                if (BluetoothMonitorService.outstandingAlert() == null) finish()
                else showOutstandingAlert(intent)
            }
        }
    }

    override fun onStop() {
        BluetoothMonitorService.followAlerts(null)
        super.onStop()
    }

    override fun onDestroy() {
        // Смена конфигурации (поворот) экран переживает — звук тоже.
        if (!isChangingConfigurations) stopAlertFeedback()
        super.onDestroy()
    }

    /**
     * Показать актуальную тревогу. Сервис полнее намерения: за время паузы
     * могла прийти новая тревога, и показывать надо её — не устаревшую,
     * с которой ушло намерение. Сначала ищется тревога по адресу из намерения.
     */
    private fun showOutstandingAlert(fallback: Intent) {
        // Normalised so it matches the service's addresses and shownAddress; with no address
        // extra, any outstanding alert is shown.
        val address = MonitoredDevice.normaliseAddress(
            fallback.getStringExtra(EXTRA_DEVICE_ADDRESS) ?: "")
        val current =
            (if (address.isNotEmpty()) BluetoothMonitorService.findOutstandingAlert(address) else null)
                ?: BluetoothMonitorService.outstandingAlert()
        // With nothing outstanding, the intent extras are shown; a missing message falls back to
        // the test text.
        if (current == null) {
            bind(fallback.getStringExtra(EXTRA_DEVICE_ADDRESS),
                fallback.getStringExtra(EXTRA_DEVICE_NAME),
                fallback.getStringExtra(EXTRA_ALERT_MESSAGE))
            return
        }
        bind(current.address, current.label, current.message)
    }

    /** Заполнить экран данными конкретной тревоги. */
    private fun bind(address: String?, deviceName: String?, message: String?) {
        shownAddress = MonitoredDevice.normaliseAddress(address ?: "")
        // Every bind, even of the same address, re-arms the direct clear in stopAlertFeedback.
        reactedAddress = ""
        findViewById<TextView>(R.id.alertDevice).apply {
            text = deviceName ?: getString(R.string.unknown_device)
            // With no device name, the line is hidden instead of showing the placeholder.
            visibility = if (deviceName == null) View.GONE else View.VISIBLE
        }
        findViewById<TextView>(R.id.alertMessage).text =
            message ?: getString(R.string.alert_test_message)
    }

    private fun react() {
        stopAlertFeedback()
        // Если остались другие тревоги — экран показывает следующую,
        // а не пропадает.
        if (BluetoothMonitorService.outstandingAlert() == null) finish()
        else showOutstandingAlert(intent)
    }

    private fun stopAlertFeedback() {
        // Повторное нажатие по уже прочитанному — просто погасить всё.
        val direct =
            shownAddress.isNotEmpty() && shownAddress != reactedAddress
        // The first reaction to a shown address clears only that alert in the service; with no
        // address, or on a repeat, the flash and every sound are stopped instead.
        if (direct) {
            reactedAddress = shownAddress
            BluetoothMonitorService.clearAlert(this, shownAddress)
        } else {
            AlertReaction.flashOff(this)
            AlertReaction.stopAllSounds()
        }
    }
}
