/*
 * Mutable holder for one temporary export: the encoding task, project record, range and selected
 * index, plus an output path under the export directory.
 */
package ai.cyvevia.video.editor;

import project.ProjectRecord;

import app.gl.EncodingSession;

import java.io.File;

import kotlin.Pair;

public final class TempExportState {
    public EncodingSession task;
    public final EditorViewModel viewModel;
    public final String tempPath;
    public ProjectRecord layer;
    public Pair range;
    public int selectedIndex;

    public TempExportState(EditorViewModel editorViewModel) {
        this.viewModel = editorViewModel;
        this.selectedIndex = -1;
        // The path is computed once here and stays fixed for this instance.
        this.tempPath = new File(EditorViewModel.getExportDirectory(editorViewModel).getPath(), "tempporary.mp4").getPath();
    }
}
