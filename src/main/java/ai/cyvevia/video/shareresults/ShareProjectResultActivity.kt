/*
 * Builds the screen shown after a project is shared: a card with the simple code and short link, a
 * tip line, a close button and a horizontal row of operation buttons. onCreate starts two
 * view-model flow collections, makes the window edge-to-edge, then builds the operation list and
 * its spacing before the RecyclerView and its decoration are attached. The list always ends with
 * the three default operations, with extra ones in front chosen by project kind and owner. The
 * simple code is copied to the clipboard when the screen opens and again on each card click.
 */
package ai.cyvevia.video.shareresults

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.ActivityShareProjectResultBinding
import ai.cyvevia.video.editor.trackpanel.panel.decoration.SimpleSpaceItemDecoration
import ai.cyvevia.video.home.model.ProjectOwnerType
import ai.cyvevia.video.settings.loadCustomConfig
import ai.cyvevia.video.shareresults.model.OperateType
import ai.cyvevia.video.shareresults.model.ShareProjectInfo
import com.renbenix.cyvevia.util.extensions.ToastUtils
import com.renbenix.cyvevia.util.extensions.ContextUtils.getScreenSize
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes
import com.renbenix.cyvevia.util.extensions.ContextUtils.dpToPx as toPx
import app.share.result.ShareOperateItem
import ui.setFullscreenImmersive
import numbers.toRoundedInt
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ShareProjectResultActivity : Hilt_ShareProjectResultActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Inflated on first access, which happens in onCreate on the main thread, so no locking is
     * used.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityShareProjectResultBinding.inflate(layoutInflater)
    }
    val viewModel: ShareProjectResultViewModel by viewModels()
    private val operateListAdapter = lazy { ShareOperateAdapter(this) }

    /**
     * Registered as a field initializer because registration has to happen before the activity is
     * started; the result callback ignores the result.
     */
    internal val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Collected while the activity is at least CREATED; the two collections differ
                // only in flow, lifecycle state and the last argument, 0 here and 1 below.
                viewModel.pageStateFlow.collect(ShareResultEventCollector(this, this@ShareProjectResultActivity, 0))
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collection is cancelled when the activity stops and started again when it
                // returns to STARTED.
                viewModel.sharedResultFlow.collect(ShareResultEventCollector(this, this@ShareProjectResultActivity, 1))
            }
        }

        // 设置全面屏模式
        window?.attributes?.apply {
            layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            // The attributes are assigned back to the window because changing the returned
            // LayoutParams alone does not apply the cutout mode.
            window?.attributes = this
        }
        setFullscreenImmersive()

        operateListAdapter.value.apply {
            // Extras come first, so a self-created project gives ChangeInfo, Upload, SaveImage,
            // CopySimpleCode, CopyUrl; the size is always at least 3, so the division below never
            // divides by zero.
            operateItems = getExtraOperateList() + getDefaultOperateList()
            // 操作项能在屏幕内排开时平分剩余宽度作为间距, 否则使用默认间距
            val contentWidth = operateItems.size * 60.toPx() + (operateItems.size - 1) * 20.toPx()
            val screenWidth = activity.getScreenSize().width
            // With 24dp margins on both sides, 5 items need 428dp; at density 3 that is 1284px, so
            // a 1440px screen gives (1440 - 144 - 900) / 4 = 99px spacing, while a 1080px screen
            // falls back to 60px.
            itemSpacing = if (24.toPx() * 2 + contentWidth <= activity.getScreenSize().width) {
                (screenWidth - 24.toPx() * 2 - 60.toPx() * operateItems.size) / (operateItems.size - 1)
            } else {
                20.toPx()
            }
        }

        // Projects created by others credit their author in the tip; every other owner type gets
        // the generic message.
        binding.tvTip.text = when (viewModel.projectInfo.projectOwner) {
            ProjectOwnerType.OthersCreatedLocal, ProjectOwnerType.OthersCreatedCloud -> {
                getStringRes(R.string.str_produced_by, this).format(viewModel.projectInfo.author)
            }
            else -> getStringRes(R.string.str_simple_code_generated, this)
        }

        binding.rvOperate.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvOperate.adapter = operateListAdapter.value
        // The decoration copies the spacing once, so itemSpacing has to be set before this line,
        // and later changes to it do not move the items.
        binding.rvOperate.addItemDecoration(SimpleSpaceItemDecoration(operateListAdapter.value.itemSpacing.toRoundedInt()))
        binding.ivClose.setOnClickListener {
            finish()
        }
        // The card shows the code, the short link and its QR code that the share gave.
        binding.simpleCodeView.show(viewModel.projectInfo.simpleCode, viewModel.projectInfo.shortUrl)
        binding.simpleCodeView.setOnSimpleCodeClickListener { simpleCode ->
            copyToClipboard("SimpleCode", simpleCode)
        }
        // Copies immediately on open, which also shows the success toast.
        copyToClipboard("SimpleCode", viewModel.projectInfo.simpleCode)
    }

    /**
     * 默认的操作列表
     */
    private fun getDefaultOperateList(): MutableList<ShareOperateItem> = mutableListOf(
        ShareOperateItem(OperateType.SaveImage),
        ShareOperateItem(OperateType.CopySimpleCode),
        ShareOperateItem(OperateType.CopyUrl)
    )

    /**
     * 不同状态下的额外操作
     */
    private fun getExtraOperateList(): MutableList<ShareOperateItem> {
        val operateList = mutableListOf<ShareOperateItem>()

        // Share info that is not a Project gets the same ChangeInfo and Upload extras as a
        // self-created project.
        when (val shareInfo = viewModel.projectInfo) {
            is ShareProjectInfo.Project -> {
                when (shareInfo.projectOwner) {
                    ProjectOwnerType.SelfCreatedCloud, ProjectOwnerType.SelfCreatedLocal -> {
                        // 自己云端或者本地的项目,显示修改项目信息以及上传
                        operateList.add(ShareOperateItem(OperateType.ChangeInfo))
                        operateList.add(ShareOperateItem(OperateType.Upload))
                    }
                    ProjectOwnerType.OthersCreatedLocal -> {
                        // 他人本地创建的项目,显示重新生成项目
                        if (!(shareInfo.juiceAmount > 0 && !loadCustomConfig().juiceRegenerateEnabled)) {
                            operateList.add(ShareOperateItem(OperateType.Regenerate))
                        }
                    }
                    else -> {
                    }
                }
            }
            else -> {
                operateList.add(ShareOperateItem(OperateType.ChangeInfo))
                operateList.add(ShareOperateItem(OperateType.Upload))
            }
        }
        return operateList
    }

    fun copyToClipboard(label: String, content: String) {
        (applicationContext.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).apply {
            // Replaces the clipboard's primary clip with plain text under the given label, then
            // shows the success toast on every call.
            setPrimaryClip(ClipData.newPlainText(label, content))
            ToastUtils.showToast(
                this@ShareProjectResultActivity,
                getStringRes(R.string.toast_copy_success, this@ShareProjectResultActivity)
            )
        }
    }
}
