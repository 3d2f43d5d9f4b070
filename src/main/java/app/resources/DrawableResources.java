/*
 * Maps drawable names to fixed int identifiers, one public static final int per name, with no
 * methods and no state beyond these constants. Callers read a field to get the number that stands
 * for that drawable elsewhere in the program. Every value here shares the upper half 0x7F08, and
 * the lower half rises down the list, so each value is distinct within the class. None of them
 * equals a value in LayoutResources, whose values all begin 0x7F0C.
 */
package app.resources;

/**
 * The annotation only silences unused-member warnings for this class and changes nothing at run
 * time. Each field is a static final int with a constant initializer, so Java treats it as a
 * compile-time constant. Using classes copy the number into their own bytecode, so a changed value
 * here reaches them only after they are recompiled. The fields can also serve as switch case
 * labels.
 */
@SuppressWarnings("unused")
public final class DrawableResources {
  /**
   * Values start at 0x7F080008 rather than 0x7F080000, and nothing lower is declared here, so code
   * must not assume the first field holds the lowest value the 0x7F08 range allows.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7F080008;

  public static final int abc_action_bar_item_background_material = 0x7F080009;

  public static final int abc_btn_borderless_material = 0x7F08000A;

  public static final int abc_btn_check_material = 0x7F08000B;

  public static final int abc_btn_check_material_anim = 0x7F08000C;

  /**
   * The trailing digits belong to the name only. The _000 and _015 fields hold the neighbouring
   * values 0x7F08000D and 0x7F08000E, and no part of either value is derived from those digits.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7F08000D;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7F08000E;

  public static final int abc_btn_colored_material = 0x7F08000F;

  public static final int abc_btn_default_mtrl_shape = 0x7F080010;

  public static final int abc_btn_radio_material = 0x7F080011;

  public static final int abc_btn_radio_material_anim = 0x7F080012;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7F080013;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7F080014;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7F080015;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7F080016;

  public static final int abc_cab_background_internal_bg = 0x7F080017;

  public static final int abc_cab_background_top_material = 0x7F080018;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7F080019;

  public static final int abc_control_background_material = 0x7F08001A;

  public static final int abc_dialog_material_background = 0x7F08001B;

  public static final int abc_edit_text_material = 0x7F08001C;

  public static final int abc_ic_ab_back_material = 0x7F08001D;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7F08001E;

  public static final int abc_ic_clear_material = 0x7F08001F;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7F080020;

  public static final int abc_ic_go_search_api_material = 0x7F080021;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7F080022;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7F080023;

  public static final int abc_ic_menu_overflow_material = 0x7F080024;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7F080025;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7F080026;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7F080027;

  public static final int abc_ic_search_api_material = 0x7F080028;

  public static final int abc_ic_star_black_16dp = 0x7F080029;

  public static final int abc_ic_star_black_36dp = 0x7F08002A;

  public static final int abc_ic_star_black_48dp = 0x7F08002B;

  public static final int abc_ic_star_half_black_16dp = 0x7F08002C;

  public static final int abc_ic_star_half_black_36dp = 0x7F08002D;

  public static final int abc_ic_star_half_black_48dp = 0x7F08002E;

  public static final int abc_ic_voice_search_api_material = 0x7F08002F;

  public static final int abc_item_background_holo_dark = 0x7F080030;

  public static final int abc_item_background_holo_light = 0x7F080031;

  public static final int abc_list_divider_material = 0x7F080032;

  public static final int abc_list_divider_mtrl_alpha = 0x7F080033;

  public static final int abc_list_focused_holo = 0x7F080034;

  public static final int abc_list_longpressed_holo = 0x7F080035;

  public static final int abc_list_pressed_holo_dark = 0x7F080036;

  public static final int abc_list_pressed_holo_light = 0x7F080037;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7F080038;

  public static final int abc_list_selector_background_transition_holo_light = 0x7F080039;

  public static final int abc_list_selector_disabled_holo_dark = 0x7F08003A;

  public static final int abc_list_selector_disabled_holo_light = 0x7F08003B;

  public static final int abc_list_selector_holo_dark = 0x7F08003C;

  public static final int abc_list_selector_holo_light = 0x7F08003D;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7F08003E;

  public static final int abc_popup_background_mtrl_mult = 0x7F08003F;

  public static final int abc_ratingbar_indicator_material = 0x7F080040;

  public static final int abc_ratingbar_material = 0x7F080041;

  public static final int abc_ratingbar_small_material = 0x7F080042;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7F080043;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7F080044;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7F080045;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7F080046;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7F080047;

  public static final int abc_seekbar_thumb_material = 0x7F080048;

  public static final int abc_seekbar_tick_mark_material = 0x7F080049;

  public static final int abc_seekbar_track_material = 0x7F08004A;

  public static final int abc_spinner_mtrl_am_alpha = 0x7F08004B;

  public static final int abc_spinner_textfield_background_material = 0x7F08004C;

  public static final int abc_switch_thumb_material = 0x7F08004D;

  public static final int abc_switch_track_mtrl_alpha = 0x7F08004E;

  /**
   * These two names differ only in suffix and hold the neighbouring values 0x7F08004F and
   * 0x7F080050. The low byte rolling from 4F to 50 is ordinary hex counting, not the start of a
   * new group.
   */
  public static final int abc_tab_indicator_material = 0x7F08004F;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7F080050;

