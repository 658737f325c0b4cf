/*
 * Holds a single street name as one mutable string field.
 */
package ru.meltavan.customerclient.NewDataSharing.yandex_result

data class Thoroughfare(
        var ThoroughfareName: String
)
