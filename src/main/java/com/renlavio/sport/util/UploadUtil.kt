/*
 * Holds one shared, mutable UploadInfo whose startId begins empty.
 */
package com.renlavio.sport.util

object UploadUtil {
    val uploadInfo = UploadInfo()

    class UploadInfo {
        var startId = ""
    }
}
