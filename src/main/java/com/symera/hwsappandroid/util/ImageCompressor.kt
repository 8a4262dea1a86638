/*
 * Decodes an image file from a path, re-encodes it as JPEG at falling quality until it is about
 * 800 KB or less, and hands the result to a callback. compressImageToFile drives the flow: it sets
 * a sample size through calculateInSampleSize and decodes the image. It then lets saveBitmapToFile
 * create a uniquely named file in the app's external files directory and overwrites that file with
 * the compressed bytes. The callback runs synchronously on the calling thread and gets null on any
 * failure.
 */
package com.symera.hwsappandroid.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.symera.hwsappandroid.MainApplication
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object ImageCompressor {

    /**
     * Doubles the factor while both half-dimensions divided by it stay above the request; for
     * example, 4000x3000 against 1000x1000 gives 2, because 2000/2 is no longer above 1000.
     */
    fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {

            val halfHeight = height / 2
            val halfWidth = width / 2

            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    // 压缩图片到文件
    fun compressImageToFile(imageUrl: String, onResult: (File?) -> Unit) {
        val options = BitmapFactory.Options()
        val reqWidth = options.outWidth
        val reqHeight = options.outHeight
        options.inJustDecodeBounds = false
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)

        val bitmap: Bitmap? = BitmapFactory.decodeFile(imageUrl, options)

        var fos: FileOutputStream? = null
        val os = ByteArrayOutputStream()
        try {
            // A null bitmap from a failed decode throws here and lands in the catch, which reports
            // null.
            bitmap!!.let {
                // Only the file's path is kept; its full-quality contents are deleted and replaced
                // below.
                val file = saveBitmapToFile(it)
                if (file.exists()) {
                    file.delete()
                }
                file.createNewFile()
                fos = FileOutputStream(file)
                var curQuality = 100
                // Lower the quality step by step until the result is at most 800 KB
                do {
                    // The first pass already encodes at 90; once the quality drops below 0,
                    // compress throws and the callback gets null.
                    curQuality -= 10
                    os.reset()
                    it.compress(Bitmap.CompressFormat.JPEG, curQuality, os)
                } while (os.toByteArray().size / 1024 > 800)

                fos?.write(os.toByteArray())
                onResult(file)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            onResult(null)
        } finally {
            fos?.flush()
            fos?.close()
        }
    }

    fun saveBitmapToFile(bitmap: Bitmap): File {
        // Each call gets a file of its own, named after the current milliseconds; the File is
        // returned even when the IOException branch ran.
        val saveFile =
            File.createTempFile("${System.currentTimeMillis()}", ".jpeg", MainApplication.instance.getExternalFilesDir(null))
        try {
            val fos = BufferedOutputStream(FileOutputStream(saveFile))
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return saveFile
    }
}
