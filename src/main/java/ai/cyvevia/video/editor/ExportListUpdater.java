/*
 * A Function1 that runs one of two bodies, chosen by which constructor built it. The export body
 * (kind 0) first invokes the stored PathAction. For a non-empty list it then launches an
 * ApplyEffectUpdateJob on the view model's scope; otherwise it sets the view model's output status
 * to OutputStatusSaved. The other body (kind 1) casts the argument to Continuation and forwards
 * it, with the project DAO, tag, transform entity and list, to kotlin.collections.L.U, returning
 * that result.
 */
package ai.cyvevia.video.editor;

import androidx.lifecycle.ViewModelKt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.o1_2;

import coroutine.CoroutineLauncher;
import coroutine.IoContextProvider;

import app.common.UnitValue;

import app.database.adapter.ProjectDaoImpl;

import dispatch.ContextHolderA;
import dispatch.ContextHolderB;

import us.renbenix.cyvevia.database.model.TransformEntity;

public final class ExportListUpdater implements Function1 {
    /**
     * Set to 0 by the PathAction constructor and 1 by the DAO constructor; invoke treats any value
     * other than 0 as the DAO body.
     */
    public final int kind;
    public final Object callback;
    /**
     * Despite its name, this holds the TransformEntity when kind is 1.
     */
    public final Object viewModel;
    public final String tag;
    /**
     * Holds a String in kind 0 and an ArrayList in kind 1; both fit the Serializable type, and
     * invoke casts it back according to kind.
     */
    public final Serializable payload;

    /**
     * The first string becomes the tag and the second the payload; the job later receives the tag
     * before the payload.
     */
    public ExportListUpdater(PathAction pathAction, EditorViewModel editorViewModel, String str, String str2) {
        this.kind = 0;
        this.callback = pathAction;
        this.viewModel = editorViewModel;
        this.tag = str;
        this.payload = str2;
    }

    public ExportListUpdater(ProjectDaoImpl projectDaoImpl, String str, TransformEntity transformEntity, ArrayList arrayList) {
        this.kind = 1;
        this.callback = projectDaoImpl;
        this.tag = str;
        this.viewModel = transformEntity;
        this.payload = arrayList;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        Serializable serializable = this.payload;
        Object obj2 = this.viewModel;
        Object obj3 = this.callback;
        switch (i) {
            case 0:
                PathAction pathAction = (PathAction) obj3;
                EditorViewModel editorViewModel = (EditorViewModel) obj2;
                String str = (String) serializable;
                List list = (List) obj;
                // The action runs before the list is inspected, so it fires even when the list is
                // null or empty.
                pathAction.invoke();
                // Null and empty lists take the same path: no job is launched and the status goes
                // straight to saved.
                if (list != null && !list.isEmpty()) {
                    CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(editorViewModel);
                    ContextHolderA contextHolderA = IoContextProvider.defaultContext;
                    CoroutineLauncher.launch(viewModelScope, ContextHolderB.INSTANCE, null, new ApplyEffectUpdateJob(editorViewModel, this.tag, str, list, null), 2);
                } else {
                    o1_2 statusFlow = editorViewModel.outputStatusFlow;
                    do {
                        // retry until the compare-and-set succeeds
                    } while (!statusFlow.d(statusFlow.getValue(), OutputStatusSaved.INSTANCE));
                }
                return UnitValue.INSTANCE;
            default:
                ProjectDaoImpl projectDaoImpl = (ProjectDaoImpl) obj3;
                TransformEntity transformEntity = (TransformEntity) obj2;
                ArrayList arrayList = (ArrayList) serializable;
                // In this body the argument must be a Continuation; anything else throws
                // ClassCastException.
                return kotlin.collections.L.U(projectDaoImpl, this.tag, transformEntity, arrayList, (Continuation) obj);
        }
    }
}
