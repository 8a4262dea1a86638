/*
 * Pairs a nullable list of express company groups with a nullable total count.
 */
package com.symera.hwsappandroid.model

data class ExpressCompany(
        val list: List<ExpressCompanyList>?,
        val total: Int?
)
