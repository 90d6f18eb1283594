/*
 * Removes every character except ASCII letters, digits, dots, underscores and hyphens.
 */
package com.bravevan.myapplication.utils

class InputSanitizer {
    fun sanitizeInput(input: String) = input.replace(Regex("[^A-Za-z0-9._-]"), "")
}
