/*
 * One group of company name strings, paired with a nullable initial string.
 */
package com.symera.hwsappandroid.model

data class ExpressCompanyList(
        val data: List<String>?,
        val initial: String?
)
