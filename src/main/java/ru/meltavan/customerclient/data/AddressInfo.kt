/*
 * One address as plain text; data class equality compares that text.
 */
package ru.meltavan.customerclient.data

data class AddressInfo(
        var address: String
)
