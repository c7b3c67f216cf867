/*
 * Bridges an image load to suspended code: onReady resumes the held continuation with the loaded
 * Bitmap, and onCleared resumes it with null. Kinds 0 and 1 hold a CancellableContinuation2, which
 * is resumed only while it is still active. Any other kind, such as the 2 set by the waiter
 * constructor, holds a BooleanResultWaiter that is resumed without that check. Both callbacks cast
 * the stored object according to kind, so the kind and the continuation type must match.
 */
package app.videoframe;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;

import continuation.BooleanResultWaiter;
import coroutine.CancellableContinuation2;
import target.ImageLoadTarget;

import kotlin.Result;

/**
 * Image target that resumes a waiting continuation with the loaded bitmap,
 * or with null when the load is cleared.
 */
public final class ContinuationTarget extends ImageLoadTarget {
   public final int kind;
   public final Object continuation;

   /**
    * kind should be 0 or 1 here. Any other value sends both callbacks to the default branch, which
    * casts the continuation to BooleanResultWaiter.
    */
   public ContinuationTarget(CancellableContinuation2 continuation, int width, int height, int kind) {
      this.kind = kind;
      this.continuation = continuation;
      super(width, height);
   }

   /**
    * No size is passed to the superclass, and kind 2 routes both callbacks to their default
    * branches.
    */
   public ContinuationTarget(BooleanResultWaiter waiter) {
      this.kind = 2;
      this.continuation = waiter;
      super();
   }

   @Override
   public final void onCleared(Drawable drawable) {
      switch (this.kind) {
         case 0:
            {
               CancellableContinuation2 continuation = (CancellableContinuation2) this.continuation;
               // An inactive continuation, for example one that was already resumed or cancelled,
               // is left untouched instead of being resumed again.
               if (continuation.isActive()) {
                  continuation.resumeWith(Result.constructor_impl(null));
               }
               return;
            }
         case 1:
            {
               CancellableContinuation2 continuation = (CancellableContinuation2) this.continuation;
               if (continuation.isActive()) {
                  continuation.resumeWith(Result.constructor_impl(null));
               }
               return;
            }
         default:
            ((BooleanResultWaiter) this.continuation).resumeWith(Result.constructor_impl(null));
            return;
      }
   }

   @Override
   public final void onReady(Object resource, Transition transition) {
      switch (this.kind) {
         case 0:
            {
               // The resource is cast to Bitmap, so the load must be configured to produce a
               // Bitmap.
               Bitmap bitmap = (Bitmap) resource;
               CancellableContinuation2 continuation = (CancellableContinuation2) this.continuation;
               if (continuation.isActive()) {
                  continuation.resumeWith(Result.constructor_impl(bitmap));
               }
               return;
            }
         case 1:
            {
               Bitmap bitmap = (Bitmap) resource;
               CancellableContinuation2 continuation = (CancellableContinuation2) this.continuation;
               if (continuation.isActive()) {
                  continuation.resumeWith(Result.constructor_impl(bitmap));
               }
               return;
            }
         default:
            {
               Bitmap bitmap = (Bitmap) resource;
               ((BooleanResultWaiter) this.continuation).resumeWith(Result.constructor_impl(bitmap));
               return;
            }
      }
   }
}
