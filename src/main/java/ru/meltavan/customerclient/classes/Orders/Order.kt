/*
 * An order: its route, plus a tariff that stays null until chosen.
 */
package ru.meltavan.customerclient.classes.Orders

import ru.meltavan.customerclient.NewDataSharing.locals_objects.NewTarrif

data class Order(
        var route: Route = Route(),
        var tarrif: NewTarrif? = null
)
