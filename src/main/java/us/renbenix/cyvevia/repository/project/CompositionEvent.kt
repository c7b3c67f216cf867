/*
 * Declares a contract for events that carry an optional composition layer.
 */
package us.renbenix.cyvevia.repository.project

import app.timeline2.CompositionLayer

interface CompositionEvent {
    val composition: CompositionLayer?
}
