/*
 * Binds a list of replace groups to one of two row layouts. A media group shows only its first
 * slot; a particle group inflates one view per slot into a container. Each slot shows either an
 * empty placeholder, whose tap reports a resource click, or its loaded resource with a delete
 * action. A filled media slot marked needCut also gets a debounced cut tap. Callbacks receive the
 * adapter position as groupIndex and the slot index. A selected slot that is not yet replaced is
 * lifted by a short animation and recorded in pressedPosition; other slots are restored. Callers
 * change items directly and must notify the adapter afterwards.
 */
package ai.cyvevia.video.album.view

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.ItemReplaceMediaBinding
import ai.cyvevia.video.databinding.ItemReplaceParticleBinding
import ai.cyvevia.video.databinding.ReplaceCommonItemBinding
import android.animation.ObjectAnimator
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import appcontext.AppContext.getAppContext
import clicks.setDebouncedClickListener
import com.renbenix.cyvevia.util.extensions.ContextUtils.dp
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPxFloat
import com.renbenix.cyvevia.util.extensions.ContextUtils.formatNumber
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes
import convert.loadUriInto
import app.replace.ReplaceItem
import app.replace.ReplaceResourceUI
import app.util.CommonHelpers.setCornerRadiusDp
import app.cyvevia.action.ColorPalette
import app.cyvevia.action.RoundOutlineProvider
import us.renbenix.cyvevia.repository.model.ReplaceType

/**
 * 替换资源列表适配器
 */
class ReplaceResourceListAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** 点击替换资源 */
    var resourceClickListener:((groupIndex: Int, position: Int, item: ReplaceResourceUI)->Unit)? = null

    /** 点击删除替换资源 */
    var deleteClickListener:((groupIndex: Int, position: Int, item: ReplaceResourceUI)->Unit)? = null

    /** 点击裁切替换资源 */
    var cutClickListener:((groupIndex: Int, position: Int, item: ReplaceResourceUI)->Unit)? = null

    /** 按压位置 */
    var pressedPosition: Pair<Int, Int>? = null

    /** 选中位置 */
    var selectedPosition: Pair<Int, Int>? = null

    /** 列表数据 */
    val items: ArrayList<ReplaceItem> = arrayListOf()

    /** 动画时长 */
    private val animationDuration = 100L

    /** 上浮距离 */
    private val liftOffset = 8.dpToPxFloat()

    override fun getItemCount(): Int {
        return this.items.size
    }

    /**
     * Only PARTICLE groups map to type 1; every other type maps to 0. These numbers must match the
     * branch in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when(this@ReplaceResourceListAdapter.items[position].type){
            ReplaceType.PARTICLE -> 1
            else -> 0
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any view type other than 0 gets the particle holder.
        return if(viewType==0){
            ReplacedMediaVH(LayoutInflater.from(parent.context).inflate(R.layout.item_replace_media,
                parent,
                false))
        }else{
            ReplacedParticleVH(LayoutInflater.from(parent.context).inflate(R.layout.item_replace_particle,
                parent,
                false))
        }
    }

    /**
     * The adapter position is passed on as the group index, so callbacks identify a group by its
     * current list position.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if(holder is ReplacedMediaVH){
            holder.update(
                position,
                this.items[position],
            )
        }else if(holder is ReplacedParticleVH){
            holder.update(
                position,
                this.items[position],
            )
        }
    }

    /**
     * 播放上浮动画
     */
    private fun liftItem(
        view: View,
        groupIndex: Int,
        position: Int
    ){
        // Resetting to 0 makes every lift start from rest, even when a recycled view was already
        // lifted or still moving.
        view.translationY = 0f
        // With liftOffset at 8dp, this is 24px upward over 100ms at density 3. A decelerate factor
        // below 1 eases out gently.
        val translateUp = ObjectAnimator.ofFloat(
            view,
            "translationY",
            -this@ReplaceResourceListAdapter.liftOffset
        ).apply {
            duration = this@ReplaceResourceListAdapter.animationDuration
            interpolator = DecelerateInterpolator(0.5f)
        }
        translateUp.start()

        // When several slots are bound as lifted, this ends up holding the last one bound.
        this.pressedPosition = Pair(groupIndex, position)
    }

    /**
     * 恢复位置
     */
    private fun restoreItem(
        view: View,
        groupIndex: Int,
        position: Int
    ){
        // With no selection, this returns and leaves the view's current translation as it is.
        val currentSelect = this@ReplaceResourceListAdapter.selectedPosition ?: return

        // Only the slot matching selectedPosition animates back down from the lifted offset; any
        // other slot snaps straight to 0.
        if(groupIndex == currentSelect.first && position == currentSelect.second){
            view.translationY = -this@ReplaceResourceListAdapter.liftOffset
            ObjectAnimator.ofFloat(
                view,
                "translationY",
                0f
            ).apply {
                duration = this@ReplaceResourceListAdapter.animationDuration
                interpolator = DecelerateInterpolator(0.5f)
            }.start()
        }else{
            view.translationY = 0f
        }
    }

    /**
     * Holder for a non-particle group. It reads only the group's first slot, so it always reports
     * slot 0.
     */
    inner class ReplacedMediaVH(
        view: View
    ): RecyclerView.ViewHolder(view){

        val binding: ItemReplaceMediaBinding = ItemReplaceMediaBinding.bind(view)

        /**
         * 刷新数据
         */
        fun update(
            groupIndex: Int,
            itemData: ReplaceItem
        ){
            val adapter = this@ReplaceResourceListAdapter
            // first() throws when a group has no slots, so every group must hold at least one.
            val data = itemData.items.first()
            val uri = data.resourceUri
            val isSelected = data.isSelected
            val photoGrid = data.isPhotoGrid

            // 替换头图资源为空
            if(uri == null){
                // This branch handles an empty slot, which shows a placeholder with no delete, cut
                // or play controls.
                val contentBinding = binding.contentLayout

                // A photo-grid slot hides its duration and shows the times indicator; other slots
                // do the reverse.
                contentBinding.durationText.isGone = photoGrid
                contentBinding.durationText.text = "${formatNumber(data.duration, 1)}s"
                contentBinding.slashIcon.isGone = true
                contentBinding.deleteLayout.isGone = true
                contentBinding.playTriggerIcon.isGone = true
                contentBinding.timesIndicator.isVisible = photoGrid
                // A transparent image lets the white or gray background drawable below show
                // through.
                contentBinding.imageView.setImageResource(android.R.color.transparent)

                // A selected placeholder gets a white background and the shadow elevation; an
                // unselected one is flat and gray.
                if(isSelected){
                    contentBinding.imageView.setBackgroundResource(R.drawable.bg_white_fill_radius_12)
                    contentBinding.root.elevation = itemView.context.resources.getDimension(R.dimen.shadow_size)
                }else{
                    contentBinding.imageView.setBackgroundResource(R.drawable.bg_gray_fill_radius_12)
                    contentBinding.root.elevation = 0f
                }

                // The whole row is the tap target for an empty slot.
                binding.root.setOnClickListener {
                    adapter.resourceClickListener?.invoke(groupIndex, 0, data)
                }

            }else{
                val contentBinding = binding.contentLayout

                contentBinding.durationText.isGone = true
                contentBinding.timesIndicator.isGone = true
                contentBinding.playTriggerIcon.isVisible = true
                contentBinding.deleteLayout.isVisible = true
                contentBinding.imageView.loadUriInto(uri)

                contentBinding.root.elevation = 0f

                // A slot that needs cutting shows the slash icon, and a tap on the row goes
                // through the debounced listener to cutClickListener.
                if(data.needCut){
                    contentBinding.slashIcon.isVisible = true
                    binding.root.setDebouncedClickListener(600L) {
                        adapter.cutClickListener?.invoke(groupIndex, 0, data)
                    }
                }else{
                    contentBinding.slashIcon.isGone = true
                    // Clearing the listener stops a recycled holder from keeping a resource or cut
                    // tap set by an earlier bind.
                    binding.root.setOnClickListener(null)
                }

                contentBinding.deleteLayout.setOnClickListener {
                    adapter.deleteClickListener?.invoke(groupIndex, 0, data)
                }
            }

            // A replaced slot is never lifted, even while selected.
            if(isSelected && !data.isReplaced){
                adapter.liftItem(binding.contentLayout.root,groupIndex,0)
            }else{
                adapter.restoreItem(binding.contentLayout.root,groupIndex,0)
            }


            // The content is clipped to a 12dp rounded outline so the loaded image follows the
            // rounded corners.
            binding.contentLayout.root.outlineProvider = RoundOutlineProvider(12.dpToPxFloat())
            binding.contentLayout.root.clipToOutline = true

        }

    }

    /**
     * Holder for a particle group. It rebuilds one child view per slot on every bind and reports
     * each slot by its index.
     */
    inner class ReplacedParticleVH(
        view: View
    ): RecyclerView.ViewHolder(view){

        val binding: ItemReplaceParticleBinding = ItemReplaceParticleBinding.bind(view)

        /**
         * 刷新数据
         */
        fun update(
            groupIndex: Int,
            itemData: ReplaceItem
        ){
            val adapter = this@ReplaceResourceListAdapter

            // The container is rebuilt on every bind. Without this, a recycled holder would pile
            // up slot views from earlier binds.
            binding.itemContainer.removeAllViews()

            // The name is shown again on every bind, because an earlier bind may have hidden it
            // when slot 0 held a resource.
            binding.nameText.isVisible = true
            // An empty layer name falls back to the particle string resource.
            binding.nameText.text = itemData.layerName.ifEmpty {
                R.string.edit_func_particle.getStringRes(getAppContext())
            }

            val bg = GradientDrawable()
            setCornerRadiusDp(5, bg)
            bg.setColor(ColorPalette.instance.plainWhite)

            binding.particleNameLayout.background = bg
            // The name label is hidden while the first slot is selected.
            binding.particleNameLayout.isVisible = !itemData.items.first().isSelected

            // Each slot is a freshly inflated view with no parent. Its layout params are supplied
            // when it is added below.
            itemData.items.forEachIndexed { index, item ->

                val contentBinding = ReplaceCommonItemBinding.bind(
                    LayoutInflater.from(itemView.context)
                        .inflate(R.layout.replace_common_item,null,false)
                )

                // Particle slots never show a duration or the slash icon, and they have no cut
                // action.
                contentBinding.durationText.isGone = true
                contentBinding.slashIcon.isGone = true

                val uri = item.resourceUri
                val isSelected = item.isSelected

                if(uri == null){
                    contentBinding.timesIndicator.isVisible = true
                    contentBinding.playTriggerIcon.isGone = true
                    contentBinding.deleteLayout.isGone = true

                    contentBinding.imageView.setImageResource(android.R.color.transparent)
                    if(isSelected){
                        contentBinding.imageView.setBackgroundResource(R.drawable.bg_white_fill_radius_12)
                        contentBinding.root.elevation = itemView.context.resources.getDimension(R.dimen.shadow_size)
                    }else{
                        contentBinding.imageView.setBackgroundResource(R.drawable.bg_gray_fill_radius_12)
                        contentBinding.root.elevation = 0f
                    }

                    // For an empty slot, the tap target is the slot's own view, and it reports
                    // that slot's index.
                    contentBinding.root.setOnClickListener {
                        adapter.resourceClickListener?.invoke(
                            groupIndex,
                            index,
                            item
                        )
                    }
                }else{

                    // 第一个已有资源时隐藏名称
                    if(index==0){
                        binding.nameText.isGone = true
                    }

                    // A filled particle slot gets no tap listener on its view, only on its delete
                    // control.
                    contentBinding.timesIndicator.isGone = true
                    contentBinding.playTriggerIcon.isVisible = true
                    contentBinding.deleteLayout.isVisible = true
                    contentBinding.imageView.loadUriInto(uri)
                    contentBinding.root.elevation = 0f

                    contentBinding.deleteLayout.setOnClickListener {
                        adapter.deleteClickListener?.invoke(
                            groupIndex,
                            index,
                            item
                        )
                    }
                }

                contentBinding.root.outlineProvider = RoundOutlineProvider(12.dpToPxFloat())
                contentBinding.root.clipToOutline = true

                val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Slots are 8dp apart, with no margin before the first one. For example, three
                // slots get margins of 0, 8dp and 8dp.
                lp.marginStart = if(index==0) 0 else { 8.dp() }
                binding.itemContainer.addView(contentBinding.root,lp)

                // Each slot decides on its own whether to lift, so several slots of one group can
                // be raised at the same time.
                if(isSelected && !item.isReplaced){
                    adapter.liftItem(contentBinding.root,groupIndex,index)
                }else{
                    adapter.restoreItem(contentBinding.root,groupIndex,index)
                }
            }
        }

    }

    /** The resource click under the name the replaced-media click handler calls. */
    val onItemClick get() = resourceClickListener
}
