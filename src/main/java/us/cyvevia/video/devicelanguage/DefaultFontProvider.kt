/*
 * Supplies the default fonts as a mutable ArrayList of strings.
 */
package us.cyvevia.video.devicelanguage

interface DefaultFontProvider {
    fun getDefaultFonts(): ArrayList<String>
}
