package app.editor

import kotlinx.coroutines.sync.Mutex

/**
 * The lock that the repositories and the history take around project edits: a new, unlocked
 * coroutine [Mutex] for each caller.
 */
fun ProjectMutex(): Mutex = Mutex()
