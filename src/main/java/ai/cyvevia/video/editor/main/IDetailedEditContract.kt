/*
 * Declares an empty interface that gives implementers no members to supply.
 */
package ai.cyvevia.video.editor.main

interface IDetailedEditContract {
}
