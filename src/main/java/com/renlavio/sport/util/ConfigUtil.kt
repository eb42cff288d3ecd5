package com.renlavio.sport.util

object ConfigUtil {
    /** JSON text with tv_enable and tv_url; empty until set. */
    var jpushKey = ""
}
