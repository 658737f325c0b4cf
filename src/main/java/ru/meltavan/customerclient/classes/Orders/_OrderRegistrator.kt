package ru.meltavan.customerclient.classes.Orders

/**
 * Holds the order being composed.
 */
class _OrderRegistrator private constructor() {
    var order = Order()

    companion object {
        private val instance = _OrderRegistrator()
        fun me() = instance
    }
}
