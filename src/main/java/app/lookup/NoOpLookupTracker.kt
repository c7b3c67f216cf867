/*
 * Satisfies LookupTracker with an object whose record call discards every lookup, so nothing about
 * files, positions, scopes or names is kept.
 */
package app.lookup

import kotlin.reflect.jvm.internal.impl.incremental.components.LookupTracker
import kotlin.reflect.jvm.internal.impl.incremental.components.Position
import kotlin.reflect.jvm.internal.impl.incremental.components.ScopeKind

/**
 * No-op lookup tracker
 */
object NoOpLookupTracker : LookupTracker {
    override fun record(
        filePath: String,
        position: Position,
        scopeFqName: String,
        scopeKind: ScopeKind,
        name: String,
    ) {
    }
}
