/*
 * Holds a MainFragment and a back stack listener registered on its parent fragment manager. When
 * invoked with any argument, it removes that listener.
 */
package ai.cyvevia.video.main;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BackStackListenerRemover implements Function1 {

    public final MainFragment owner;
    public final MainFragment$observeEntryEditorFragment$1$1$listener$1 listener;

    public BackStackListenerRemover(MainFragment owner, MainFragment$observeEntryEditorFragment$1$1$listener$1 listener) {
        this.owner = owner;
        this.listener = listener;
    }

    // Receives the completion cause and unregisters the back stack listener.
    @Override
    public final Object invoke(Object cause) {
        // Fragment.getParentFragmentManager() throws IllegalStateException if the fragment is no
        // longer tied to a manager.
        owner.getParentFragmentManager().removeOnBackStackChangedListener(listener);
        return Unit.INSTANCE;
    }
}
