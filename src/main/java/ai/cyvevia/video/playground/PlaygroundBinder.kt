/*
 * Builds a FragmentPlaygroundBinding from an inflated root by looking up each required child by
 * id. It fails fast with a NullPointerException that names the missing resource. The lookups run
 * in a fixed order, so when several views are absent only the first one is reported. The back
 * icon, retry view and web view are passed into the binding; the other two lookups only check that
 * the views exist.
 */
package ai.cyvevia.video.playground

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.FragmentPlaygroundBinding
import ai.cyvevia.video.jsbridge.base.ui.JsBridgeWebView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.renbenix.cyvevia.uiwidgetModule.CyveviaButton

internal object PlaygroundBinder {

  fun bind(rootView: View): FragmentPlaygroundBinding {
    // ic_network and text_network only have to be present; the binding does not keep them.
    ViewBindings
        .findChildViewById<ImageView>(rootView, R.id.ic_network) ?:
        throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.ic_network)}")
    // getResourceName runs only on the failure path, so the error message shows the readable
    // resource name instead of a bare integer id.
    val iconBack : CyveviaButton = ViewBindings
        .findChildViewById<CyveviaButton>(rootView, R.id.icon_back) ?:
        throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.icon_back)}")
    val retryView : ConstraintLayout = ViewBindings
        .findChildViewById<ConstraintLayout>(rootView, R.id.retry_view) ?:
        throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.retry_view)}")
    ViewBindings
        .findChildViewById<TextView>(rootView, R.id.text_network) ?:
        throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.text_network)}")
    val webView : JsBridgeWebView = ViewBindings
        .findChildViewById<JsBridgeWebView>(rootView, R.id.web_view) ?:
        throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.web_view)}")
    // The root is cast without a check, so a layout whose top view is not a ConstraintLayout
    // throws ClassCastException here, even after every child lookup has passed.
    return FragmentPlaygroundBinding(
        rootView as ConstraintLayout,
        iconBack,
        retryView,
        webView
    )
  }
}
