/*
 * The ordered addresses of a route; the list is empty when new.
 */
package ru.meltavan.customerclient.classes.Orders

import ru.meltavan.customerclient.data.AddressInfo

data class Route(
        var points: ArrayList<AddressInfo> = ArrayList()
)
