/*
 * A named phone number; the phone string is what gets dialed.
 */
package ru.meltavan.customerclient.data

data class Contact(
        var name: String,
        var phone: String
)
