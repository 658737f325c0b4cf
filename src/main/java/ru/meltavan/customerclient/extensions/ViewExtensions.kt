package ru.meltavan.customerclient.extensions

import android.view.View

fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * GONE, not INVISIBLE: IconPickerItem reads anything but GONE as checked.
 */
fun View.invisible() {
    visibility = View.GONE
}
