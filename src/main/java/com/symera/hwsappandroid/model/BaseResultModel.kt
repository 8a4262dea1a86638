/*
 * Generic response wrapper with code, message, prompt type, status and typed data.
 */
package com.symera.hwsappandroid.model

data class BaseResultModel<T>(
    var code: String? = "",
    var data: T? = null,
    var msg: String? = "",
    var promptType: Int? = 0,
    var status: Boolean? = false
)
