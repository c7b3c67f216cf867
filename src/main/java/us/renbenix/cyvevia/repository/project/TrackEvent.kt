/*
 * TrackEvent is a CompositionEvent subtype that declares no members of its own.
 */
package us.renbenix.cyvevia.repository.project

interface TrackEvent : CompositionEvent
