/*
 * Gives code outside the generated R class one import for view ids: every constant copies the R.id
 * field of the same name, so renaming or removing a layout id stops this interface from compiling
 * until the matching constant is changed too. Interface fields are implicitly public, static and
 * final, so importers and implementers read them as plain constants.
 */
package app;

import com.zenvivel.bed_time_stories.R;

/**
 * View ids used through ViewIds, each the R.id value of the same name.
 */
public interface ViewIds {
    /**
     * AppStart's click and type steps take these same names, because it looks ids up by resource
     * entry name instead of through these constants.
     */
    public static final int add_category = R.id.add_category;
    public static final int bt_add_connection = R.id.bt_add_connection;
    public static final int bt_language = R.id.bt_language;
    public static final int bt_logout = R.id.bt_logout;
    public static final int bt_loved_ones = R.id.bt_loved_ones;
    public static final int bt_negative = R.id.bt_negative;
    public static final int bt_notification = R.id.bt_notification;
    public static final int bt_positive = R.id.bt_positive;
    public static final int bt_profile = R.id.bt_profile;
    public static final int bt_public_stories = R.id.bt_public_stories;
    /**
     * UploadStoryFailureListener writes progress text onto this button and sets it back to 0% when
     * an upload fails.
     */
    public static final int bt_record = R.id.bt_record;
    public static final int bt_report = R.id.bt_report;
    public static final int bt_share = R.id.bt_share;
    public static final int bt_submit = R.id.bt_submit;
    public static final int bt_update = R.id.bt_update;
    /**
     * btnSubmit, bt_submit and submit are three separate resources with separate ids, so looking
     * up one never finds a view that carries another.
     */
    public static final int btnSubmit = R.id.btnSubmit;
    public static final int cp_cardview = R.id.cp_cardview;
    public static final int cp_pbar = R.id.cp_pbar;
    public static final int cp_title = R.id.cp_title;
    /**
     * etEmail and et_email are likewise two distinct ids, and each matches only the layout that
     * declares it.
     */
    public static final int etEmail = R.id.etEmail;
    public static final int etPassword = R.id.etPassword;
    public static final int et_author_name = R.id.et_author_name;
    public static final int et_change_password = R.id.et_change_password;
    public static final int et_email = R.id.et_email;
    public static final int et_name = R.id.et_name;
    public static final int et_phone = R.id.et_phone;
    public static final int et_story_name = R.id.et_story_name;
    public static final int fab = R.id.fab;
    public static final int header_text = R.id.header_text;
    public static final int iv_category = R.id.iv_category;
    public static final int iv_play = R.id.iv_play;
    public static final int ll_container = R.id.ll_container;
    public static final int login = R.id.login;
    public static final int menuImage = R.id.menuImage;
    public static final int player_banner = R.id.player_banner;
    public static final int player_view = R.id.player_view;
    public static final int record = R.id.record;
    public static final int rlEmpty = R.id.rlEmpty;
    public static final int rl_fast_forward = R.id.rl_fast_forward;
    public static final int rl_fast_previous = R.id.rl_fast_previous;
    public static final int rl_next = R.id.rl_next;
    public static final int rl_play = R.id.rl_play;
    public static final int rl_previous = R.id.rl_previous;
    public static final int rl_progress = R.id.rl_progress;
    public static final int rl_submit_view = R.id.rl_submit_view;
    public static final int rv_category = R.id.rv_category;
    public static final int rv_connections = R.id.rv_connections;
    public static final int rv_playlist = R.id.rv_playlist;
    public static final int seekbar = R.id.seekbar;
    public static final int signup = R.id.signup;
    public static final int submit = R.id.submit;
    public static final int tv_alert_message = R.id.tv_alert_message;
    public static final int tv_alert_title = R.id.tv_alert_title;
    public static final int tv_category_name = R.id.tv_category_name;
    public static final int tv_end = R.id.tv_end;
    public static final int tv_start = R.id.tv_start;
    public static final int tv_story_name = R.id.tv_story_name;
    public static final int tv_timer = R.id.tv_timer;
    /**
     * Spelled exactly as the layout resource is; the upload failure listener writes its failure
     * message here, so a spelling change must be made on both sides at once.
     */
    public static final int tv_uplaod_label = R.id.tv_uplaod_label;
    public static final int view_public_stories = R.id.view_public_stories;
}
