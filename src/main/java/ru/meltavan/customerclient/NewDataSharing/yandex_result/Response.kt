/*
 * Holds the geo object collection nested inside a geocoder response.
 */
package ru.meltavan.customerclient.NewDataSharing.yandex_result

data class Response(
        var GeoObjectCollection: GeoObjectCollection
)
