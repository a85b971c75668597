/*
 * Holds a monitored device's address and the user's label for it, together with the address
 * normalisation that DeviceStore and the alert service both apply before comparing addresses.
 */
package com.example.bluetoothalert.core

import java.util.Locale

/** Отслеживаемое устройство: Bluetooth-адрес и имя, которое ему дал пользователь. */
data class MonitoredDevice(val address: String, val label: String) {

    /**
     * Locale.ROOT makes the uppercasing independent of the device language.
     */
    companion object {
        /** «aa:bb:…» и « AA:BB:… » — один адрес: без пробелов по краям, в верхнем регистре. */
        fun normaliseAddress(s: String): String = s.trim().uppercase(Locale.ROOT)
    }
}
