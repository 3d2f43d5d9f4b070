/*
 * Maps layout names to fixed int identifiers as public static final int constants, with no methods
 * or state. Every value begins 0x7F0C and the values rise down the list, so each is distinct here
 * and differs from every value in DrawableResources, which all begin 0x7F08.
 */
package app.resources;

public final class LayoutResources {
  public static final int abc_action_bar_title_item = 0x7F0C0000;

  public static final int abc_action_bar_up_container = 0x7F0C0001;

  public static final int abc_action_menu_item_layout = 0x7F0C0002;

  public static final int abc_action_menu_layout = 0x7F0C0003;

  public static final int abc_action_mode_bar = 0x7F0C0004;

  public static final int abc_action_mode_close_item_material = 0x7F0C0005;

  public static final int abc_activity_chooser_view = 0x7F0C0006;

  public static final int abc_activity_chooser_view_list_item = 0x7F0C0007;

  public static final int abc_alert_dialog_button_bar_material = 0x7F0C0008;

  public static final int abc_alert_dialog_material = 0x7F0C0009;

  public static final int abc_alert_dialog_title_material = 0x7F0C000A;

  public static final int abc_cascading_menu_item_layout = 0x7F0C000B;

  public static final int abc_dialog_title_material = 0x7F0C000C;

  public static final int abc_expanded_menu_layout = 0x7F0C000D;

  public static final int abc_list_menu_item_checkbox = 0x7F0C000E;

  public static final int abc_list_menu_item_icon = 0x7F0C000F;

  public static final int abc_list_menu_item_layout = 0x7F0C0010;

  public static final int abc_list_menu_item_radio = 0x7F0C0011;

  public static final int abc_popup_menu_header_item_layout = 0x7F0C0012;

  public static final int abc_popup_menu_item_layout = 0x7F0C0013;

  public static final int abc_screen_content_include = 0x7F0C0014;

  public static final int abc_screen_simple = 0x7F0C0015;

  public static final int abc_screen_simple_overlay_action_mode = 0x7F0C0016;

  public static final int abc_screen_toolbar = 0x7F0C0017;

  public static final int abc_search_dropdown_item_icons_2line = 0x7F0C0018;

  public static final int abc_search_view = 0x7F0C0019;

  public static final int abc_select_dialog_material = 0x7F0C001A;

  public static final int abc_tooltip = 0x7F0C001B;

  /**
   * The value jumps from 0x7F0C001B to 0x7F0C0029, skipping thirteen values, so ids from here on
   * cannot be found by counting from abc_tooltip.
   */
  public static final int custom_dialog = 0x7F0C0029;

  /**
   * A further jump, from 0x7F0C0029 to 0x7F0C0086, skips 92 values.
   */
  public static final int notification_action = 0x7F0C0086;

  public static final int notification_action_tombstone = 0x7F0C0087;

  public static final int notification_template_custom_big = 0x7F0C008F;

  public static final int notification_template_icon_group = 0x7F0C0090;

  public static final int notification_template_part_chronometer = 0x7F0C0094;

  public static final int notification_template_part_time = 0x7F0C0095;

  public static final int select_dialog_item_material = 0x7F0C009B;

  public static final int select_dialog_multichoice_material = 0x7F0C009C;

  public static final int select_dialog_singlechoice_material = 0x7F0C009D;

  /**
   * At 0x7F0C00A0 this is the highest value here. It follows 0x7F0C009D, skipping 0x7F0C009E and
   * 0x7F0C009F.
   */
  public static final int support_simple_spinner_dropdown_item = 0x7F0C00A0;
}
