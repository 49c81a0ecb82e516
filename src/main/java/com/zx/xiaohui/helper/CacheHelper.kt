/*
 * Measures and clears the app's cache directories and formats byte totals for display.
 * getTotalCacheSize and clearAllCache both work on the internal cache directory. They also cover
 * the external cache directory, but only while external storage is mounted. getFolderSize and
 * deleteDir walk those trees recursively, and getFormatSize turns a byte count into a short string
 * with a unit.
 */
package com.zx.xiaohui.helper

import android.content.Context
import android.os.Environment
import java.io.File
import java.math.BigDecimal

class CacheHelper {
    companion object {
        /** 缓存到本地的路径  */
        private fun getDiskCacheDir(context: Context): String {
            var cachePath: String
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() || !Environment.isExternalStorageRemovable()) {
                //若存在SD卡或者外部存储设备不可被移除的，而且已经安装或准备好。/sdcard/Android/data/包名/cache
                cachePath = context.externalCacheDir!!.absolutePath
            } else {//内部存储空间,/data/data/包名/cache
                cachePath = context.cacheDir.absolutePath
            }
            return cachePath
        }

        /**
         * 获取缓存的大小
         */
        @Throws(Exception::class)
        fun getTotalCacheSize(context: Context): String {
            // The total is a Double count of bytes, which getFormatSize then labels with a unit.
            var cacheSize = getFolderSize(context.cacheDir)
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                cacheSize += getFolderSize(context.externalCacheDir!!)
            }
            return getFormatSize(cacheSize)
        }

        /**
         * 清除缓存
         */
        fun clearAllCache(context: Context) {
            deleteDir(context.cacheDir)
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                deleteDir(context.externalCacheDir)
            }
        }

        private fun deleteDir(dir: File?): Boolean {

            // Children are deleted depth first, so each directory is already empty when its own
            // delete runs. The first failed child stops the walk and returns false, leaving the
            // remaining entries in place.
            if (dir != null && dir.isDirectory) {

                val children = dir.list()
                for (i in children.indices) {
                    if (!deleteDir(File(dir, children[i]))) {
                        return false
                    }
                }
            }

            // Reached for plain files as well as for directories that have just been emptied.
            return dir!!.delete()
        }

        // 获取文件夹大小
        @Throws(Exception::class)
        fun getFolderSize(file: File): Double {
            var size = 0.0
            // If listing or walking throws, the stack trace is printed and the sum counted so far
            // is returned.
            try {
                val fileList = file.listFiles()
                for (i in fileList.indices) {
                    // 如果下面还有文件
                    if (fileList[i].isDirectory) {
                        size = size + getFolderSize(fileList[i])
                    } else {
                        size = size + fileList[i].length()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return size
        }

        /**
         * 格式化单位
         */
        private fun getFormatSize(size: Double): String {
            // Divides by 1024 per step and stops at the first unit where the value is at least 1.
            // For 1536.0 bytes, kiloByte is 1.5 and megaByte is below 1, so the result is 1.50KB.
            val kiloByte = size / 1024
            if (kiloByte < 1) {
                // Below 1024 bytes the raw Double is printed without rounding, e.g. 512.0B.
                return size.toString() + "B"
            }

            val megaByte = kiloByte / 1024
            if (megaByte < 1) {
                val result1 = BigDecimal(kiloByte.toString())
                // Rounds to two decimals half up, so 1.505 becomes 1.51.
                return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB"
            }

            val gigaByte = megaByte / 1024
            if (gigaByte < 1) {
                val result2 = BigDecimal(megaByte.toString())
                return (result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB")
            }

            val teraBytes = gigaByte / 1024
            if (teraBytes < 1) {
                val result3 = BigDecimal(gigaByte.toString())
                return (result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB")
            }
            val result4 = BigDecimal(teraBytes)

            return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB"
        }
    }
}
