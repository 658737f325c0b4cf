/*
 * Top-level wrapper whose only field holds the nested Response object.
 */
package ru.meltavan.customerclient.NewDataSharing.yandex_result

data class YandexPointWrapper(
        var response: Response
)
