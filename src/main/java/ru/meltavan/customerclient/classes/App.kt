/*
 * Application class whose companion holds the isLigaRF flag, false by default.
 */
package ru.meltavan.customerclient.classes

import android.app.Application

class App : Application() {
    companion object {
        var isLigaRF = false
    }
}
