package loginstate

/** Changes of the login sheet's peek height: back to the default, or the base plus [PeekHeightOffset.offset]. */
sealed class PeekHeightEvent

object PeekHeightReset : PeekHeightEvent()

data class PeekHeightOffset(val offset: Int) : PeekHeightEvent()
