/*
 * Holds a page's name, simple class name and key, with value equality from the data class.
 */
package app.flow

data class Page(val name: String,
                val simpleClassName: String,
                val key: String)
