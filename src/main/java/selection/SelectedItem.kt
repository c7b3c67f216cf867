package selection

import app.timeline2.Layer2

/** One layer picked in the track list's multi-selection. */
class SelectedItem(val clip: Layer2)
