/*
 * Inflates the preset list layout into this view and sets up a 4-column grid RecyclerView with
 * 10dp item spacing, next to a retry panel. The bottom padding of the list comes from the
 * list_padding_bottom attribute and defaults to 40dp. updateLoadingState switches visibility
 * between the list and the retry panel. Before doing so it restores the original views if a
 * Skeleton held in loadingDialog is currently showing.
 */
package ai.cyvevia.video.editor.preset.view.presetlist

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.LayoutPresetListBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBindings
import com.faltenreich.skeletonlayout.Skeleton
import com.renbenix.cyvevia.uiwidgetModule.decoration.GridItemDecoration
import com.renbenix.cyvevia.util.extensions.ContextUtils.dp

class PresetListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    private val binding: LayoutPresetListBinding
    val recyclerView: RecyclerView
    val retryView: ConstraintLayout
    var loadingDialog: Skeleton? = null

    init {
        val bottomMargin = 40.dp
        LayoutInflater.from(context).inflate(R.layout.layout_preset_list, this)
        // This view and text_network are looked up only so that a layout missing them throws here;
        // neither is kept in the binding.
        ViewBindings.findChildViewById<ImageView>(this, R.id.ic_network)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(
                R.id.ic_network)))

        val recyclerList = ViewBindings.findChildViewById<RecyclerView>(this, R.id.recycler_view)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(
                R.id.recycler_view)))

        val retryContainer = ViewBindings.findChildViewById<ConstraintLayout>(this, R.id.retry_view)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(
                R.id.retry_view)))

        ViewBindings.findChildViewById<TextView>(this, R.id.text_network)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(
                R.id.text_network)))

        this.binding = LayoutPresetListBinding(
            this, recyclerList, retryContainer
        )


        this.recyclerView = binding.recyclerView
        this.retryView = binding.retryView
        val attrAry =
            context.obtainStyledAttributes(attrs, R.styleable.PresetListView, 0, 0)
        // 40.dp is already in pixels, and getDimensionPixelSize converts an XML value in any unit
        // to pixels, so both the default and a set value are pixels.
        val listPaddingBottom = attrAry.getDimensionPixelSize(
            R.styleable.PresetListView_list_padding_bottom,
            bottomMargin
        )
        // Only the bottom padding is replaced; the list keeps the left, top and right padding from
        // the layout.
        recyclerView.setPadding(
            recyclerView.paddingLeft,
            recyclerView.paddingTop,
            recyclerView.paddingRight,
            listPaddingBottom
        )
        attrAry.recycle()

        // With change animations off, a row rebound after a DiffUtil content change updates in
        // place instead of cross-fading between holders.
        binding.recyclerView.layoutManager = GridLayoutManager(context, 4)
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)
            ?.apply { supportsChangeAnimations = false }
        val space = 10.dp
        binding.recyclerView.addItemDecoration(
            GridItemDecoration(space)
        )
    }

    /**
     * force matters only while loading: true hides the list as well, leaving both views gone, and
     * false keeps the list visible. When isLoading is false, the retry panel shows and the list is
     * hidden.
     */
    fun updateLoadingState(isLoading: Boolean, force: Boolean) {
        // A null loadingDialog, or a skeleton that is not currently showing, skips the restore.
        loadingDialog?.takeIf { it.isSkeleton() }?.showOriginal()
        with(binding) {
            if (isLoading) {
                retryView.visibility = View.GONE
                recyclerView.visibility = if (force) View.GONE else View.VISIBLE
            } else {
                retryView.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
            }
        }
    }
}
