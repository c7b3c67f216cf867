package ai.cyvevia.video.home.notice

// Fetches the notice flow from the repository and publishes every emitted list.
internal suspend fun NoticeViewModel.loadNotices() {
    // collect suspends until the flow completes, so this call may never return.
    noticeRepository.getFlow().collect {
        mutableNotices.value = it
    }
}
