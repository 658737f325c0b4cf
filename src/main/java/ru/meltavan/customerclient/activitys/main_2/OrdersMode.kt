/*
 * Two modes: working with an active order, or without one.
 */
package ru.meltavan.customerclient.activitys.main_2

enum class OrdersMode {
    WorkWithActiveOrder,
    WorkWithoutActiveOrder
}
