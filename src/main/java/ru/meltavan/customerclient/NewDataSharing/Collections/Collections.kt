/*
 * Holds one shared instance, reached through me(), of the group settings and the tariff, address
 * and contact lists. Every field is a var, so callers may replace whole lists as well as edit
 * them.
 */
package ru.meltavan.customerclient.NewDataSharing.Collections

import ru.meltavan.customerclient.NewDataSharing._GroupParams
import ru.meltavan.customerclient.NewDataSharing.locals_objects.NewTarrif
import ru.meltavan.customerclient.data.AddressInfo
import ru.meltavan.customerclient.data.Contact

/**
 * The app's shared data, filled by the server in the full app.
 */
class Collections private constructor() {
    var groupSettings = _GroupParams()
    var tarrifs = ArrayList<NewTarrif>()
    var addresses = ArrayList<AddressInfo>()
    var contacts = ArrayList<Contact>()

    companion object {
        private val instance = Collections()
        fun me() = instance
    }
}
