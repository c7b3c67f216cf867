/*
 * Creates a new project from the fragment. If the engine is not ready, it shows a loading dialog
 * and suspends until the engine is ready. It then starts data loading and project creation as two
 * separate coroutines in the view model scope, and saves the selected ratio position. The launches
 * are not awaited, so the function returns right after writing the preference, and the created
 * project arrives later through the view model's result flow.
 */
package ai.cyvevia.video.initialize

import android.content.Context
import android.util.Size
import androidx.lifecycle.viewModelScope
import com.renbenix.cyvevia.model.domain.AspectRatio
import com.renbenix.cyvevia.model.domain.FrameRate
import com.renbenix.cyvevia.model.domain.Resolution
import app.cyvevia.action.LoadingDialog
import kotlinx.coroutines.launch
import us.renbenix.unityae.UniversalUnityPlayer

// 创建项目：等待引擎就绪后加载数据并构造项目配置
suspend fun InitializeProjectFragment.createProjectLambda(
    projectName: String,
    projectRatio: AspectRatio,
    projectResolution: Resolution,
    projectCanvasSize: Size,
    projectFrameRate: FrameRate
) {
    // 0. 引擎就绪拦截
    if (!UniversalUnityPlayer.isEngineReady.value) {
        val dialog = LoadingDialog(requireContext())
        dialog.show()
        try {
            UniversalUnityPlayer.awaitEngineReady()
        } finally {
            // The finally block dismisses the dialog even when waiting is cancelled or throws.
            dialog.dismiss()
        }
    }

    // 1. 并行加载数据
    viewModel.viewModelScope.launch {
        loadProjectDataLambda(viewModel)
    }

    // 2. 构造 config 并收集仓库返回的流
    viewModel.viewModelScope.launch {
        // This runs independently of the migration launch above, so their relative order is not
        // guaranteed.
        createProjectConfigLambda(
            projectName = projectName,
            projectRatio = projectRatio,
            projectCanvasSize = projectCanvasSize,
            projectFrameRate = projectFrameRate,
            projectResolution = projectResolution,
            viewModel = viewModel
        )
    }

    // 3. 比例选中记忆
    activity?.getSharedPreferences(InitializeProjectFragment.spChannelName, Context.MODE_PRIVATE)?.edit()?.apply {
        // A missing adapter stores index 0.
        putInt(InitializeProjectFragment.spKeyRatioIndex, ratioAdapter?.selectedPosition ?: 0)
        apply()
    }
}
