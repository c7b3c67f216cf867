package effect

import camera.CameraHolder

/**
 * The effect panel's list loader (SwitchingProvider id 45), made around the editor's dependency
 * holder of the clipboard owner. Nothing outside the graph calls into it yet.
 */
class EffectListLoader(val holder: CameraHolder)
