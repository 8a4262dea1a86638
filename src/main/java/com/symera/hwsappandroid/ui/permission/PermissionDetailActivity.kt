/*
 * Turns a comma-separated list of permission names, passed in the "permission" extra, into one
 * block of text shown in the title view. Each recognised permission adds a heading line and then a
 * description, in the order the names arrive.
 */
package com.symera.hwsappandroid.ui.permission

import android.os.Bundle
import com.symera.hwsappandroid.BaseActivity
import com.symera.hwsappandroid.databinding.ActivityPermissionDetailBinding

class PermissionDetailActivity : BaseActivity() {

    private lateinit var binding: ActivityPermissionDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPermissionDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra gives null, so the loop is skipped and the title is set to an empty
        // string.
        val permissionArray = intent.getStringExtra("permission")?.split(",")

        val permissionDes = StringBuilder()

        // Each case appends its heading directly and yields the description as des. The
        // description is appended after the when, so each heading and its description stay next to
        // each other.
        permissionArray?.forEach { item ->
            val des = when(item) {
                android.Manifest.permission.CAMERA -> {
                    permissionDes.append("拍摄功能权限申请\n")
                    "”示例应用“需要读取摄像头信息\n用于拍摄/获取图片功能\n\n"
                }
                android.Manifest.permission.READ_PHONE_STATE -> {
                    permissionDes.append("读取设备的电话状态信息权限申请\n")
                    "“示例应用”需要获取设备的电话信息\n用于获取电话信息功能\n\n"
                }
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                    permissionDes.append("读写存储权限申请\n")
                    "”示例应用“需要读写设备上的照片及文件\n用于读取/写入图片、文件等功能\n\n"
                }
                // return@forEach works like continue here, so READ_EXTERNAL_STORAGE adds no text.
                // The same holds for any name not listed, including names that keep a leading
                // space after the split.
                android.Manifest.permission.READ_EXTERNAL_STORAGE -> {
                    return@forEach
                }
                android.Manifest.permission.RECORD_AUDIO -> {
                    permissionDes.append("录音权限申请\n")
                    "“示例应用”需要录音\n用于发送语音功能\n\n"
                }
                android.Manifest.permission.READ_MEDIA_IMAGES -> {
                    permissionDes.append("读取媒体图像功能权限申请\n")
                    "”示例应用“需要读取媒体图像\n用于获取图像信息、显示图像、编辑图像\n\n"
                }
                android.Manifest.permission.READ_CONTACTS -> {
                    permissionDes.append("读取通讯录功能权限申请\n")
                    "”示例应用“需要读取通讯录信息\n用于话费充值功能\n\n"
                }
                android.Manifest.permission.CALL_PHONE -> {
                    permissionDes.append("拨打电话存储权限申请\n")
                    "“示例应用”需要拨打电话\n用于拨打电话功能\n\n"
                }
                else -> { return@forEach }
            }

            permissionDes.append(des)
        }

        binding.titleText.text = permissionDes.toString()
    }


}
