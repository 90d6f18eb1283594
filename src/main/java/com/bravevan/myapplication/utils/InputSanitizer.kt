package com.bravevan.myapplication.utils

/**
 * Keeps only the characters an ad unit path segment may hold.
 */
class InputSanitizer {
    fun sanitizeInput(input: String) = input.replace(Regex("[^A-Za-z0-9._-]"), "")
}
