package holder

/**
 * The editor's dependency holder under the name the activity graph makes it by: the tree's
 * CameraHolder, which holds the one object each role was made with (the effect repository of the
 * preset pages, the media tag cache of the editor view state and of the media loader, the clipboard
 * owner of the effect panel's list).
 */
typealias DependencyHolder = camera.CameraHolder
