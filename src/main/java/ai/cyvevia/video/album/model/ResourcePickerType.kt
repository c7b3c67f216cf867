/*
 * Nests a State annotation in an abstract class; SOURCE retention keeps that annotation out of
 * compiled class files.
 */
package ai.cyvevia.video.album.model

abstract class ResourcePickerType {

    @Retention(AnnotationRetention.SOURCE)
    annotation class State
}
