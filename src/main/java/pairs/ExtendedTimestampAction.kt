package pairs

import source.SourceBuffer
import java.io.IOException
import kotlin.jvm.internal.Ref

/**
 * A lambda function that processes extended timestamp data from the ZIP file's extra field.
 *
 * This implementation reads and parses the 0x5455 (Extended Timestamp) record type, converting
 * the timestamps from seconds to milliseconds.
 *
 * @property zipInput The source buffer containing the ZIP file data
 * @property modifiedTime Reference to store the last modification time in milliseconds
 * @property accessTime Reference to store the last access time in milliseconds
 * @property createTime Reference to store the creation time in milliseconds
 *
 * @throws IOException If the extended timestamp record is too short
 */
class ExtendedTimestampAction(
    val zipInput: SourceBuffer,
    val modifiedTime: Ref.ObjectRef<Long>,
    val accessTime: Ref.ObjectRef<Long>,
    val createTime: Ref.ObjectRef<Long>
) : (Int, Long) -> Unit {

    override fun invoke(id: Int, dataSize: Long) {
        // Extended timestamp extra field
        if (id == 0x5455) {
            // Rejects an empty record before the flags byte is read.
            if (dataSize < 1) {
                throw IOException("bad zip: extended timestamp extra too short")
            }

            // Bits 0, 1 and 2 flag modified, access and create times; each adds 4 bytes, e.g.
            // flags 0x03 needs 1 + 4 + 4 = 9.
            val flags = zipInput.readByte().toInt()
            var size = 1L
            val mt = flags and 1 == 1
            val at = flags and 2 == 2
            val ct = flags and 4 == 4

            if (mt) {
                size += 4
            }

            if (at) {
                size += 4
            }

            if (ct) {
                size += 4
            }

            // Checked before any time is read, so a short record consumes only the flags byte.
            if (dataSize < size) {
                throw IOException("bad zip: extended timestamp extra too short")
            }

            // Multiplying by 1000L widens to Long first, so 1_000_000_000 s gives
            // 1_000_000_000_000 ms without Int overflow.
            if (mt) modifiedTime.element = zipInput.readIntLe() * 1000L

            if (at) accessTime.element = zipInput.readIntLe() * 1000L

            if (ct) createTime.element = zipInput.readIntLe() * 1000L
        }
    }
}
