/*
 * Carries the group's taximeter mode, which defaults to Manual.
 */
package ru.meltavan.customerclient.NewDataSharing

data class _GroupParams(
        var taximeterMode: TaximeterMode = TaximeterMode.Manual
) {
    enum class TaximeterMode {
        Manual,
        AutoTurnOn
    }
}
