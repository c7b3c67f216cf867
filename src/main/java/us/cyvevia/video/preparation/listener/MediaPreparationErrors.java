/*
 * Passes an exception to the listener, always tagged ErrorType.ERROR.
 */
package us.cyvevia.video.preparation.listener;

public abstract class MediaPreparationErrors {

    public static void notifyError(MediaPreparationListener listener, Exception e) {
        listener.onError(e, MediaPreparationListener.ErrorType.ERROR);
    }
}
