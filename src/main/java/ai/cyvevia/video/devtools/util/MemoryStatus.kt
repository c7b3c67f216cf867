package ai.cyvevia.video.devtools.util

/** The device's memory as ActivityManager.MemoryInfo tells it. */
data class MemoryStatus(
    val totalMemory: UnitConvertible,
    val availableMemory: UnitConvertible,
    val threshold: UnitConvertible,
    val lowMemory: Boolean,
)
