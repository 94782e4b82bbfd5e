/*
 * Four status values. Exhaustive when expressions map each one to a Czech display label and to a
 * border color resource id, so adding a value breaks compilation until both mappings handle it.
 */
package com.example.mojeprvniaplikace

enum class Status {
    UNANSWERED,
    ANSWERED,
    PARTIALLY_ANSWERED,
    CONCLUDED
}

fun Status.toCzechString(): String {
    return when (this) {
        Status.UNANSWERED -> "Nevyslyšená"
        Status.ANSWERED -> "Vyslyšená"
        Status.PARTIALLY_ANSWERED -> "Částečně vyslyšená"
        Status.CONCLUDED -> "Ukončená"
    }
}

fun Status.getBorderColorResId(): Int {
    return when (this) {
        Status.UNANSWERED -> R.color.status_unanswered
        Status.ANSWERED -> R.color.status_answered
        Status.PARTIALLY_ANSWERED -> R.color.status_partially_answered
        Status.CONCLUDED -> R.color.status_concluded
    }
}
