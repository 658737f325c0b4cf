/*
 * One tariff for the list: a label, a cost and a currency that may be null.
 */
package ru.meltavan.customerclient.NewDataSharing.locals_objects

data class NewTarrif(
        var tarrifDescriptionUI: String,
        var cost: Double,
        var currency: String?
)
