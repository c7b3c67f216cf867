/*
 * Non-cancelable dialog that loads an image from imageUrl and closes only through its buttons. The
 * image becomes clickable only when url is non-null. Both clicks go to HomeOperationClickListener,
 * with type 0 for the image and 1 for the close button. onStart gives the window a transparent
 * background at full width and content height.
 */
package ai.cyvevia.video.home.dialog

import ai.cyvevia.video.databinding.DialogHomeOperationBinding
import ai.cyvevia.video.home.LazyFactory
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import convert.loadUrlInto

class HomeOperationDialog (context: Context, val imageUrl: String, val url: String?) : Dialog(context) {
    val binding: DialogHomeOperationBinding = DialogHomeOperationBinding.inflate(LayoutInflater.from(context))
    /**
     * Nothing is created until value is read.
     */
    val vipViewModel = lazy(LazyFactory(2))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        binding.imageView.loadUrlInto(imageUrl)


        url?.let {
            binding.imageView.setOnClickListener(HomeOperationClickListener(this, 0))
        }

        binding.ivClose.setOnClickListener(HomeOperationClickListener(this, 1))
    }

    override fun onStart() {
        super.onStart()
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
    }

    companion object {
        /**
         * Walks the ContextWrapper chain through baseContext. A theme wrapper around an activity
         * returns that activity, while a chain ending in a plain context returns null.
         */
        fun findActivity(context: Context): Activity? {
            if (context is Activity) {
                return context
            } else if (context is ContextWrapper) {
                return findActivity(context.baseContext)
            }
            return null
        }
    }
}
