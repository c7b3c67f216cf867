/*
 * Reads the size declared on a shape's SVG file. read resolves the shape by name through the
 * delegate's target and loads the file text. It parses the text with a DOM builder that does not
 * expand entity references. It then takes width and height from the svg element that
 * ComponentDelegate finds.
 */
package app.editor.render

import ai.cyvevia.video.editor.text.usecase.ComponentDelegate
import app.transform3.SizeProperty
import us.renbenix.cyvevia.repository.shape.ShapeRepository
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileReader
import javax.xml.parsers.DocumentBuilderFactory

class SvgSizeReader(
    private val repository: ComponentDelegate,
    private val path: String
) {
    suspend fun read(): SizeProperty? {
        // The target must be a ShapeRepository, or the cast throws; an unknown name returns null
        // instead.
        val shape = (repository.target as ShapeRepository).findShapeByName(path) ?: return null
        val file = File(shape.resources)
        val fileContent = BufferedReader(FileReader(file)).use { reader ->
            val stringBuilder = StringBuilder()

            // Lines are appended with no newline between them, so the parser sees the file as one
            // line.
            reader.lineSequence().forEach {
                stringBuilder.append(it)
            }
            stringBuilder.toString()
        }
        // External entities and DTDs are not resolved; unsupported features are skipped.
        val factory = DocumentBuilderFactory.newInstance()
        factory.isExpandEntityReferences = false
        listOf(
            "http://xml.org/sax/features/external-general-entities",
            "http://xml.org/sax/features/external-parameter-entities",
            "http://apache.org/xml/features/nonvalidating/load-external-dtd"
        ).forEach { feature ->
            runCatching { factory.setFeature(feature, false) }
        }
        // Malformed XML makes parse throw, and the exception leaves read uncaught.
        val doc =
            factory.newDocumentBuilder()
                .parse(ByteArrayInputStream(fileContent.toByteArray(Charsets.UTF_8)))
        val element = ComponentDelegate.findSvgElement(doc.documentElement)
        // A missing width, or one with units such as "100px", does not parse as a float, so read
        // returns null.
        val orNull = element.getAttribute("width").toFloatOrNull() ?: return null
        val orNull2 = element.getAttribute("height").toFloatOrNull() ?: return null
        // Fractions are truncated, so a width of "120.9" becomes 120.
        return SizeProperty(orNull.toInt(), orNull2.toInt())
    }
}
