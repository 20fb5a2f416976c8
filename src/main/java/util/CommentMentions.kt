@file:JvmName("AppUtilsKt")

package util

/** The entries of a comma-separated list (mentioned ids or slugs), trimmed, without blanks. */
fun splitToList(value: String): List<String> = value.split(',').map { it.trim() }.filter { it.isNotEmpty() }
