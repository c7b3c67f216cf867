package pairs

import source.SourceBuffer
import java.io.IOException
import kotlin.jvm.internal.Ref

/** Largest value of a 32-bit ZIP size or offset field; marks a value stored in the ZIP64 extra field. */
private const val ZIP_UINT32_MAX = 0xFFFFFFFFL

/**
 * A lambda function that handles ZIP64 extra data fields.
 *
 * When the extra field with id 0x0001 is met, the size and offset values that hold the 32-bit
 * maximum are replaced with the 64-bit values read from the extra data field.
 *
 * @param seenZip64 A reference to a boolean flag that tracks whether a ZIP64 extra data field
 *                  has been encountered. Used to ensure the field appears only once.
 * @param minLength The minimum required length of the ZIP64 extra data field. If the field
 *                  length is less than this value, an IOException is thrown.
 * @param compressedSize A reference to the variable that stores the compressed size. It is
 *                       replaced with a 64-bit value from the extra data field if it was set
 *                       to the 32-bit maximum value, and kept otherwise.
 * @param zipInput The SourceBuffer from which 64-bit values are read when processing the
 *                 ZIP64 extra data field.
 * @param uncompressedSize A reference to the variable that stores the uncompressed size. It is
 *                         replaced with a 64-bit value from the extra data field if it was set
 *                         to the 32-bit maximum value, and kept otherwise.
 * @param offset A reference to the variable that stores the local header offset. It is
 *               replaced with a 64-bit value from the extra data field if it was set to the
 *               32-bit maximum value, and kept otherwise.
 *
 * @throws IOException If a ZIP64 extra data field is seen more than once, or if the field
 *                     length is less than the minimum required length.
 */
class Zip64ExtraAction(
    val seenZip64: Ref.BooleanRef,
    val minLength: Long,
    val compressedSize: Ref.LongRef,
    val zipInput: SourceBuffer,
    val uncompressedSize: Ref.LongRef,
    val offset: Ref.LongRef,
) : (Int, Long) -> Unit {
    /**
     * Called once per extra field record; records with any id other than 0x0001 are ignored.
     */
    override fun invoke(id: Int, dataSize: Long) {
        if (id == 0x0001) {
            if (seenZip64.element) {
                throw IOException("bad zip: zip64 extra repeated")
            }

            // The flag is set before the length check, so a too-short field still counts as seen.
            seenZip64.element = true

            // Only the declared field length is checked here; the reads below consume one 8-byte
            // value per marked field.
            if (dataSize < minLength) {
                throw IOException("bad zip: zip64 extra too short")
            }

            // Values are read in this order, uncompressed, compressed, offset, and only for fields
            // holding the 32-bit marker, so unmarked fields consume no bytes.
            uncompressedSize.element = if (uncompressedSize.element == ZIP_UINT32_MAX) {
                zipInput.readLongLe()
            } else {
                uncompressedSize.element
            }
            compressedSize.element = if (compressedSize.element == ZIP_UINT32_MAX) {
                zipInput.readLongLe()
            } else {
                compressedSize.element
            }
            offset.element = if (offset.element == ZIP_UINT32_MAX) {
                zipInput.readLongLe()
            } else {
                offset.element
            }
        }
    }

}
