/*
 * Click handler shared by QueryTemplateDialog's controls. The action code chosen at construction
 * picks what a click does: close, open QR scanning, import the typed code, copy the stored query
 * text into the field, or trigger the playground.
 */
package ai.cyvevia.video.template.dialog.query;

import ai.cyvevia.video.editor.preset.PresetHelper2;
import ai.cyvevia.video.qrscan.QrScanActivity;

import android.content.Intent;
import android.view.View;

public final class QueryTemplateClickListener implements View.OnClickListener {
    public final int action;
    public final QueryTemplateDialog dialog;

    public QueryTemplateClickListener(QueryTemplateDialog queryTemplateDialog, int i) {
        this.action = i;
        this.dialog = queryTemplateDialog;
    }

    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                PresetHelper2 preset9 = QueryTemplateDialog.companion;
                this.dialog.dismiss();
                return;
            case 1:
                PresetHelper2 preset4 = QueryTemplateDialog.companion;
                QueryTemplateDialog queryTemplateDialog = this.dialog;
                // The scan activity starts through the dialog's launcher, so its result comes back
                // to that launcher's callback.
                queryTemplateDialog.launcher.launch(new Intent(queryTemplateDialog.getContext(), QrScanActivity.class));
                return;
            case 2:
                PresetHelper2 preset3 = QueryTemplateDialog.companion;
                // The raw text is passed as is, with no trimming or empty check here.
                this.dialog.importFromCode(this.dialog.getBinding33().queryEdit.getText().toString(), null);
                return;
            case 3:
                PresetHelper2 preset2 = QueryTemplateDialog.companion;
                this.dialog.getBinding33().queryEdit.setText((CharSequence) this.dialog.getViewModel().getQueryTextFlow().getValue());
                // Moves the cursor to the end of the text just set; with an empty query it goes to
                // 0.
                this.dialog.getBinding33().queryEdit.setSelection(this.dialog.getBinding33().queryEdit.getText().length());
                return;
            default:
                PresetHelper2 preset = QueryTemplateDialog.companion;
                QueryTemplateViewModel viewModel = this.dialog.getViewModel();
                viewModel.getClass();
                // The result is stored on the view model before dismissing, so it is already set
                // when the dialog closes.
                viewModel.result = QueryTemplateResult.OnTriggerPlayground.INSTANCE;
                this.dialog.dismiss();
                return;
        }
    }
}
