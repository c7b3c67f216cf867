/*
 * Places the shared UniversalUnityPlayer view inside the container that the subclass supplies, and
 * moves it between parents as fragments take it over. onViewCreated collects instanceFlow,
 * detaches the player from any earlier parent and pauses it, adds it to this container, and
 * resumes it if the fragment is already resumed. onResume takes the player back if another parent
 * holds it. onPause pauses the player, and onDestroyView detaches it only while this container
 * still owns it.
 */
package us.renbenix.unityae

import ai.cyvevia.video.base.BaseFragment
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

abstract class BaseUnityPlayerFragment(@LayoutRes contentLayoutId:Int)  :BaseFragment(contentLayoutId){

    var unityPlayer: UniversalUnityPlayer? = null


    abstract fun getUnityContainer() : ViewGroup?

    override fun onDestroyView() {
        this.unityPlayer?.let {
            getUnityContainer()?.let {container->
                if (container == it.parent) {
                    container.removeView(it)
                }
            }
        }

        super.onDestroyView()

    }

    override fun onLowMemory() {
        super.onLowMemory()
        unityPlayer?.lowMemory()
    }

    override fun onPause() {
        super.onPause()
        // Pausing runs on the main thread, in the view lifecycle scope.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main.immediate){
            unityPlayer?.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        unityPlayer?.let {unityPlayer ->
            if (unityPlayer.parent !=getUnityContainer()) {
                (unityPlayer.parent as ViewGroup?)?.removeView(unityPlayer)
                // Index 0 puts the player behind the container's other children in drawing order.
                getUnityContainer()?.addView(unityPlayer, 0)
            }

            unityPlayer.resume()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch{
           // collectLatest cancels the block still running for an older instance when a new one
           // arrives, and a null emission clears the field.
           UniversalUnityPlayer.instanceFlow.collectLatest{
               this@BaseUnityPlayerFragment.unityPlayer = it
               it?.let {
                   (it.parent as ViewGroup?)?.let { parent ->
                       parent.removeView(it)
                       it.pause()
                   }
                   getUnityContainer()?.addView(it, 0)

                   it.requestFocus()
                   it.windowFocusChanged(true)
                   // Without this check, a view created while the fragment is not resumed would
                   // start the player early, and onResume resumes it later instead.
                   if (isResumed) it.resume()
               }
            }
        }
    }
}
