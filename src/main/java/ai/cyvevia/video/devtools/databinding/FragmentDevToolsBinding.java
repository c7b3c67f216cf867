/*
 * Binds the views of fragment_dev_tools, a NestedScrollView-rooted layout of check boxes, radio
 * groups, buttons and switches. Lookups happen in two stages. First, bind() finds nineteen views
 * by ID in a labelled block and passes them to the constructor. Then the constructor finds fifteen
 * more itself through requireView. Either stage throws NullPointerException naming the first
 * missing ID, so bind() returns a binding only when all thirty-four views are found.
 */
package ai.cyvevia.video.devtools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.CheckBox;
import android.widget.RadioGroup;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.cyvevia.video.devtools.R;

public final class FragmentDevToolsBinding implements ViewBinding {
    /**
     * getRoot() and every constructor lookup use this view; bind() casts its argument to
     * NestedScrollView to fill it.
     */
    @NonNull
    public final NestedScrollView rootView;

    /**
     * The nineteen fields from here through virtualVipStateGroup arrive as constructor arguments
     * found by bind(). Their IDs mix camel case, as in R.id.cbWhiteList, and snake case, as in
     * R.id.config_log for configLog.
     */
    @NonNull
    public final CheckBox cbForceRewardVideo;

    @NonNull
    public final CheckBox cbWhiteList;

    @NonNull
    public final CheckBox configLog;

    @NonNull
    public final CheckBox configQaPerformance;

    @NonNull
    public final CheckBox effectCapture;

    @NonNull
    public final CheckBox effectPackage;

    @NonNull
    public final CheckBox effectVersion;

    @NonNull
    public final CheckBox forceSwDecode;

    @NonNull
    public final CheckBox forceSwEncode;

    @NonNull
    public final AppCompatButton mockDeviceId;

    @NonNull
    public final AppCompatButton mockOAID;

    /**
     * The three radio groups bind only the group views; their individual buttons are not fields of
     * this binding.
     */
    @NonNull
    public final RadioGroup opsEnvGroup;

    @NonNull
    public final RadioGroup opsUrlEnvGroup;

    @NonNull
    public final RadioGroup opsUrlRegionGroup;

    @NonNull
    public final AppCompatButton recordException;

    @NonNull
    public final AppCompatButton restoreDeviceId;

    @NonNull
    public final AppCompatButton restoreOAID;

    @NonNull
    public final CheckBox virtualVipState;

    @NonNull
    public final RadioGroup virtualVipStateGroup;

    // The views that DevToolsFragment drives; DevToolsBindingFactory builds this binding with the
    // constructor below, so the constructor looks them up itself.
    @NonNull
    public final SwitchCompat qaPerformanceSwitch;

    @NonNull
    public final SwitchCompat miniWindowMonitorSwitch;

    @NonNull
    public final SwitchCompat simpleDebugSwitch;

    @NonNull
    public final SwitchCompat playerDebugSwitch;

    @NonNull
    public final SwitchCompat playerErrorReportSwitch;

    @NonNull
    public final SwitchCompat showLongImagePreviewSwitch;

    @NonNull
    public final SwitchCompat webpDebugSwitch;

    @NonNull
    public final SwitchCompat effectDebugSwitch;

    @NonNull
    public final SwitchCompat projectsDebugSwitch;

    @NonNull
    public final SwitchCompat trackRecorderLogSwitch;

    /**
     * The five action buttons, like the switches above, are found by requireView from snake_case
     * IDs such as R.id.first_action_button.
     */
    @NonNull
    public final AppCompatButton firstActionButton;

    @NonNull
    public final AppCompatButton secondActionButton;

    @NonNull
    public final AppCompatButton thirdActionButton;

    @NonNull
    public final AppCompatButton fourthActionButton;

    @NonNull
    public final AppCompatButton fifthActionButton;

