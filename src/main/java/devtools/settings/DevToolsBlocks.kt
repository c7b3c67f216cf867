package devtools.settings

import ai.cyvevia.video.devtools.DevToolsFragment
import kotlinx.coroutines.CoroutineScope

// The jobs that the dev tools page's listeners launch, under the names the listeners call. Each
// switch of DevToolsCheckListener (numbers 0 to 9, in the page's order) writes its own flag into
// the "dev-configs" DataStore; nothing else reads these flags.

/** 0: QA performance log. */
internal fun CameraListState(fragment: DevToolsFragment, isChecked: Boolean): suspend CoroutineScope.() -> Unit =
    { ToggleFlagOne(fragment, isChecked) }

/** 1: mini window monitor. */
internal fun ConfirmListener(fragment: DevToolsFragment, isChecked: Boolean): suspend CoroutineScope.() -> Unit =
    { ToggleFlagTwo(fragment, isChecked) }

/** 2: simple debug. */
internal fun CancelCallback(fragment: DevToolsFragment, isChecked: Boolean): suspend CoroutineScope.() -> Unit =
    { ToggleFlagThree(fragment, isChecked) }

/** 3: player debug. */
internal fun CloudProjectMapperLambda(fragment: DevToolsFragment, isChecked: Boolean): suspend CoroutineScope.() -> Unit =
    { ToggleFlagFour(fragment, isChecked) }

/** 4: player error report. */
internal fun CurveMoveListener(fragment: DevToolsFragment, isChecked: Boolean): suspend CoroutineScope.() -> Unit =
    { ToggleFlagFive(fragment, isChecked) }

/** 5: long image preview. */
internal fun CloudFrameLabelLambda(fragment: DevToolsFragment, isChecked: Boolean): suspend CoroutineScope.() -> Unit =
    { ToggleFlagSix(fragment, isChecked) }

/** 6: WebP debug. */
internal fun CreatePresetState(fragment: DevToolsFragment, isChecked: Boolean): suspend CoroutineScope.() -> Unit =
    { ToggleFlagSeven(fragment, isChecked) }

/** 7: effect debug. */
internal fun EditorState(fragment: DevToolsFragment, isChecked: Boolean): suspend CoroutineScope.() -> Unit =
    { ToggleFlagEight(fragment, isChecked) }

/** 8: projects debug. */
internal fun Easing(fragment: DevToolsFragment, isChecked: Boolean): suspend CoroutineScope.() -> Unit =
    { BooleanPrefWriter(fragment, TestPreferencesKeys.PROJECTS_DEBUG).write(isChecked) }

/** 9 (and any other number): track recorder log. */
internal fun ProjectRepository(fragment: DevToolsFragment, isChecked: Boolean): suspend CoroutineScope.() -> Unit =
    { BooleanPrefWriter(fragment, TestPreferencesKeys.TRACK_RECORDER_LOG).write(isChecked) }

/** DevToolsRadioListener's last group, the ops environment: the checked button as 0 to 4. */
internal fun EffectHistoryRecord(fragment: DevToolsFragment, checkedId: Int): suspend CoroutineScope.() -> Unit =
    { OpsEnvPrefWriter(fragment, TestPreferencesKeys.OPS_ENV).write(checkedId) }
