/*
 * Receives the drawable resource ID of the icon the user picked.
 */
package ru.meltavan.customerclient.interfaces

interface IChangeIconListener {
    fun iconChanged(iconID: Int)
}
