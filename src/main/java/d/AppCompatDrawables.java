/*
 * Holds a fixed table of named int constants and nothing else: there are no methods, no instances
 * and no mutable state. The fields fall into two groups that differ only in how Java treats them.
 * Fields initialized on their declaration are compile-time constants, while bare declarations get
 * their values in the static initializer at the end and are read at run time. Together the groups
 * use each value from 2131230782 through 2131230859 exactly once, and the remaining fields take
 * 2131230863 through 2131230870 and three higher values, so no two fields share a value.
 */
package d;

/**
 * Being abstract, the class cannot be instantiated, so callers only read its static fields; a
 * subclass would inherit nothing but those fields.
 */
public abstract class AppCompatDrawables {

    /**
     * These are blank finals, not constant expressions. Another class reading one loads the value
     * at run time, which first runs this class's static initializer, so a changed value takes
     * effect without recompiling the readers. They cannot serve as switch case labels or
     * annotation element values.
     */
    public static final int abc_ab_share_pack_mtrl_alpha;
    public static final int abc_btn_borderless_material;
    public static final int abc_btn_check_material;
    public static final int abc_btn_check_material_anim;
    public static final int abc_btn_colored_material;
    public static final int abc_btn_default_mtrl_shape;
    public static final int abc_btn_radio_material;
    public static final int abc_btn_radio_material_anim;
    public static final int abc_cab_background_internal_bg;
    public static final int abc_cab_background_top_material;
    public static final int abc_cab_background_top_mtrl_alpha;
    public static final int abc_dialog_material_background;
    public static final int abc_edit_text_material;
    public static final int abc_ic_commit_search_api_mtrl_alpha;
    public static final int abc_ic_menu_copy_mtrl_am_alpha;
    public static final int abc_ic_menu_cut_mtrl_alpha;
    public static final int abc_ic_menu_paste_mtrl_am_alpha;
    public static final int abc_ic_menu_selectall_mtrl_alpha;
    public static final int abc_ic_menu_share_mtrl_alpha;
    public static final int abc_list_divider_mtrl_alpha;
    public static final int abc_menu_hardkey_panel_mtrl_mult;
    public static final int abc_popup_background_mtrl_mult;
    public static final int abc_ratingbar_indicator_material;
    public static final int abc_ratingbar_material;
    public static final int abc_ratingbar_small_material;
    public static final int abc_seekbar_thumb_material;
    public static final int abc_seekbar_tick_mark_material;
    public static final int abc_seekbar_track_material;
    public static final int abc_spinner_mtrl_am_alpha;
    public static final int abc_spinner_textfield_background_material;
    public static final int abc_star_black_48dp;
    public static final int abc_star_half_black_48dp;
    public static final int abc_switch_thumb_material;
    public static final int abc_switch_track_mtrl_alpha;
    public static final int abc_tab_indicator_material;
    public static final int abc_text_cursor_material;
    public static final int abc_text_select_handle_left_mtrl;
    public static final int abc_text_select_handle_middle_mtrl;
    public static final int abc_text_select_handle_right_mtrl;
    public static final int abc_textfield_activated_mtrl_alpha;
    public static final int abc_textfield_default_mtrl_alpha;
    public static final int abc_textfield_search_activated_mtrl_alpha;
    public static final int abc_textfield_search_default_mtrl_alpha;
    public static final int abc_textfield_search_material;

