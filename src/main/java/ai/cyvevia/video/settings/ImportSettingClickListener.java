/*
 * One listener class serves an EditImportSettingFragment, with its behavior chosen by the action
 * code fixed at construction. Codes 0 and 1 show or hide the fragment's icons and store the same
 * choice as a boolean under "key_import_project_setting". Any other code calls exitFragment.
 */
package ai.cyvevia.video.settings;

import ai.cyvevia.video.editor.utils.AppPreferences;

import android.view.View;


public final class ImportSettingClickListener implements View.OnClickListener {
    public final EditImportSettingFragment fragment;
    public final int action;

  public ImportSettingClickListener(EditImportSettingFragment fragment, int action) {
    this.action = action;
    this.fragment = fragment;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    int action = this.action;
    EditImportSettingFragment settingsFragment = this.fragment;
    // The icon state and the stored preference change together, so they stay in step.
    switch (action) {
        case 0:
            settingsFragment.setIconsVisible(true);
            AppPreferences.INSTANCE.putBoolean("key_import_project_setting", true);
            return;
        case 1:
            settingsFragment.setIconsVisible(false);
            AppPreferences.INSTANCE.putBoolean("key_import_project_setting", false);
            return;
        default:
            settingsFragment.exitFragment();
    }
  }
}