    /**
     * The first twenty parameters are stored unchecked. The lookups that follow run only after
     * those assignments, on the given rootView, and the first missing ID throws, so no instance is
     * returned.
     */
    public FragmentDevToolsBinding(@NonNull NestedScrollView rootView, @NonNull CheckBox cbForceRewardVideo, @NonNull CheckBox cbWhiteList, @NonNull CheckBox configLog, @NonNull CheckBox configQaPerformance, @NonNull CheckBox effectCapture, @NonNull CheckBox effectPackage, @NonNull CheckBox effectVersion, @NonNull CheckBox forceSwDecode, @NonNull CheckBox forceSwEncode, @NonNull AppCompatButton mockDeviceId, @NonNull AppCompatButton mockOAID, @NonNull RadioGroup opsEnvGroup, @NonNull RadioGroup opsUrlEnvGroup, @NonNull RadioGroup opsUrlRegionGroup, @NonNull AppCompatButton recordException, @NonNull AppCompatButton restoreDeviceId, @NonNull AppCompatButton restoreOAID, @NonNull CheckBox virtualVipState, @NonNull RadioGroup virtualVipStateGroup) {
        this.rootView = rootView;
        this.cbForceRewardVideo = cbForceRewardVideo;
        this.cbWhiteList = cbWhiteList;
        this.configLog = configLog;
        this.configQaPerformance = configQaPerformance;
        this.effectCapture = effectCapture;
        this.effectPackage = effectPackage;
        this.effectVersion = effectVersion;
        this.forceSwDecode = forceSwDecode;
        this.forceSwEncode = forceSwEncode;
        this.mockDeviceId = mockDeviceId;
        this.mockOAID = mockOAID;
        this.opsEnvGroup = opsEnvGroup;
        this.opsUrlEnvGroup = opsUrlEnvGroup;
        this.opsUrlRegionGroup = opsUrlRegionGroup;
        this.recordException = recordException;
        this.restoreDeviceId = restoreDeviceId;
        this.restoreOAID = restoreOAID;
        this.virtualVipState = virtualVipState;
        this.virtualVipStateGroup = virtualVipStateGroup;
        // Each requireView infers T from the field type, so a view with this ID that is not a
        // SwitchCompat fails with ClassCastException at the assignment.
        this.qaPerformanceSwitch = requireView(rootView, R.id.qa_performance_switch);
        this.miniWindowMonitorSwitch = requireView(rootView, R.id.mini_window_monitor_switch);
        this.simpleDebugSwitch = requireView(rootView, R.id.simple_debug_switch);
        this.playerDebugSwitch = requireView(rootView, R.id.player_debug_switch);
        this.playerErrorReportSwitch = requireView(rootView, R.id.player_error_report_switch);
        this.showLongImagePreviewSwitch = requireView(rootView, R.id.show_long_image_preview_switch);
        this.webpDebugSwitch = requireView(rootView, R.id.webp_debug_switch);
        this.effectDebugSwitch = requireView(rootView, R.id.effect_debug_switch);
        this.projectsDebugSwitch = requireView(rootView, R.id.projects_debug_switch);
        this.trackRecorderLogSwitch = requireView(rootView, R.id.track_recorder_log_switch);
        // Checked after all ten switches, so a missing first_action_button is reported only when
        // every switch was found.
        this.firstActionButton = requireView(rootView, R.id.first_action_button);
        this.secondActionButton = requireView(rootView, R.id.second_action_button);
        this.thirdActionButton = requireView(rootView, R.id.third_action_button);
        this.fourthActionButton = requireView(rootView, R.id.fourth_action_button);
        this.fifthActionButton = requireView(rootView, R.id.fifth_action_button);
    }

