/*
 * Maps each layout resource name to the int ID that Android layout APIs such as
 * Activity.setContentView and LayoutInflater.inflate take. Each field holds a distinct value, so
 * an ID resolves to exactly one layout, and the values increase down the list. The class only
 * stores numbers: it neither inflates anything nor checks that an ID reaches an API that expects a
 * layout. None of the fields is final, so each read happens at run time, and a reassignment would
 * affect every later caller in the process.
 */
package ai.cyvevia.video;

public final class R$layout {
    /**
     * activity_album (2131558428) and activity_album_layout (2131558429) are two separate
     * resources. Choose by the exact field name: findViewById on a tree inflated from the wrong
     * one returns null for views that only the other layout has.
     */
    public static int activity_album = 2131558428;
    public static int activity_album_layout = 2131558429;
    public static int activity_main = 2131558431;
    public static int activity_particle = 2131558432;
    public static int activity_qr_scan = 2131558433;
    public static int activity_share_project_result = 2131558434;
    public static int activity_splash_layout = 2131558435;
    public static int activity_vip_purchase = 2131558436;
    public static int activity_vip_state = 2131558437;
    public static int activity_web_view = 2131558438;
    public static int composition_navigation_layout = 2131558439;
    public static int create_preset_layer = 2131558440;
    public static int cutout_color_switch_layout = 2131558442;
    public static int cutout_edit_guide_layout = 2131558443;
    public static int cutout_guide_view_layout = 2131558444;
    public static int cutout_player_operation_left_layout = 2131558445;
    public static int cutout_player_operation_right_layout = 2131558446;
    public static int cutout_progress_view_layout = 2131558447;
    public static int cutout_tracking_view_layout = 2131558448;
    /**
     * Nothing in this class ties a dialog_ field to a dialog. It is a layout ID like the others,
     * and the caller decides what container the inflated views go into.
     */
    public static int dialog_coming_soon = 2131558465;
    public static int dialog_default_login = 2131558466;
    public static int dialog_dynamic_blur = 2131558469;
    public static int dialog_effect_search_fragment = 2131558470;
    public static int dialog_expand_cloud_space = 2131558471;
    public static int dialog_frame_color_selection = 2131558472;
    public static int dialog_home_operation = 2131558473;
    public static int dialog_huawei_login = 2131558474;
    public static int dialog_huawei_login_test = 2131558475;
    public static int dialog_import_setting_layout = 2131558476;
    public static int dialog_interpolation_cut = 2131558477;
    public static int dialog_motion_blur_small = 2131558478;
    public static int dialog_new_user_login_welfare = 2131558479;
    public static int dialog_pay_list = 2131558480;
    public static int dialog_project_action_list = 2131558481;
    public static int dialog_redeem_code = 2131558482;
    public static int dialog_replace_result_layout = 2131558483;
    public static int dialog_resolution_selection = 2131558484;
    public static int dialog_reward_success = 2131558485;
    public static int dialog_reward_video = 2131558486;
    public static int dialog_speed_functions = 2131558489;
    public static int dialog_subscribe_detainment = 2131558490;
    public static int dialog_svip_purchase_prompt = 2131558491;
    public static int dialog_template_detail = 2131558492;
    public static int dialog_template_query = 2131558493;
    public static int dialog_user_binding = 2131558494;
    public static int dialog_user_login = 2131558495;
    public static int edit_cutout_operation_view_layout = 2131558499;
    /**
     * fragment_album (2131558510) and activity_album (2131558428) are unrelated IDs; similar names
     * under different prefixes never share a value here.
     */
    public static int fragment_album = 2131558510;
    public static int fragment_base_common_player_layout = 2131558511;
    public static int fragment_camera = 2131558512;
    public static int fragment_cloud_projects = 2131558513;
    public static int fragment_create_preset = 2131558514;
    public static int fragment_curve_speed_layout = 2131558515;
    public static int fragment_cutout = 2131558516;
    public static int fragment_default_subscribe = 2131558517;
    public static int fragment_edit_import_setting = 2131558519;
    public static int fragment_editor_layout = 2131558520;
    public static int fragment_fix_rolling_shutter_effect_layout = 2131558521;
    public static int fragment_guide_layout = 2131558522;
    public static int fragment_home_layout = 2131558523;
    public static int fragment_import_preset = 2131558524;
    public static int fragment_initialize_project_layout = 2131558525;
    public static int fragment_interpolation = 2131558526;
    public static int fragment_linear_speed_layout = 2131558527;
    public static int fragment_main = 2131558528;
    public static int fragment_native_projects = 2131558529;
    public static int fragment_notice = 2131558530;
    public static int fragment_playground = 2131558531;
    public static int fragment_preset_panel = 2131558532;
    public static int fragment_preset_panel_remote = 2131558533;
    public static int fragment_project_import = 2131558534;
    public static int fragment_reelsmart_motion_blur_layout = 2131558535;
    public static int fragment_resource_picker = 2131558536;
    public static int fragment_resource_replace = 2131558537;
    public static int fragment_setting_layout = 2131558538;
    public static int fragment_share = 2131558539;
    public static int fragment_super_pic_resolution_layout = 2131558540;
    public static int fragment_super_video_resolution_layout = 2131558541;
    public static int fragment_upgrade_svip = 2131558542;
    public static int fragment_webview_layout = 2131558543;
    public static int guide_frame_label_layout = 2131558544;
    public static int item_audio_list = 2131558558;
    public static int item_build_in_curve_points = 2131558559;
    public static int item_camera_list = 2131558560;
    /**
     * item_copy_effect and item_copy_effect_footer are two independent layouts whose IDs differ by
     * one, as are item_used_effect and item_used_effect_footer, so code showing both must inflate
     * each by its own ID.
     */
    public static int item_copy_effect = 2131558561;
    public static int item_copy_effect_footer = 2131558562;
    public static int item_copyright_layout = 2131558563;
    public static int item_curve_item = 2131558564;
    public static int item_effect_layout_with_mark_line = 2131558565;
    public static int item_effect_param_channel_mapping = 2131558566;
    public static int item_effect_param_color = 2131558567;
    public static int item_effect_param_edit = 2131558568;
    public static int item_effect_param_range = 2131558569;
    public static int item_effect_param_switch = 2131558570;
    public static int item_effect_param_text = 2131558571;
    public static int item_effect_param_triple_range = 2131558572;
    public static int item_function_entry = 2131558573;
    public static int item_home_notice = 2131558576;
    public static int item_home_notice_minor = 2131558577;
    public static int item_juice_setting = 2131558578;
    public static int item_layer_function_layout = 2131558579;
    public static int item_layer_rename = 2131558580;
    public static int item_pay = 2131558581;
    public static int item_preset = 2131558582;
    public static int item_preset_mask = 2131558583;
    public static int item_privilege_layout = 2131558584;
    public static int item_raito_list = 2131558585;
    public static int item_replace_media = 2131558586;
    public static int item_replace_particle = 2131558587;
    public static int item_replace_resource = 2131558588;
    public static int item_replace_resource_image_tag = 2131558589;
    /**
     * item_replace_resource_result is separate from dialog_replace_result_layout (2131558483),
     * even though both names mention a replace result.
     */
    public static int item_replace_resource_result = 2131558590;
    public static int item_replace_resource_text_tag = 2131558591;
    public static int item_search_history = 2131558592;
    public static int item_share_project_header = 2131558593;
    public static int item_subscribe_placeholder = 2131558594;
    public static int item_subscribe_plan_layout = 2131558595;
    public static int item_svip_privilege_layout = 2131558596;
    public static int item_tab_view = 2131558597;
    public static int item_track_detail_layout = 2131558598;
    public static int item_used_effect = 2131558599;
    public static int item_used_effect_footer = 2131558600;
    public static int layout_audio_fade_adjust = 2131558601;
    public static int layout_audio_volum_adjust = 2131558602;
    public static int layout_camera_list = 2131558603;
    public static int layout_cloud_space = 2131558604;
    public static int layout_color_palette_views = 2131558605;
    public static int layout_color_ring_views = 2131558606;
    public static int layout_color_selector_combine_view = 2131558607;
    public static int layout_composition_level_item = 2131558608;
    public static int layout_compositional_input = 2131558609;
    public static int layout_copy_effects_view = 2131558610;
    public static int layout_creation_button = 2131558611;
    public static int layout_curve_function_view = 2131558612;
    public static int layout_dialog_prerender_loading = 2131558615;
    public static int layout_draggable_close_tips = 2131558617;
    public static int layout_edit_navigation_bar = 2131558618;
    public static int layout_effect_action_popup_view = 2131558619;
    public static int layout_effect_function = 2131558620;
    public static int layout_effect_param_view = 2131558621;
    public static int layout_empty_projects = 2131558622;
    public static int layout_hw_subscribe_link_section = 2131558625;
    public static int layout_import_lut_hint = 2131558626;
    public static int layout_import_lut_item = 2131558627;
    public static int layout_layer_detailed_editing_view = 2131558629;
    public static int layout_layer_effects_view = 2131558630;
    public static int layout_navigation_bar = 2131558631;
    public static int layout_observer_camera_transform_view = 2131558632;
    public static int layout_output_config_view = 2131558633;
    public static int layout_permission_declare = 2131558634;
    public static int layout_preset_list = 2131558635;
    public static int layout_preset_tab = 2131558636;
    public static int layout_project_import_list_item_view = 2131558637;
    public static int layout_project_list_item_view = 2131558638;
    public static int layout_project_list_template_view = 2131558639;
    public static int layout_project_share_layer = 2131558640;
    public static int layout_project_unlock_mask = 2131558641;
    public static int layout_project_upload_loading = 2131558642;
    public static int layout_replace_resource_selection_indicator = 2131558643;
    public static int layout_share_project_operate_item = 2131558644;
    public static int layout_simple_code_card = 2131558645;
    public static int layout_slider_view = 2131558646;
    public static int layout_sptr_params_input_view = 2131558647;
    public static int layout_subscribe_link_section = 2131558648;
    public static int layout_subscribe_product_section = 2131558649;
    public static int layout_subscribe_title = 2131558650;
    public static int layout_textinput_view = 2131558651;
    public static int layout_time_remapping = 2131558652;
    public static int layout_transform_function = 2131558653;
    public static int layout_upgrade_vip = 2131558654;
    public static int layout_value_slider_view = 2131558655;
    public static int layout_vip_right_item = 2131558656;
    public static int layout_vip_right_pager = 2131558657;
    public static int linear_speed_play_operation = 2131558658;
    public static int mix_mode_item = 2131558678;
    public static int mix_mode_panel_layout = 2131558679;
    public static int none_caps_tab_layout = 2131558712;
    public static int output_loading_layout = 2131558728;
    public static int page_guide_layout = 2131558729;
    public static int pop_view_video_intercept = 2131558730;
    public static int popup_binding = 2131558731;
    public static int replace_common_item = 2131558732;
    public static int replace_loading_layout = 2131558733;
    public static int shape_panel_layout = 2131558737;
    public static int super_resolution_number_view = 2131558739;
    public static int tab_bar_item = 2131558741;
    public static int transform_tool_bar_layout = 2131558742;
    public static int view_effect_hsl_param_list = 2131558745;
    public static int view_material_package_mask = 2131558746;
    public static int view_user_edit_text = 2131558747;

    /**
     * The private constructor prevents instances; the class is read only through its static
     * fields.
     */
    private R$layout() {
    }
}
