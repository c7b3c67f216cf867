/*
 * Joins transform panel callbacks with keyframe operation callbacks typed by T.
 */
package ai.cyvevia.video.editor.transform.listener

import ai.cyvevia.video.editor.keyframe.IKeyFrameOperationListener

interface ITransformPanelListener<T> : TransformPanelListener, IKeyFrameOperationListener<T>
