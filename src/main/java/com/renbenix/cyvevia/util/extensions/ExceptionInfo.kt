/*
 * Pairs a name with an exception name; stripExceptionSuffix drops a trailing dot plus the
 * exception name, ignoring case, so "a.b.Foo" with "foo" gives "a.b".
 */
package com.renbenix.cyvevia.util.extensions

data class ExceptionInfo(
    val name: String,
    val exception: String,
) {
    fun stripExceptionSuffix(): String {
        val suffix = ".$exception"

        return if (name.endsWith(suffix, ignoreCase = true)) {
            // found section of full name that duplicates exception name
            name.dropLast(suffix.length)
        } else {
            name
        }
    }

    override fun toString(): String = "Info(name=$name, exception=$exception)"
}
