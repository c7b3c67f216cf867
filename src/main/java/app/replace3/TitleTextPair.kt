/*
 * Plain holder of a title and a text; it is not a data class, so equality is by identity.
 */
package app.replace3

class TitleTextPair(val title: String, val text: String)