    /**
     * Each field from here on is a constant variable. javac copies its value into every class that
     * reads it, so changing a value here leaves already compiled readers holding the old number
     * until they are recompiled. Reading one of these fields does not trigger initialization of
     * this class, and unlike the blank finals they can be used as switch case labels.
     */
    public static final int abc_action_bar_item_background_material = 2131230783;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230787;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230788;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230793;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230794;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230795;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230796;
    public static final int abc_control_background_material = 2131230800;
    public static final int abc_ic_ab_back_material = 2131230803;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230804;
    public static final int abc_ic_clear_material = 2131230805;
    public static final int abc_ic_go_search_api_material = 2131230807;
    public static final int abc_ic_menu_overflow_material = 2131230810;
    public static final int abc_ic_search_api_material = 2131230814;
    public static final int abc_ic_voice_search_api_material = 2131230815;
    public static final int abc_item_background_holo_dark = 2131230816;
    public static final int abc_item_background_holo_light = 2131230817;
    public static final int abc_list_divider_material = 2131230818;
    public static final int abc_list_focused_holo = 2131230820;
    public static final int abc_list_longpressed_holo = 2131230821;
    public static final int abc_list_pressed_holo_dark = 2131230822;
    public static final int abc_list_pressed_holo_light = 2131230823;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230824;
    public static final int abc_list_selector_background_transition_holo_light = 2131230825;
    public static final int abc_list_selector_disabled_holo_dark = 2131230826;
    public static final int abc_list_selector_disabled_holo_light = 2131230827;
    public static final int abc_list_selector_holo_dark = 2131230828;
    public static final int abc_list_selector_holo_light = 2131230829;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230835;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230836;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230837;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230838;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230839;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230850;
    /**
     * These values continue after a gap: no field uses 2131230860 to 2131230862, and 2131230863 to
     * 2131230870 are taken here in order.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230863;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230864;
    public static final int btn_checkbox_unchecked_mtrl = 2131230865;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230866;
    public static final int btn_radio_off_mtrl = 2131230867;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230868;
    public static final int btn_radio_on_mtrl = 2131230869;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230870;
    /**
     * The last three fields sit far above the rest, and 2131231245 between the first and second of
     * them is not used by any field.
     */
    public static final int test_level_drawable = 2131231244;
    public static final int tooltip_frame_dark = 2131231246;
    public static final int tooltip_frame_light = 2131231247;

    static {
        // Java requires each blank final above to be assigned exactly once before this block
        // completes, so dropping an assignment or adding a second one is a compile error. No
        // assignment reads another field, so the order of these lines does not change any result.
        abc_ab_share_pack_mtrl_alpha = 2131230782;
        // The two groups interleave. This block assigns 2131230782, the constant group starts at
        // 2131230783, and this line resumes at 2131230784, so any new value must be checked
        // against both groups to stay unique.
        abc_btn_borderless_material = 2131230784;
        abc_btn_check_material = 2131230785;
        abc_btn_check_material_anim = 2131230786;
        abc_btn_colored_material = 2131230789;
        abc_btn_default_mtrl_shape = 2131230790;
        abc_btn_radio_material = 2131230791;
        abc_btn_radio_material_anim = 2131230792;
        abc_cab_background_internal_bg = 2131230797;
        abc_cab_background_top_material = 2131230798;
        abc_cab_background_top_mtrl_alpha = 2131230799;
        abc_dialog_material_background = 2131230801;
        abc_edit_text_material = 2131230802;
        abc_ic_commit_search_api_mtrl_alpha = 2131230806;
        abc_ic_menu_copy_mtrl_am_alpha = 2131230808;
        abc_ic_menu_cut_mtrl_alpha = 2131230809;
        abc_ic_menu_paste_mtrl_am_alpha = 2131230811;
        abc_ic_menu_selectall_mtrl_alpha = 2131230812;
        abc_ic_menu_share_mtrl_alpha = 2131230813;
        abc_list_divider_mtrl_alpha = 2131230819;
        abc_menu_hardkey_panel_mtrl_mult = 2131230830;
        abc_popup_background_mtrl_mult = 2131230831;
        abc_ratingbar_indicator_material = 2131230832;
        abc_ratingbar_material = 2131230833;
        abc_ratingbar_small_material = 2131230834;
        abc_seekbar_thumb_material = 2131230840;
        abc_seekbar_tick_mark_material = 2131230841;
        abc_seekbar_track_material = 2131230842;
        abc_spinner_mtrl_am_alpha = 2131230843;
        abc_spinner_textfield_background_material = 2131230844;
        abc_star_black_48dp = 2131230845;
        abc_star_half_black_48dp = 2131230846;
        abc_switch_thumb_material = 2131230847;
        abc_switch_track_mtrl_alpha = 2131230848;
        abc_tab_indicator_material = 2131230849;
        abc_text_cursor_material = 2131230851;
        abc_text_select_handle_left_mtrl = 2131230852;
        abc_text_select_handle_middle_mtrl = 2131230853;
        abc_text_select_handle_right_mtrl = 2131230854;
        abc_textfield_activated_mtrl_alpha = 2131230855;
        abc_textfield_default_mtrl_alpha = 2131230856;
        abc_textfield_search_activated_mtrl_alpha = 2131230857;
        abc_textfield_search_default_mtrl_alpha = 2131230858;
        abc_textfield_search_material = 2131230859;
    }
}
