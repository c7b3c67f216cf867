package ai.cyvevia.video

import ai.cyvevia.video.databinding.ActivityMainBinding

/** Inflates the main activity layout and binds its views. */
class ActivityMainInflater(
  val activity: MainActivity,
) : () -> ActivityMainBinding {
  /**
   * The view is inflated without a parent, so the root's layout_ attributes are not applied.
   */
  override fun invoke(): ActivityMainBinding = activity.layoutInflater
    .inflate(R.layout.activity_main, null, false)
    .let(ActivityMainBinding::bind)
}