    /**
     * Gives bind()'s contract one call at a time: it returns the found view or throws at once. No
     * shared id variable is needed because each call carries its own ID.
     */
    @NonNull
    private static <T extends View> T requireView(@NonNull View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // The message format matches bind(); for example, a missing webpDebugSwitch gives a
            // message ending in id/webp_debug_switch.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }

    /**
     * Returns the same NestedScrollView for the binding's whole life, since every field is final.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDevToolsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root is inflated detached and without layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDevToolsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the return value as the layout root, which bind() needs. A
        // given parent only supplies layout params until the addView below.
        View root = inflater.inflate(R.layout.fragment_dev_tools, parent, false);
        // When this is true, parent must be non-null because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDevToolsBinding bind(@NonNull View rootView) {
        // Holds each ID just before its lookup, so after a break it names the view that was
        // missing.
        int id;
        // Covers only the nineteen constructor arguments. The switches and action buttons are
        // checked afterwards inside the constructor, so they are reported only once all nineteen
        // exist.
        missingId: {
            id = R.id.cbForceRewardVideo;
            CheckBox cbForceRewardVideo = ViewBindings.findChildViewById(rootView, id);
            if (cbForceRewardVideo == null) {
                break missingId;
            }
            id = R.id.cbWhiteList;
            CheckBox cbWhiteList = ViewBindings.findChildViewById(rootView, id);
            if (cbWhiteList == null) {
                break missingId;
            }
            id = R.id.config_log;
            CheckBox configLog = ViewBindings.findChildViewById(rootView, id);
            if (configLog == null) {
                break missingId;
            }
            id = R.id.config_qa_performance;
            CheckBox configQaPerformance = ViewBindings.findChildViewById(rootView, id);
            if (configQaPerformance == null) {
                break missingId;
            }
            id = R.id.effect_capture;
            CheckBox effectCapture = ViewBindings.findChildViewById(rootView, id);
            if (effectCapture == null) {
                break missingId;
            }
            id = R.id.effect_package;
            CheckBox effectPackage = ViewBindings.findChildViewById(rootView, id);
            if (effectPackage == null) {
                break missingId;
            }
            id = R.id.effect_version;
            CheckBox effectVersion = ViewBindings.findChildViewById(rootView, id);
            if (effectVersion == null) {
                break missingId;
            }
            id = R.id.forceSwDecode;
            CheckBox forceSwDecode = ViewBindings.findChildViewById(rootView, id);
            if (forceSwDecode == null) {
                break missingId;
            }
            id = R.id.forceSwEncode;
            CheckBox forceSwEncode = ViewBindings.findChildViewById(rootView, id);
            if (forceSwEncode == null) {
                break missingId;
            }
            id = R.id.mockDeviceId;
            AppCompatButton mockDeviceId = ViewBindings.findChildViewById(rootView, id);
            if (mockDeviceId == null) {
                break missingId;
            }
            id = R.id.mockOAID;
            AppCompatButton mockOAID = ViewBindings.findChildViewById(rootView, id);
            if (mockOAID == null) {
                break missingId;
            }
            // Typed as RadioGroup; a view of another class under ops_env_group throws
            // ClassCastException on this assignment.
            id = R.id.ops_env_group;
            RadioGroup opsEnvGroup = ViewBindings.findChildViewById(rootView, id);
            if (opsEnvGroup == null) {
                break missingId;
            }
            id = R.id.ops_url_env_group;
            RadioGroup opsUrlEnvGroup = ViewBindings.findChildViewById(rootView, id);
            if (opsUrlEnvGroup == null) {
                break missingId;
            }
            id = R.id.ops_url_region_group;
            RadioGroup opsUrlRegionGroup = ViewBindings.findChildViewById(rootView, id);
            if (opsUrlRegionGroup == null) {
                break missingId;
            }
            id = R.id.record_exception;
            AppCompatButton recordException = ViewBindings.findChildViewById(rootView, id);
            if (recordException == null) {
                break missingId;
            }
            id = R.id.restoreDeviceId;
            AppCompatButton restoreDeviceId = ViewBindings.findChildViewById(rootView, id);
            if (restoreDeviceId == null) {
                break missingId;
            }
            id = R.id.restoreOAID;
            AppCompatButton restoreOAID = ViewBindings.findChildViewById(rootView, id);
            if (restoreOAID == null) {
                break missingId;
            }
            id = R.id.virtual_vip_state;
            CheckBox virtualVipState = ViewBindings.findChildViewById(rootView, id);
            if (virtualVipState == null) {
                break missingId;
            }
            id = R.id.virtual_vip_state_group;
            RadioGroup virtualVipStateGroup = ViewBindings.findChildViewById(rootView, id);
            if (virtualVipStateGroup == null) {
                break missingId;
            }
            // The cast requires the layout root to be a NestedScrollView; this constructor call
            // then runs the fifteen further lookups.
            return new FragmentDevToolsBinding((NestedScrollView) rootView, cbForceRewardVideo, cbWhiteList, configLog, configQaPerformance, effectCapture, effectPackage, effectVersion, forceSwDecode, forceSwEncode, mockDeviceId, mockOAID, opsEnvGroup, opsUrlEnvGroup, opsUrlRegionGroup, recordException, restoreDeviceId, restoreOAID, virtualVipState, virtualVipStateGroup);
        }
        // Only the first missing ID is named. With both mockOAID and record_exception absent, the
        // message ends in id/mockOAID because mockOAID is checked earlier.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
