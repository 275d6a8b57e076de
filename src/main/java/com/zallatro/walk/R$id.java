/*
 * Declares a fixed table of named int constants and nothing else: no methods, no instance state
 * and no logic run at load time beyond the constant values. Every value shares the high half
 * 0x7f08, and the low half rises by one from each constant to the next, from 0x0000 for the first
 * to 0x0287 for the last. That gives 648 distinct values, so no two names ever map to the same
 * number. Code elsewhere refers to these names rather than to the raw numbers. Because each field
 * is a static final int with a literal initializer, it is a compile-time constant. The Java
 * compiler copies the number into any class that reads it, instead of looking it up here at run
 * time.
 */
package com.zallatro.walk;

/**
 * The class is final, so it cannot be subclassed, and all it holds is static fields. An instance,
 * if one were made through the implicit constructor, would carry no data of its own.
 */
public final class R$id {
    /**
     * The base value 0x7f080000 is 2130706432 plus 524288, which is 2131230720 in decimal. Its top
     * bit is clear, so this and every later value stays a positive int; the largest is 0x7f080287,
     * still well below Integer.MAX_VALUE.
     */
    public static final int ALT = 0x7f080000;
    /**
     * The four names with this prefix take the consecutive values 0x01 through 0x04. They are as
     * separate as any other constants; sharing a prefix gives them no link in code.
     */
    public static final int BaseQuickAdapter_databinding_support = 0x7f080001;
    public static final int BaseQuickAdapter_dragging_support = 0x7f080002;
    public static final int BaseQuickAdapter_swiping_support = 0x7f080003;
    public static final int BaseQuickAdapter_viewholder_support = 0x7f080004;
    /**
     * CTRL is 0x05, one above the last prefixed constant before it.
     */
    public static final int CTRL = 0x7f080005;
    /**
     * FILL (0x7f080006, decimal 2131230726) and the lower-case fill further down (0x7f080096,
     * decimal 2131230870) are separate fields with different values, because Java names are
     * case-sensitive. Swapping one for the other compiles without error but yields a different
     * number.
     */
    public static final int FILL = 0x7f080006;
    public static final int FUNCTION = 0x7f080007;
    public static final int META = 0x7f080008;
    public static final int SHIFT = 0x7f080009;
    /**
     * STROKE (0x0a) and SYM (0x0b) close the run of upper-case names that opens the table. There
     * are twelve of them, ALT through SYM, with low halves 0x00 to 0x0b.
     */
    public static final int STROKE = 0x7f08000a;
    public static final int SYM = 0x7f08000b;
    /**
     * The first lower-case name takes low half 0x0c, or 12, the next value after SYM's 0x0b. From
     * here the numbering carries on with no gap, so a constant's low half equals the count of
     * constants declared above it.
     */
    public static final int about_agreement_text = 0x7f08000c;
    public static final int about_appname = 0x7f08000d;
    public static final int about_logo = 0x7f08000e;
    public static final int about_policy_text = 0x7f08000f;
    public static final int action0 = 0x7f080010;
    public static final int action_bar = 0x7f080011;
    public static final int action_bar_activity_content = 0x7f080012;
    public static final int action_bar_container = 0x7f080013;
    public static final int action_bar_root = 0x7f080014;
    public static final int action_bar_spinner = 0x7f080015;
    public static final int action_bar_subtitle = 0x7f080016;
    public static final int action_bar_title = 0x7f080017;
    public static final int action_container = 0x7f080018;
    public static final int action_context_bar = 0x7f080019;
    public static final int action_divider = 0x7f08001a;
    public static final int action_image = 0x7f08001b;
    public static final int action_menu_divider = 0x7f08001c;
    public static final int action_menu_presenter = 0x7f08001d;
    public static final int action_mode_bar = 0x7f08001e;
    public static final int action_mode_bar_stub = 0x7f08001f;
    public static final int action_mode_close_button = 0x7f080020;
    public static final int action_text = 0x7f080021;
    public static final int actions = 0x7f080022;
    public static final int activity_chooser_view_content = 0x7f080023;
    public static final int ad_dialog_light = 0x7f080024;
    public static final int adapter_item_tag_key = 0x7f080025;
    /**
     * The value 0x7f080026 is 2131230758 in decimal. Being a compile-time constant, it can appear
     * as a case label in a switch statement, as can every field in this class.
     */
    public static final int add = 0x7f080026;
    public static final int ads_banner_ly = 0x7f080027;
    public static final int ads_container = 0x7f080028;
    public static final int ads_look_btn = 0x7f080029;
    public static final int ads_title = 0x7f08002a;
    public static final int ads_titleLy = 0x7f08002b;
    public static final int agreement_select_icon = 0x7f08002c;
    public static final int alertTitle = 0x7f08002d;
    public static final int all = 0x7f08002e;
    public static final int always = 0x7f08002f;
    public static final int app_bar_layout = 0x7f080030;
    public static final int appdownloader_action = 0x7f080031;
    public static final int appdownloader_desc = 0x7f080032;
    public static final int appdownloader_download_progress = 0x7f080033;
    public static final int appdownloader_download_size = 0x7f080034;
    public static final int appdownloader_download_status = 0x7f080035;
    public static final int appdownloader_download_success = 0x7f080036;
    public static final int appdownloader_download_success_size = 0x7f080037;
    public static final int appdownloader_download_success_status = 0x7f080038;
    public static final int appdownloader_download_text = 0x7f080039;
    public static final int appdownloader_icon = 0x7f08003a;
    public static final int appdownloader_root = 0x7f08003b;
    public static final int appname = 0x7f08003c;
    public static final int async = 0x7f08003d;
    public static final int auto = 0x7f08003e;
    public static final int banner_bg = 0x7f08003f;
    public static final int banner_framelayout = 0x7f080040;
    public static final int banner_layout1 = 0x7f080041;
    public static final int banner_layout2 = 0x7f080042;
    public static final int banner_view = 0x7f080043;
    public static final int barrier = 0x7f080044;
    public static final int base_loading_view = 0x7f080045;
    public static final int beginning = 0x7f080046;
    public static final int blocking = 0x7f080047;
    public static final int bottom = 0x7f080048;
    public static final int bottom_layout = 0x7f080049;
    public static final int bottom_line = 0x7f08004a;
    /**
     * The btn_ constants run without a break from 0x4b through 0x5b: seventeen distinct values,
     * one per name.
     */
    public static final int btn_cancel = 0x7f08004b;
    public static final int btn_close = 0x7f08004c;
    public static final int btn_coin_double = 0x7f08004d;
    public static final int btn_coin_doubleLy = 0x7f08004e;
    public static final int btn_get_code = 0x7f08004f;
    public static final int btn_i_see = 0x7f080050;
    public static final int btn_line = 0x7f080051;
    public static final int btn_menu1 = 0x7f080052;
    public static final int btn_menu2 = 0x7f080053;
    public static final int btn_menu_fun = 0x7f080054;
    public static final int btn_next = 0x7f080055;
    public static final int btn_post = 0x7f080056;
    public static final int btn_service = 0x7f080057;
    public static final int btn_start = 0x7f080058;
    public static final int btn_submit = 0x7f080059;
    public static final int btn_video_canel = 0x7f08005a;
    public static final int btn_watch_video = 0x7f08005b;
    public static final int build_title = 0x7f08005c;
    public static final int buttonPanel = 0x7f08005d;
    public static final int cancel_action = 0x7f08005e;
    /**
     * center and its four neighbours take 0x5f through 0x63. Comparing one of them against another
     * always yields false, because their values differ.
     */
    public static final int center = 0x7f08005f;
    public static final int centerCrop = 0x7f080060;
    public static final int centerInside = 0x7f080061;
    public static final int center_horizontal = 0x7f080062;
    public static final int center_vertical = 0x7f080063;
    public static final int chains = 0x7f080064;
    public static final int checkbox = 0x7f080065;
    public static final int chronometer = 0x7f080066;
    public static final int circle = 0x7f080067;
    public static final int circleProgressbar = 0x7f080068;
    public static final int clip_horizontal = 0x7f080069;
    public static final int clip_vertical = 0x7f08006a;
    public static final int close_icon = 0x7f08006b;
    public static final int close_time_countdown = 0x7f08006c;
    public static final int collapseActionView = 0x7f08006d;
    public static final int collapse_toolbar = 0x7f08006e;
    public static final int container = 0x7f08006f;
    public static final int content = 0x7f080070;
    public static final int contentPanel = 0x7f080071;
    public static final int content_layout = 0x7f080072;
    public static final int content_view = 0x7f080073;
    public static final int coordinator = 0x7f080074;
    public static final int custom = 0x7f080075;
    public static final int customPanel = 0x7f080076;
    public static final int decor_content_parent = 0x7f080077;
    public static final int default_activity_button = 0x7f080078;
    public static final int design_bottom_sheet = 0x7f080079;
    public static final int design_menu_item_action_area = 0x7f08007a;
    public static final int design_menu_item_action_area_stub = 0x7f08007b;
    public static final int design_menu_item_text = 0x7f08007c;
    public static final int design_navigation_view = 0x7f08007d;
    public static final int dialog_content = 0x7f08007e;
    public static final int dialog_head_img = 0x7f08007f;
    public static final int dialog_head_text = 0x7f080080;
    public static final int dialog_provacy_text = 0x7f080081;
    public static final int dimensions = 0x7f080082;
    public static final int direct = 0x7f080083;
    public static final int disableHome = 0x7f080084;
    public static final int edit_query = 0x7f080085;
    public static final int empty_times = 0x7f080086;
    public static final int empty_view = 0x7f080087;
    public static final int end = 0x7f080088;
    public static final int end_padder = 0x7f080089;
    public static final int enterAlways = 0x7f08008a;
    public static final int enterAlwaysCollapsed = 0x7f08008b;
    public static final int exchange_count_tips = 0x7f08008c;
    public static final int exchange_desc = 0x7f08008d;
    public static final int exchange_layout = 0x7f08008e;
    public static final int exchange_money_label = 0x7f08008f;
    public static final int exchange_money_view = 0x7f080090;
    public static final int exchange_submit = 0x7f080091;
    public static final int exchange_total_money = 0x7f080092;
    public static final int exitUntilCollapsed = 0x7f080093;
    public static final int expand_activities_button = 0x7f080094;
    public static final int expanded_menu = 0x7f080095;
    /**
     * This lower-case fill (0x96) has a different value from upper-case FILL (0x06). The two must
     * not be treated as interchangeable.
     */
    public static final int fill = 0x7f080096;
    public static final int fill_horizontal = 0x7f080097;
    public static final int fill_vertical = 0x7f080098;
    public static final int filled = 0x7f080099;
    public static final int fitCenter = 0x7f08009a;
    public static final int fitEnd = 0x7f08009b;
    public static final int fitStart = 0x7f08009c;
    /**
     * fitXY (0x9d, decimal 2131230877) and fitXy (0x9e, decimal 2131230878) differ only in the
     * case of the last letter. They are still two fields with two values, one apart. A switch may
     * list both as separate case labels without a duplicate-label error.
     */
    public static final int fitXY = 0x7f08009d;
    public static final int fitXy = 0x7f08009e;
    public static final int fixed = 0x7f08009f;
    public static final int forever = 0x7f0800a0;
    public static final int fragment_main = 0x7f0800a1;
    public static final int game_app_window = 0x7f0800a2;
    public static final int ghost_view = 0x7f0800a3;
    public static final int glide_custom_view_target_tag = 0x7f0800a4;
    public static final int gold_exchange_btn = 0x7f0800a5;
    public static final int gold_income_amount = 0x7f0800a6;
    public static final int gold_income_item_time = 0x7f0800a7;
    public static final int gold_income_source = 0x7f0800a8;
    public static final int gold_income_time = 0x7f0800a9;
    public static final int gone = 0x7f0800aa;
    public static final int grid_view = 0x7f0800ab;
    public static final int grild_item_tag_key = 0x7f0800ac;
    public static final int group_divider = 0x7f0800ad;
    public static final int groups = 0x7f0800ae;
    public static final int head_bg = 0x7f0800af;
    public static final int home = 0x7f0800b0;
    public static final int homeAsUp = 0x7f0800b1;
    public static final int ic_walk_man = 0x7f0800b2;
    public static final int icon = 0x7f0800b3;
    public static final int icon_close = 0x7f0800b4;
    public static final int icon_dialog_close = 0x7f0800b5;
    public static final int icon_double_tips = 0x7f0800b6;
    public static final int icon_group = 0x7f0800b7;
    public static final int ifRoom = 0x7f0800b8;
    public static final int image = 0x7f0800b9;
    public static final int img_walk_progress = 0x7f0800ba;
    public static final int index_mine_head = 0x7f0800bb;
    public static final int index_version = 0x7f0800bc;
    public static final int index_version_label = 0x7f0800bd;
    public static final int index_version_tips = 0x7f0800be;
    public static final int info = 0x7f0800bf;
    public static final int input_code = 0x7f0800c0;
    public static final int input_phone = 0x7f0800c1;
    public static final int insert_ad_btn = 0x7f0800c2;
    public static final int insert_ad_content = 0x7f0800c3;
    public static final int insert_ad_timedownLy = 0x7f0800c4;
    public static final int insert_ads_timedown = 0x7f0800c5;
    public static final int introduction_content_ly = 0x7f0800c6;
    public static final int invisible = 0x7f0800c7;
    public static final int invite_code = 0x7f0800c8;
    public static final int invite_code_cancle = 0x7f0800c9;
    public static final int invite_code_copy = 0x7f0800ca;
    public static final int invite_code_input = 0x7f0800cb;
    public static final int invite_code_submit = 0x7f0800cc;
    public static final int invite_share_desc = 0x7f0800cd;
    public static final int invite_share_wx = 0x7f0800ce;
    public static final int italic = 0x7f0800cf;
    public static final int item_money = 0x7f0800d0;
    public static final int item_money_desc = 0x7f0800d1;
    public static final int item_money_tips = 0x7f0800d2;
    public static final int item_rootview = 0x7f0800d3;
    public static final int item_touch_helper_previous_elevation = 0x7f0800d4;
    public static final int iv_icon = 0x7f0800d5;
    public static final int iv_loading_icon = 0x7f0800d6;
    public static final int iv_view_icon = 0x7f0800d7;
    public static final int labeled = 0x7f0800d8;
    public static final int largeLabel = 0x7f0800d9;
    public static final int left = 0x7f0800da;
    /**
     * line1 (0xdb) and line3 (0xdc) are consecutive values. The numeric suffix in a name plays no
     * part in its value: no value sits between them for a name ending in 2.
     */
    public static final int line1 = 0x7f0800db;
    public static final int line3 = 0x7f0800dc;
    public static final int listMode = 0x7f0800dd;
    public static final int list_item = 0x7f0800de;
    public static final int ll_ad_desp = 0x7f0800df;
    public static final int ll_bg = 0x7f0800e0;
    public static final int ll_desp_view = 0x7f0800e1;
    public static final int ll_download_view = 0x7f0800e2;
    /**
     * The three load_more_ constants hold 0xe3, 0xe4 and 0xe5. Code that tells these states apart
     * by comparing against them depends on the three values staying distinct, and here they are.
     */
    public static final int load_more_load_end_view = 0x7f0800e3;
    public static final int load_more_load_fail_view = 0x7f0800e4;
    public static final int load_more_loading_view = 0x7f0800e5;
    public static final int loading_animation = 0x7f0800e6;
    public static final int loading_progress = 0x7f0800e7;
    public static final int loading_text = 0x7f0800e8;
    public static final int login_close = 0x7f0800e9;
    public static final int login_logo = 0x7f0800ea;
    public static final int login_wx_btn = 0x7f0800eb;
    public static final int logo = 0x7f0800ec;
    public static final int lv_dislike_custom = 0x7f0800ed;
    public static final int main_bottom_menu = 0x7f0800ee;
    public static final int main_content = 0x7f0800ef;
    public static final int main_view_pager = 0x7f0800f0;
    public static final int masked = 0x7f0800f1;
    public static final int matrix = 0x7f0800f2;
    public static final int media_actions = 0x7f0800f3;
    public static final int message = 0x7f0800f4;
    public static final int middle = 0x7f0800f5;
    public static final int mine_amount_label = 0x7f0800f6;
    public static final int mine_amount_layout = 0x7f0800f7;
    public static final int mine_gold_label = 0x7f0800f8;
    public static final int mine_gold_layout = 0x7f0800f9;
    public static final int mine_gold_sum = 0x7f0800fa;
    public static final int mine_setting_itemLy = 0x7f0800fb;
    public static final int mine_sum = 0x7f0800fc;
    public static final int mine_task_item_btn = 0x7f0800fd;
    public static final int mine_task_item_coin = 0x7f0800fe;
    public static final int mine_task_item_coinLy = 0x7f0800ff;
    public static final int mine_task_item_desc = 0x7f080100;
    public static final int mine_task_item_icon = 0x7f080101;
    public static final int mine_task_item_line = 0x7f080102;
    public static final int mine_task_item_title = 0x7f080103;
    public static final int mine_task_recycler = 0x7f080104;
    public static final int mine_user_desc = 0x7f080105;
    public static final int mine_user_icon = 0x7f080106;
    public static final int mine_user_name = 0x7f080107;
    public static final int mine_version_itemLy = 0x7f080108;
    public static final int mini = 0x7f080109;
    /**
     * mint_swipe_container takes 0x10a, decimal 266, meaning 266 constants are declared above it.
     */
    public static final int mint_swipe_container = 0x7f08010a;
    public static final int mtrl_child_content_container = 0x7f08010b;
    public static final int mtrl_internal_children_alpha_tag = 0x7f08010c;
    public static final int multiply = 0x7f08010d;
    public static final int my_coin_count = 0x7f08010e;
    public static final int my_coin_icon = 0x7f08010f;
    public static final int my_coin_label = 0x7f080110;
    public static final int my_coin_money = 0x7f080111;
    public static final int my_coin_total_ly = 0x7f080112;
    public static final int navigation_header_container = 0x7f080113;
    public static final int never = 0x7f080114;
    public static final int none = 0x7f080115;
    public static final int normal = 0x7f080116;
    public static final int not_show_tips = 0x7f080117;
    public static final int noti_rootview = 0x7f080118;
    public static final int notification_background = 0x7f080119;
    public static final int notification_main_column = 0x7f08011a;
    public static final int notification_main_column_container = 0x7f08011b;
    public static final int off = 0x7f08011c;
    public static final int on = 0x7f08011d;
    public static final int onTouch = 0x7f08011e;
    public static final int out_view = 0x7f08011f;
    public static final int outline = 0x7f080120;
    public static final int oval = 0x7f080121;
    public static final int packed = 0x7f080122;
    public static final int parallax = 0x7f080123;
    public static final int parent = 0x7f080124;
    public static final int parentPanel = 0x7f080125;
    public static final int parent_matrix = 0x7f080126;
    public static final int pb_download_progress = 0x7f080127;
    public static final int pb_progress = 0x7f080128;
    public static final int pensonal_center_avatar = 0x7f080129;
    public static final int pensonal_nickname = 0x7f08012a;
    public static final int pensonal_phone = 0x7f08012b;
    public static final int pensonal_phone_ly = 0x7f08012c;
    public static final int pensonal_wx = 0x7f08012d;
    public static final int pensonal_wx_ly = 0x7f08012e;
    public static final int percent = 0x7f08012f;
    public static final int pin = 0x7f080130;
    public static final int privacy_policy_text = 0x7f080131;
    public static final int progress_circular = 0x7f080132;
    public static final int progress_horizontal = 0x7f080133;
    public static final int progressbar = 0x7f080134;
    public static final int radio = 0x7f080135;
    public static final int record_acount = 0x7f080136;
    public static final int record_date = 0x7f080137;
    public static final int record_label = 0x7f080138;
    public static final int record_money = 0x7f080139;
    public static final int record_status = 0x7f08013a;
    public static final int rect = 0x7f08013b;
    /**
     * recycler_view (0x13c, decimal 316) and recyler_view (0x13d, decimal 317) are different names
     * with different values. Code that reads one does not see the other's number.
     */
    public static final int recycler_view = 0x7f08013c;
    public static final int recyler_view = 0x7f08013d;
    public static final int refresh_layout = 0x7f08013e;
    public static final int reward_bg = 0x7f08013f;
    public static final int reward_content = 0x7f080140;
    public static final int reward_head_light = 0x7f080141;
    public static final int right = 0x7f080142;
    public static final int right_icon = 0x7f080143;
    public static final int right_side = 0x7f080144;
    public static final int root_reward = 0x7f080145;
    public static final int root_top_bar = 0x7f080146;
    public static final int root_view = 0x7f080147;
    /**
     * The three save_ constants are consecutive, 0x148 to 0x14a.
     */
    public static final int save_image_matrix = 0x7f080148;
    public static final int save_non_transition_alpha = 0x7f080149;
    public static final int save_scale_type = 0x7f08014a;
    /**
     * The scratch_ names form an unbroken run from 0x14b to 0x159, fifteen values in all.
     */
    public static final int scratch_card_count = 0x7f08014b;
    public static final int scratch_card_img = 0x7f08014c;
    public static final int scratch_cash_card = 0x7f08014d;
    public static final int scratch_count_layout = 0x7f08014e;
    public static final int scratch_desc = 0x7f08014f;
    public static final int scratch_item_icon = 0x7f080150;
    public static final int scratch_item_text = 0x7f080151;
    public static final int scratch_layout = 0x7f080152;
    public static final int scratch_notice_layout = 0x7f080153;
    public static final int scratch_notice_txt = 0x7f080154;
    public static final int scratch_reward_label = 0x7f080155;
    public static final int scratch_time_counter = 0x7f080156;
    public static final int scratch_timer_desp = 0x7f080157;
    public static final int scratch_title = 0x7f080158;
    public static final int scratch_view = 0x7f080159;
    public static final int screen = 0x7f08015a;
    public static final int scroll = 0x7f08015b;
    public static final int scrollIndicatorDown = 0x7f08015c;
    public static final int scrollIndicatorUp = 0x7f08015d;
    public static final int scrollView = 0x7f08015e;
    public static final int scrollable = 0x7f08015f;
    public static final int search_badge = 0x7f080160;
    public static final int search_bar = 0x7f080161;
    public static final int search_button = 0x7f080162;
    public static final int search_close_btn = 0x7f080163;
    public static final int search_edit_frame = 0x7f080164;
    public static final int search_go_btn = 0x7f080165;
    public static final int search_mag_icon = 0x7f080166;
    public static final int search_plate = 0x7f080167;
    public static final int search_src_text = 0x7f080168;
    public static final int search_voice_btn = 0x7f080169;
    public static final int select_close = 0x7f08016a;
    public static final int select_dialog_content = 0x7f08016b;
    public static final int select_dialog_listview = 0x7f08016c;
    public static final int select_group = 0x7f08016d;
    public static final int select_submit = 0x7f08016e;
    public static final int selected = 0x7f08016f;
    /**
     * The five setting_ constants hold 0x170 through 0x174.
     */
    public static final int setting_aboutus = 0x7f080170;
    public static final int setting_clear_data = 0x7f080171;
    public static final int setting_clear_itemLy = 0x7f080172;
    public static final int setting_logout = 0x7f080173;
    public static final int setting_personal = 0x7f080174;
    public static final int shortcut = 0x7f080175;
    public static final int showCustom = 0x7f080176;
    public static final int showHome = 0x7f080177;
    public static final int showTitle = 0x7f080178;
    public static final int smallLabel = 0x7f080179;
    public static final int snackbar_action = 0x7f08017a;
    public static final int snackbar_text = 0x7f08017b;
    public static final int snap = 0x7f08017c;
    public static final int snapMargins = 0x7f08017d;
    public static final int spacer = 0x7f08017e;
    public static final int split_action_bar = 0x7f08017f;
    public static final int spread = 0x7f080180;
    public static final int spread_inside = 0x7f080181;
    public static final int src_atop = 0x7f080182;
    public static final int src_in = 0x7f080183;
    public static final int src_over = 0x7f080184;
    public static final int standard = 0x7f080185;
    public static final int start = 0x7f080186;
    public static final int status_bar = 0x7f080187;
    public static final int status_bar_latest_event_content = 0x7f080188;
    /**
     * These two statusbarutil_ values, 0x189 and 0x18a, are ordinary int constants like the rest.
     * Nothing in this class ties them to each other beyond adjacent numbers.
     */
    public static final int statusbarutil_fake_status_bar_view = 0x7f080189;
    public static final int statusbarutil_translucent_view = 0x7f08018a;
    /**
     * The step_ constants run from 0x18b to 0x193, nine values.
     */
    public static final int step_count = 0x7f08018b;
    public static final int step_count_layout = 0x7f08018c;
    public static final int step_count_progress_view = 0x7f08018d;
    public static final int step_count_reward_btn = 0x7f08018e;
    public static final int step_count_reward_desc = 0x7f08018f;
    public static final int step_count_tv = 0x7f080190;
    public static final int step_kilometer = 0x7f080191;
    public static final int step_reward_coin = 0x7f080192;
    public static final int step_today_data = 0x7f080193;
    public static final int stretch = 0x7f080194;
    public static final int submenuarrow = 0x7f080195;
    public static final int submit_area = 0x7f080196;
    public static final int success_label = 0x7f080197;
    public static final int success_ok = 0x7f080198;
    public static final int success_tips = 0x7f080199;
    public static final int swipe = 0x7f08019a;
    public static final int swipe_fresh_layout = 0x7f08019b;
    public static final int swiper_layout = 0x7f08019c;
    public static final int tabMode = 0x7f08019d;
    /**
     * The three tag_ constants hold 0x19e, 0x19f and 0x1a0. Like all fields here they are final,
     * so no code can reassign them at run time.
     */
    public static final int tag_transition_group = 0x7f08019e;
    public static final int tag_unhandled_key_event_manager = 0x7f08019f;
    public static final int tag_unhandled_key_listeners = 0x7f0801a0;
    public static final int text = 0x7f0801a1;
    public static final int text2 = 0x7f0801a2;
    public static final int textSpacerNoButtons = 0x7f0801a3;
    public static final int textSpacerNoTitle = 0x7f0801a4;
    public static final int textStart = 0x7f0801a5;
    public static final int text_input_password_toggle = 0x7f0801a6;
    public static final int textinput_counter = 0x7f0801a7;
    public static final int textinput_error = 0x7f0801a8;
    public static final int textinput_helper_text = 0x7f0801a9;
    public static final int time = 0x7f0801aa;
    public static final int tips_content = 0x7f0801ab;
    public static final int tips_dailog_bg = 0x7f0801ac;
    public static final int tips_dailog_title = 0x7f0801ad;
    public static final int tips_dialog_btn = 0x7f0801ae;
    public static final int tips_dialog_content = 0x7f0801af;
    public static final int tips_userid = 0x7f0801b0;
    /**
     * title is 0x1b1, decimal 433 for the low half. Its full value is 2131230720 + 433 =
     * 2131231153.
     */
    public static final int title = 0x7f0801b1;
    public static final int titleDividerNoCustom = 0x7f0801b2;
    public static final int title_layout = 0x7f0801b3;
    public static final int title_template = 0x7f0801b4;
    public static final int title_view = 0x7f0801b5;
    public static final int top = 0x7f0801b6;
    public static final int topPanel = 0x7f0801b7;
    public static final int touch_outside = 0x7f0801b8;
    public static final int transition_current_scene = 0x7f0801b9;
    public static final int transition_layout_save = 0x7f0801ba;
    public static final int transition_position = 0x7f0801bb;
    public static final int transition_scene_layoutid_cache = 0x7f0801bc;
    public static final int transition_transform = 0x7f0801bd;
    /**
     * From here the tt_ names form the longest single-prefix run in the table. It goes from 0x1be
     * to 0x22f, which is 0x71 + 1 = 114 constants.
     */
    public static final int tt_ad_logo = 0x7f0801be;
    public static final int tt_battery_time_layout = 0x7f0801bf;
    public static final int tt_browser_download_btn = 0x7f0801c0;
    public static final int tt_browser_download_btn_stub = 0x7f0801c1;
    public static final int tt_browser_progress = 0x7f0801c2;
    public static final int tt_browser_titlebar_dark_view_stub = 0x7f0801c3;
    public static final int tt_browser_titlebar_view_stub = 0x7f0801c4;
    public static final int tt_browser_webview = 0x7f0801c5;
    public static final int tt_browser_webview_loading = 0x7f0801c6;
    public static final int tt_click_lower_non_content_layout = 0x7f0801c7;
    public static final int tt_click_upper_non_content_layout = 0x7f0801c8;
    public static final int tt_column_line = 0x7f0801c9;
    public static final int tt_comment_backup = 0x7f0801ca;
    public static final int tt_comment_vertical = 0x7f0801cb;
    public static final int tt_dislike_header_back = 0x7f0801cc;
    public static final int tt_dislike_header_tv = 0x7f0801cd;
    public static final int tt_dislike_line1 = 0x7f0801ce;
    public static final int tt_dislike_title_content = 0x7f0801cf;
    public static final int tt_filer_words_lv = 0x7f0801d0;
    public static final int tt_filer_words_lv_second = 0x7f0801d1;
    public static final int tt_image = 0x7f0801d2;
    public static final int tt_insert_ad_img = 0x7f0801d3;
    public static final int tt_insert_ad_logo = 0x7f0801d4;
    public static final int tt_insert_ad_text = 0x7f0801d5;
    public static final int tt_insert_dislike_icon_img = 0x7f0801d6;
    public static final int tt_insert_express_ad_fl = 0x7f0801d7;
    public static final int tt_install_btn_no = 0x7f0801d8;
    public static final int tt_install_btn_yes = 0x7f0801d9;
    public static final int tt_install_content = 0x7f0801da;
    public static final int tt_install_title = 0x7f0801db;
    public static final int tt_item_arrow = 0x7f0801dc;
    public static final int tt_item_tv = 0x7f0801dd;
    public static final int tt_message = 0x7f0801de;
    public static final int tt_native_video_container = 0x7f0801df;
    public static final int tt_native_video_frame = 0x7f0801e0;
    public static final int tt_native_video_img_cover = 0x7f0801e1;
    public static final int tt_native_video_img_cover_viewStub = 0x7f0801e2;
    public static final int tt_native_video_img_id = 0x7f0801e3;
    public static final int tt_native_video_layout = 0x7f0801e4;
    public static final int tt_native_video_play = 0x7f0801e5;
    public static final int tt_native_video_titlebar = 0x7f0801e6;
    /**
     * tt_negtive (0x1e7) and tt_positive (0x1ea) are not adjacent: tt_playable_ad_close and its
     * _layout companion take the two values between them.
     */
    public static final int tt_negtive = 0x7f0801e7;
    public static final int tt_playable_ad_close = 0x7f0801e8;
    public static final int tt_playable_ad_close_layout = 0x7f0801e9;
    public static final int tt_positive = 0x7f0801ea;
    /**
     * Each _backup name holds its own value, one above its partner. Here tt_rb_score is 0x1eb and
     * tt_rb_score_backup is 0x1ec.
     */
    public static final int tt_rb_score = 0x7f0801eb;
    public static final int tt_rb_score_backup = 0x7f0801ec;
    public static final int tt_reward_ad_appname = 0x7f0801ed;
    public static final int tt_reward_ad_appname_backup = 0x7f0801ee;
    public static final int tt_reward_ad_download = 0x7f0801ef;
    public static final int tt_reward_ad_download_backup = 0x7f0801f0;
    public static final int tt_reward_ad_download_layout = 0x7f0801f1;
    public static final int tt_reward_ad_icon = 0x7f0801f2;
    public static final int tt_reward_ad_icon_backup = 0x7f0801f3;
    public static final int tt_reward_browser_webview = 0x7f0801f4;
    public static final int tt_reward_full_endcard_backup = 0x7f0801f5;
    public static final int tt_reward_root = 0x7f0801f6;
    public static final int tt_rl_download = 0x7f0801f7;
    public static final int tt_root_view = 0x7f0801f8;
    public static final int tt_splash_ad_gif = 0x7f0801f9;
    public static final int tt_splash_express_container = 0x7f0801fa;
    public static final int tt_splash_skip_btn = 0x7f0801fb;
    public static final int tt_splash_video_ad_mute = 0x7f0801fc;
    public static final int tt_splash_video_container = 0x7f0801fd;
    public static final int tt_title = 0x7f0801fe;
    public static final int tt_titlebar_back = 0x7f0801ff;
    public static final int tt_titlebar_close = 0x7f080200;
    public static final int tt_titlebar_title = 0x7f080201;
    public static final int tt_top_countdown = 0x7f080202;
    public static final int tt_top_dislike = 0x7f080203;
    public static final int tt_top_layout_proxy = 0x7f080204;
    public static final int tt_top_mute = 0x7f080205;
    public static final int tt_top_skip = 0x7f080206;
    /**
     * The tt_video_ constants take 0x207 through 0x22f. Their order follows the names, not any
     * grouping by purpose.
     */
    public static final int tt_video_ad_bottom_layout = 0x7f080207;
    public static final int tt_video_ad_button = 0x7f080208;
    public static final int tt_video_ad_button_draw = 0x7f080209;
    public static final int tt_video_ad_close = 0x7f08020a;
    public static final int tt_video_ad_close_layout = 0x7f08020b;
    public static final int tt_video_ad_cover = 0x7f08020c;
    public static final int tt_video_ad_cover_center_layout = 0x7f08020d;
    public static final int tt_video_ad_cover_center_layout_draw = 0x7f08020e;
    public static final int tt_video_ad_covers = 0x7f08020f;
    public static final int tt_video_ad_finish_cover_image = 0x7f080210;
    public static final int tt_video_ad_full_screen = 0x7f080211;
    public static final int tt_video_ad_logo_image = 0x7f080212;
    public static final int tt_video_ad_name = 0x7f080213;
    public static final int tt_video_ad_replay = 0x7f080214;
    public static final int tt_video_back = 0x7f080215;
    public static final int tt_video_btn_ad_image_tv = 0x7f080216;
    public static final int tt_video_close = 0x7f080217;
    public static final int tt_video_current_time = 0x7f080218;
    public static final int tt_video_draw_layout_viewStub = 0x7f080219;
    public static final int tt_video_fullscreen_back = 0x7f08021a;
    public static final int tt_video_loading_cover_image = 0x7f08021b;
    public static final int tt_video_loading_progress = 0x7f08021c;
    public static final int tt_video_loading_retry = 0x7f08021d;
    public static final int tt_video_loading_retry_layout = 0x7f08021e;
    public static final int tt_video_play = 0x7f08021f;
    public static final int tt_video_progress = 0x7f080220;
    public static final int tt_video_retry = 0x7f080221;
    public static final int tt_video_retry_des = 0x7f080222;
    public static final int tt_video_reward_bar = 0x7f080223;
    public static final int tt_video_reward_container = 0x7f080224;
    public static final int tt_video_seekbar = 0x7f080225;
    public static final int tt_video_time_left_time = 0x7f080226;
    public static final int tt_video_time_play = 0x7f080227;
    public static final int tt_video_title = 0x7f080228;
    public static final int tt_video_top_layout = 0x7f080229;
    public static final int tt_video_top_title = 0x7f08022a;
    public static final int tt_video_traffic_continue_play_btn = 0x7f08022b;
    public static final int tt_video_traffic_continue_play_tv = 0x7f08022c;
    public static final int tt_video_traffic_tip_layout = 0x7f08022d;
    public static final int tt_video_traffic_tip_layout_viewStub = 0x7f08022e;
    public static final int tt_video_traffic_tip_tv = 0x7f08022f;
    /**
     * The tv_ run covers 0x230 to 0x245, twenty-two values. It begins right after the last tt_
     * value, 0x22f, with no gap.
     */
    public static final int tv_cancel = 0x7f080230;
    public static final int tv_content = 0x7f080231;
    public static final int tv_desc = 0x7f080232;
    public static final int tv_desp_view = 0x7f080233;
    public static final int tv_download_progress = 0x7f080234;
    public static final int tv_download_tips = 0x7f080235;
    public static final int tv_gold = 0x7f080236;
    public static final int tv_gold_desc = 0x7f080237;
    public static final int tv_gold_money = 0x7f080238;
    public static final int tv_loading_message = 0x7f080239;
    public static final int tv_loading_view = 0x7f08023a;
    public static final int tv_message = 0x7f08023b;
    public static final int tv_msg_content = 0x7f08023c;
    public static final int tv_prompt = 0x7f08023d;
    /**
     * tv_reward_monery (0x23e) and tv_reward_monery_source (0x23f) are two distinct constants.
     * Code reading one gets a value one less than the other.
     */
    public static final int tv_reward_monery = 0x7f08023e;
    public static final int tv_reward_monery_source = 0x7f08023f;
    public static final int tv_service = 0x7f080240;
    public static final int tv_sub_content = 0x7f080241;
    public static final int tv_submit = 0x7f080242;
    public static final int tv_tips_content = 0x7f080243;
    public static final int tv_title = 0x7f080244;
    public static final int tv_view_content = 0x7f080245;
    public static final int uniform = 0x7f080246;
    public static final int unlabeled = 0x7f080247;
    public static final int up = 0x7f080248;
    public static final int useLogo = 0x7f080249;
    public static final int user_agreement_layout = 0x7f08024a;
    public static final int user_agreement_text = 0x7f08024b;
    public static final int user_icon = 0x7f08024c;
    public static final int video_back_text = 0x7f08024d;
    public static final int video_fullView = 0x7f08024e;
    public static final int video_loading_img = 0x7f08024f;
    public static final int video_loading_text = 0x7f080250;
    /**
     * The view_ run goes from 0x251 to 0x267, twenty-three constants.
     */
    public static final int view_ad_view = 0x7f080251;
    public static final int view_back_title = 0x7f080252;
    public static final int view_banner_pager = 0x7f080253;
    public static final int view_banner_root = 0x7f080254;
    public static final int view_bar_parent = 0x7f080255;
    public static final int view_btn_back = 0x7f080256;
    public static final int view_btn_close = 0x7f080257;
    public static final int view_btn_icon = 0x7f080258;
    public static final int view_btn_text = 0x7f080259;
    public static final int view_dot_view = 0x7f08025a;
    public static final int view_line = 0x7f08025b;
    public static final int view_load_more = 0x7f08025c;
    public static final int view_loading_view = 0x7f08025d;
    public static final int view_more_title = 0x7f08025e;
    public static final int view_offset_helper = 0x7f08025f;
    public static final int view_root_view = 0x7f080260;
    public static final int view_status = 0x7f080261;
    public static final int view_sub_title = 0x7f080262;
    public static final int view_tab_layout = 0x7f080263;
    public static final int view_tab_msg_count = 0x7f080264;
    public static final int view_title = 0x7f080265;
    /**
     * view_ttile_name (0x266) and view_title (0x265) are separate fields, one apart in value.
     */
    public static final int view_ttile_name = 0x7f080266;
    public static final int view_tv_content = 0x7f080267;
    public static final int visible = 0x7f080268;
    /**
     * The walk_ constants run from 0x269 to 0x273. walk_gold_1 through walk_gold_4 take the four
     * consecutive values 0x26a to 0x26d.
     */
    public static final int walk_calorie = 0x7f080269;
    public static final int walk_gold_1 = 0x7f08026a;
    public static final int walk_gold_2 = 0x7f08026b;
    public static final int walk_gold_3 = 0x7f08026c;
    public static final int walk_gold_4 = 0x7f08026d;
    public static final int walk_gold_desc = 0x7f08026e;
    public static final int walk_gold_num = 0x7f08026f;
    public static final int walk_hour = 0x7f080270;
    public static final int walk_introduction_tips = 0x7f080271;
    public static final int walk_km = 0x7f080272;
    public static final int walk_minutes = 0x7f080273;
    public static final int watch_video_for_icon = 0x7f080274;
    public static final int webview_detail = 0x7f080275;
    public static final int withText = 0x7f080276;
    /**
     * The withdrawal_ run holds 0x277 through 0x285, fifteen values.
     */
    public static final int withdrawal_acount = 0x7f080277;
    public static final int withdrawal_acount_label = 0x7f080278;
    public static final int withdrawal_act_label = 0x7f080279;
    public static final int withdrawal_act_line = 0x7f08027a;
    public static final int withdrawal_act_money = 0x7f08027b;
    public static final int withdrawal_act_view = 0x7f08027c;
    public static final int withdrawal_alipay_acount = 0x7f08027d;
    public static final int withdrawal_desc = 0x7f08027e;
    public static final int withdrawal_layout = 0x7f08027f;
    public static final int withdrawal_mobile = 0x7f080280;
    public static final int withdrawal_modify_bind = 0x7f080281;
    public static final int withdrawal_money_label = 0x7f080282;
    public static final int withdrawal_money_view = 0x7f080283;
    public static final int withdrawal_submit = 0x7f080284;
    public static final int withdrawal_total_money = 0x7f080285;
    public static final int wrap = 0x7f080286;
    /**
     * wrap_content is the last and highest constant: 0x7f080287, which is 2131230720 + 647 =
     * 2131231367. With the low half counting from 0 to 647, the class holds exactly 648 constants.
     */
    public static final int wrap_content = 0x7f080287;
}
