package ru.meltavan.customerclient.NewDataSharing.yandex_result

/**
 * Held by Response; nothing reads its members yet.
 */
class GeoObjectCollection
