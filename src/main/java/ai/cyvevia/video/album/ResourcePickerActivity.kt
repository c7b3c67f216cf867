/*
 * Hosts the resource picker fragment full screen and hands the picked resource back to the caller
 * as the activity result; a back press returns RESULT_CANCELED instead. Both paths reuse the
 * launching intent as result data and finish.
 */
package ai.cyvevia.video.album

import ai.cyvevia.video.R
import ai.cyvevia.video.databinding.ActivityAlbumBinding
import android.app.Activity
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.commit
import dagger.hilt.android.AndroidEntryPoint
import ui.setFullscreenImmersive
import kotlin.LazyThreadSafetyMode

/**
 * 类    名：ResourcePickerActivity
 * 说    明：资源选择
 */
@AndroidEntryPoint
class ResourcePickerActivity : Hilt_ResourcePickerActivity(), ResourcePicker {

	private val binding by lazy(LazyThreadSafetyMode.NONE) {
		ActivityAlbumBinding.inflate(layoutInflater)
	}

	override fun onBackPressed() {
		//返回键监听回调
		setResult(Activity.RESULT_CANCELED, intent)
		finish()
	}

	/** The picked resource goes back to the caller under "medias", with RESULT_OK. */
	override fun onResourcePicked(res: ai.cyvevia.video.album.model.ResourcePickerResult) {
		intent.putExtra("medias", res)
		setResult(Activity.RESULT_OK, intent)
		finish()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The screen stays on while the picker is shown.
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
		setContentView(binding.fragmentContainer)
		// Added only on first creation, since after recreation the fragment manager restores the
		// existing fragment.
		if (savedInstanceState == null) {
			supportFragmentManager.commit {
				setReorderingAllowed(true)
				add(R.id.album_container, ResourcePickerFragment())
			}
		}

		val lp = window.attributes
		// Lets content extend into the display cutout on the short edges, before immersive mode is
		// applied.
		lp.layoutInDisplayCutoutMode =
			WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
		window.attributes = lp
		//全面屏
		setFullscreenImmersive(this)
	}
}

/** The host of ResourcePickerFragment, told the picked resource. */
interface ResourcePicker {
	fun onResourcePicked(res: ai.cyvevia.video.album.model.ResourcePickerResult)
}
