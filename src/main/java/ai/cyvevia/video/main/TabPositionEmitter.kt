package ai.cyvevia.video.main

import com.google.android.material.tabs.TabLayout

class TabPositionEmitter(val fragment: MainFragment, val tab: TabLayout.Tab) {
    suspend fun emit() {
        // Publishes the tab's position index, not its id.
        fragment.mutableState.emit(tab.position)
    }
}