  public static final int abc_text_cursor_material = 0x7F080051;

  public static final int abc_text_select_handle_left_mtrl_dark = 0x7F080052;

  public static final int abc_text_select_handle_left_mtrl_light = 0x7F080053;

  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7F080054;

  public static final int abc_text_select_handle_middle_mtrl_light = 0x7F080055;

  public static final int abc_text_select_handle_right_mtrl_dark = 0x7F080056;

  public static final int abc_text_select_handle_right_mtrl_light = 0x7F080057;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7F080058;

  public static final int abc_textfield_default_mtrl_alpha = 0x7F080059;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7F08005A;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7F08005B;

  public static final int abc_textfield_search_material = 0x7F08005C;

  public static final int abc_vector_test = 0x7F08005D;

  /**
   * The value jumps here from 0x7F08005D to 0x7F080063. The five values 0x5E through 0x62 are not
   * declared in this class, so ids are not contiguous and cannot be found by counting from a
   * neighbour.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7F080063;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7F080064;

  public static final int btn_checkbox_unchecked_mtrl = 0x7F080065;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7F080066;

  public static final int btn_radio_off_mtrl = 0x7F080067;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7F080068;

  public static final int btn_radio_on_mtrl = 0x7F080069;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7F08006A;

  /**
   * Another jump, from 0x7F08006A to 0x7F0800F6, skips 139 values.
   */
  public static final int notification_action_background = 0x7F0800F6;

  public static final int notification_bg = 0x7F0800F7;

  public static final int notification_bg_low = 0x7F0800F8;

  public static final int notification_bg_low_normal = 0x7F0800F9;

  public static final int notification_bg_low_pressed = 0x7F0800FA;

  public static final int notification_bg_normal = 0x7F0800FB;

  public static final int notification_bg_normal_pressed = 0x7F0800FC;

  public static final int notification_icon_background = 0x7F0800FD;

  public static final int notification_template_icon_bg = 0x7F0800FE;

  public static final int notification_template_icon_low_bg = 0x7F0800FF;

  public static final int notification_tile_bg = 0x7F080100;

  public static final int notify_panel_notification_icon_bg = 0x7F080101;

  /**
   * The value jumps from 0x7F080101 to 0x7F08010E, skipping the twelve values 0x102 through 0x10D.
   */
  public static final int tooltip_frame_dark = 0x7F08010E;

  /**
   * At 0x7F08010F this is the highest value here. Any new entry must hold a number that no other
   * field uses, because a caller holding only the int could not tell two names with the same value
   * apart.
   */
  public static final int tooltip_frame_light = 0x7F08010F;
}
