package ai.cyvevia.video.devtools.util

/**
 * An amount of memory in [unit]; [convertTo] turns it into another unit in place (through
 * megabytes, as ByteUnit.conversion counts). ByteSize() is an empty amount.
 */
class ByteSize(var value: Float = 0f, var unit: ByteUnit = ByteUnit.MB) : UnitConvertible {

    constructor(bytes: Long, unit: ByteUnit) : this(bytes.toFloat(), unit)

    fun convertTo(target: ByteUnit) {
        value = value / unit.conversion * target.conversion
        unit = target
    }
}
