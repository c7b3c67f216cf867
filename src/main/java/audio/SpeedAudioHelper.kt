package audio

/**
 * SwitchingProvider id 15, handed to the audio ContentConverter (id 35). Declares no members, so
 * instances hold no state.
 */
class SpeedAudioHelper
