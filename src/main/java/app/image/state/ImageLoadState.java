package app.image.state;

import android.graphics.Bitmap;

import kotlin.jvm.functions.Function1;

/**
 * The volatile fields can be read across threads without locking; bitmap and onResult get no such
 * visibility guarantee.
 */
public final class ImageLoadState {

	/** The image bitmap. */
	public Bitmap bitmap;

	/** The abort flag. */
	public volatile boolean cancelled;

	/** The fetch request. */
	public volatile int requestId;

	public volatile int retryCount;

	public volatile int status;

	public Function1 onResult;
}
