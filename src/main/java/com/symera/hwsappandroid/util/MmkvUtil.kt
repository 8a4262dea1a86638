/*
 * Sends each key to one of two MMKV files chosen by its prefix. Reads and writes of the same key
 * therefore always reach the same file, and clearAccountStore wipes only the keys without the
 * prefix.
 */
package com.symera.hwsappandroid.util

import android.app.Application
import com.tencent.mmkv.MMKV

/**
 * 一个封装的MMKV工具类，可以根据key的前缀区分不同种类的key。
 * 前缀为"keep_always_"的key，数据永存不会清除，存在单独文件default中
 * 其他的key存在account文件中
 */

object MmkvUtil {

    /**
     * Must run before any put or get, because every store lookup goes through MMKV.mmkvWithID.
     */
    fun init(application: Application) {
        MMKV.initialize(application)
    }

    private fun getDefaultStore(): MMKV = MMKV.mmkvWithID("id_default", MMKV.SINGLE_PROCESS_MODE)

    fun clearAccountStore() {
        getAccountStore().clearAll()
    }

    private fun getAccountStore(): MMKV = MMKV.mmkvWithID("id_account", MMKV.SINGLE_PROCESS_MODE)

    fun getStore(key: String): MMKV {
        // For example, "keep_always_guide" goes to id_default, while "token" goes to id_account.
        return if (key.startsWith("keep_always_")) {
            getDefaultStore()
        } else {
            getAccountStore()
        }
    }

    fun putLong(key: String, value: Long) {
        getStore(key).encode(key, value)
    }

    fun getLong(key: String, defaultValue: Long): Long = getStore(key).decodeLong(key, defaultValue)

    fun putString(key: String, value: String) {
        getStore(key).encode(key, value)
    }

    @JvmOverloads
    fun getString(key: String, defaultValue: String = ""): String = getStore(key).decodeString(key, defaultValue)!!

}
