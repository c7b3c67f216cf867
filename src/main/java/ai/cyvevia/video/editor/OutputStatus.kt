/*
 * Empty marker interface that declares no members for implementers to provide.
 */
package ai.cyvevia.video.editor

interface OutputStatus
