package com.renlavio.sport.util

object RandomUtil {
    private val chars = ('A'..'Z') + ('a'..'z') + ('0'..'9')

    /** A new random string of [length] letters and digits. */
    fun getPassWordOne(length: Int): String = List(length) { chars.random() }.joinToString("")
}
