/*
 * Reads the monitoring switch and the monitored devices from one private SharedPreferences file,
 * building one MonitoredDevice per stored address.
 */
package com.example.bluetoothalert.core

import android.content.Context

/**
 * Отслеживаемые устройства и включён ли мониторинг — из SharedPreferences [PREFS].
 * Пишут их экраны полной версии; здесь только чтение.
 *
 * Ключи: [KEY_MONITORING] (Boolean) — мониторинг включён; [KEY_DEVICES] (Set<String>) —
 * адреса отслеживаемых устройств; [KEY_LABEL_PREFIX] + адрес, как он записан в [KEY_DEVICES] (String) — имя устройства,
 * без него имя — сам адрес.
 */
object DeviceStore {

    const val PREFS = "devices"
    const val KEY_MONITORING = "monitoring"
    const val KEY_DEVICES = "monitored"
    const val KEY_LABEL_PREFIX = "label_"

    /**
     * A missing key reads as off.
     */
    fun isMonitoring(ctx: Context): Boolean = prefs(ctx).getBoolean(KEY_MONITORING, false)

    fun monitoredDevices(ctx: Context): List<MonitoredDevice> {
        val prefs = prefs(ctx)
        // A missing set gives an empty list; stored addresses that differ only in case or
        // surrounding spaces become separate entries with the same normalised address.
        return prefs.getStringSet(KEY_DEVICES, emptySet()).orEmpty().map {
            val address = MonitoredDevice.normaliseAddress(it)
            // The label is looked up with the address as stored, not the normalised one; e.g.
            // stored "aa:bb:cc:00:00:01" with label "Phone" gives
            // MonitoredDevice("AA:BB:CC:00:00:01", "Phone").
            MonitoredDevice(address, prefs.getString(KEY_LABEL_PREFIX + it, null) ?: address)
        }
    }

    private fun prefs(ctx: Context) = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
