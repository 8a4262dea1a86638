/*
 * Holds a list of discussion history entries and a total count.
 */
package com.symera.hwsappandroid.model

data class DiscussionHistoryModel(
    val list: ArrayList<DiscussionHistoryData>?,
    val total: Int?
)
