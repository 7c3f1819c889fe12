package com.torvotix.container;

/**
 * Each field is a compile-time int constant, so javac copies its value into every class that reads
 * it. If a number here changes and those classes are not recompiled, they keep looking up the old
 * resource. The field is only a key: the text comes from Context.getString or Resources.getString
 * with this ID. An ID with no matching entry makes that lookup throw Resources.NotFoundException.
 */
public final class R$string {
	/**
	 * Each value packs a package byte, a type byte and a 16-bit entry index. For example,
	 * 2131492864 is 0x7F0C0000, giving package 0x7F, type 0x0C and entry 0. Every string below
	 * shares the 0x7F0C prefix, and only the low 16 bits grow.
	 */
	public final static int abc_action_bar_home_description = 2131492864;
	public final static int abc_action_bar_up_description = 2131492865;
	public final static int abc_action_menu_overflow_description = 2131492866;
	public final static int abc_action_mode_done = 2131492867;
	public final static int abc_activity_chooser_view_see_all = 2131492868;
	public final static int abc_activitychooserview_choose_application = 2131492869;
	public final static int abc_capital_off = 2131492870;
	public final static int abc_capital_on = 2131492871;
	public final static int abc_font_family_body_1_material = 2131492872;
	public final static int abc_font_family_body_2_material = 2131492873;
	public final static int abc_font_family_button_material = 2131492874;
	public final static int abc_font_family_caption_material = 2131492875;
	public final static int abc_font_family_display_1_material = 2131492876;
	public final static int abc_font_family_display_2_material = 2131492877;
	public final static int abc_font_family_display_3_material = 2131492878;
	public final static int abc_font_family_display_4_material = 2131492879;
	public final static int abc_font_family_headline_material = 2131492880;
	public final static int abc_font_family_menu_material = 2131492881;
	public final static int abc_font_family_subhead_material = 2131492882;
	public final static int abc_font_family_title_material = 2131492883;
	public final static int abc_menu_alt_shortcut_label = 2131492884;
	public final static int abc_menu_ctrl_shortcut_label = 2131492885;
	public final static int abc_menu_delete_shortcut_label = 2131492886;
	public final static int abc_menu_enter_shortcut_label = 2131492887;
	public final static int abc_menu_function_shortcut_label = 2131492888;
	public final static int abc_menu_meta_shortcut_label = 2131492889;
	public final static int abc_menu_shift_shortcut_label = 2131492890;
	public final static int abc_menu_space_shortcut_label = 2131492891;
	public final static int abc_menu_sym_shortcut_label = 2131492892;
	public final static int abc_prepend_shortcut_label = 2131492893;
	public final static int abc_search_hint = 2131492894;
	public final static int abc_searchview_description_clear = 2131492895;
	public final static int abc_searchview_description_query = 2131492896;
	public final static int abc_searchview_description_search = 2131492897;
	public final static int abc_searchview_description_submit = 2131492898;
	public final static int abc_searchview_description_voice = 2131492899;
	public final static int abc_shareactionprovider_share_with = 2131492900;
	public final static int abc_shareactionprovider_share_with_application = 2131492901;
	public final static int abc_toolbar_collapse_description = 2131492902;
	/**
	 * From abnormal on, entries continue the same sequence as the abc_ ones with no gap. Numbering
	 * follows sorted name order, so adding or removing any name shifts every later ID by one. A
	 * value that must survive a rebuild, such as a saved preference, should therefore keep the
	 * resource name and resolve it with Resources.getIdentifier instead of keeping the number.
	 */
	public final static int abnormal = 2131492903;
	public final static int air = 2131492904;
	public final static int air_lable1 = 2131492905;
	public final static int air_lable2 = 2131492906;
	public final static int air_lable3 = 2131492907;
	public final static int air_lable4 = 2131492908;
	public final static int air_lable5 = 2131492909;
	public final static int alert = 2131492910;
	public final static int alert_add_empty = 2131492911;
	public final static int alert_change_ok = 2131492912;
	public final static int alert_down = 2131492913;
	public final static int alert_edit_empty = 2131492914;
	public final static int alert_jzx_delete = 2131492915;
	public final static int alert_modify_ok = 2131492916;
	public final static int alert_nodata_add = 2131492917;
	public final static int alert_nodata_device = 2131492918;
	public final static int alert_nodata_msg = 2131492919;
	public final static int alert_nodata_nonet = 2131492920;
	public final static int alert_offline = 2131492921;
	public final static int alert_up = 2131492922;
	public final static int alert_version = 2131492923;
	public final static int ammeter = 2131492924;
	public final static int ammeter_lable1 = 2131492925;
	public final static int ammeter_lable6 = 2131492926;
	public final static int ammeter_lable7 = 2131492927;
	public final static int app_loading = 2131492928;
	public final static int app_name = 2131492929;
	public final static int app_neterror = 2131492930;
	public final static int app_version = 2131492931;
	public final static int auto = 2131492932;
	public final static int auto_simple = 2131492933;
	public final static int box_lable1 = 2131492934;
	public final static int box_lable2 = 2131492935;
	public final static int box_lable3 = 2131492936;
	public final static int box_lable4 = 2131492937;
	public final static int box_lable5 = 2131492938;
	public final static int box_lable6 = 2131492939;
	public final static int box_lable7 = 2131492940;
	public final static int box_lable8 = 2131492941;
	public final static int box_type0 = 2131492942;
	public final static int box_type1 = 2131492943;
	public final static int boxinfo = 2131492944;
	public final static int cancel = 2131492945;
	public final static int close = 2131492946;
	public final static int co2 = 2131492947;
	public final static int co2_lable2 = 2131492948;
	public final static int co2_lable4 = 2131492949;
	public final static int co2_lable5 = 2131492950;
	public final static int co2_lable6 = 2131492951;
	public final static int co2_lable7 = 2131492952;
	public final static int co2_lable8 = 2131492953;
	public final static int confirm = 2131492954;
	public final static int count = 2131492955;
	public final static int country = 2131492956;
	public final static int country_us = 2131492957;
	public final static int country_zh = 2131492958;
	public final static int day = 2131492959;
	public final static int dialog_title_add = 2131492960;
	public final static int dialog_title_add_tip = 2131492961;
	public final static int dialog_title_edit = 2131492962;
	public final static int dialog_title_edit_tip = 2131492963;
	public final static int dialog_title_edit_tip2 = 2131492964;
	public final static int dissconn = 2131492965;
	public final static int dissconnect = 2131492966;
	public final static int downlimit = 2131492967;
	public final static int ec = 2131492968;
	public final static int ec_lable1 = 2131492969;
	public final static int ec_lable4 = 2131492970;
	public final static int edit = 2131492971;
	public final static int empty_co2 = 2131492972;
	public final static int empty_nutrient = 2131492973;
	public final static int endTime = 2131492974;
	public final static int exhaus_lable1 = 2131492975;
	public final static int exhaus_lable2 = 2131492976;
	public final static int exhaus_lable3 = 2131492977;
	public final static int exhaus_lable4 = 2131492978;
	public final static int exhaust = 2131492979;
	public final static int exit_alert = 2131492980;
	/**
	 * ez_key, ez_secret and ez_token are plain resource IDs like every other field here. The
	 * strings they point to are read from the app's resources at run time and are not held in this
	 * class. Reading them needs a Context.
	 */
	public final static int ez_key = 2131492981;
	public final static int ez_secret = 2131492982;
	public final static int ez_token = 2131492983;
	public final static int fan = 2131492984;
	public final static int fan_lable1 = 2131492985;
	public final static int fan_lable2 = 2131492986;
	public final static int fan_lable4 = 2131492987;
	public final static int fan_lable5 = 2131492988;
	public final static int fan_lable6 = 2131492989;
	public final static int feedback = 2131492990;
	public final static int feedback_alert1 = 2131492991;
	public final static int feedback_alert2 = 2131492992;
	public final static int feedback_alert3 = 2131492993;
	public final static int feedback_alert4 = 2131492994;
	public final static int feedback_alert5 = 2131492995;
	public final static int feedback_alert6 = 2131492996;
	public final static int feedback_lable1 = 2131492997;
	public final static int feedback_lable2 = 2131492998;
	public final static int feedback_lable3 = 2131492999;
	public final static int feedback_lable4 = 2131493000;
	public final static int feedback_lable5 = 2131493001;
	public final static int feedback_lable6 = 2131493002;
	public final static int feedback_lable7 = 2131493003;
	public final static int feedback_lable8 = 2131493004;
	public final static int feedback_lable9 = 2131493005;
	public final static int fri = 2131493006;
	public final static int hand = 2131493007;
	public final static int hand_simple = 2131493008;
	public final static int history = 2131493009;
	public final static int history_alert = 2131493010;
	public final static int history_alert1 = 2131493011;
	public final static int history_btn1 = 2131493012;
	public final static int history_btn2 = 2131493013;
	public final static int history_btn3 = 2131493014;
	public final static int history_btn4 = 2131493015;
	public final static int home_item_1 = 2131493016;
	/**
	 * Names sort by plain character order, not by the number inside them. So home_item_10 through
	 * home_item_13 come before home_item_2, and each ID is exactly one more than the line above.
	 * Code that picks these by building a numeric suffix cannot assume the IDs rise with that
	 * suffix.
	 */
	public final static int home_item_10 = 2131493017;
	public final static int home_item_11 = 2131493018;
	public final static int home_item_12 = 2131493019;
	public final static int home_item_13 = 2131493020;
	public final static int home_item_2 = 2131493021;
	public final static int home_item_3 = 2131493022;
	public final static int home_item_4 = 2131493023;
	public final static int home_item_5 = 2131493024;
	public final static int home_item_6 = 2131493025;
	public final static int home_item_7 = 2131493026;
	public final static int home_item_8 = 2131493027;
	public final static int home_item_9 = 2131493028;
	public final static int home_lable1 = 2131493029;
	public final static int home_lable2 = 2131493030;
	public final static int home_lable3 = 2131493031;
	public final static int home_lable4 = 2131493032;
	public final static int home_lable5 = 2131493033;
	public final static int home_lable6 = 2131493034;
	public final static int hour = 2131493035;
	public final static int hour24 = 2131493036;
	public final static int hour_lable = 2131493037;
	public final static int humidity = 2131493038;
	public final static int humidity_lable1 = 2131493039;
	public final static int humidity_lable5 = 2131493040;
	public final static int humidity_lable6 = 2131493041;
	public final static int humidity_lable7 = 2131493042;
	public final static int humidity_lable8 = 2131493043;
	public final static int iknow = 2131493044;
	/**
	 * Like the ez_ entries, this is only the lookup key for a string resource, not the string
	 * itself.
	 */
	public final static int jpush_key = 2131493045;
	public final static int language = 2131493046;
	public final static int language_cn = 2131493047;
	public final static int language_en = 2131493048;
	public final static int led = 2131493049;
	public final static int led_alert1 = 2131493050;
	public final static int led_alert2 = 2131493051;
	public final static int led_lable1 = 2131493052;
	public final static int led_lable10 = 2131493053;
	public final static int led_lable11 = 2131493054;
	public final static int led_lable12 = 2131493055;
	public final static int led_lable2 = 2131493056;
	public final static int led_lable3 = 2131493057;
	public final static int led_lable4 = 2131493058;
	public final static int led_lable5 = 2131493059;
	public final static int led_lable6 = 2131493060;
	public final static int led_lable7 = 2131493061;
	public final static int led_lable8 = 2131493062;
	public final static int led_lable9 = 2131493063;
	public final static int limitAlert1 = 2131493064;
	public final static int limitAlert2 = 2131493065;
	public final static int limitAlert3 = 2131493066;
	public final static int limitAlert4 = 2131493067;
	public final static int liquid = 2131493068;
	public final static int liquid_item1 = 2131493069;
	public final static int liquid_item2 = 2131493070;
	public final static int liquid_item3 = 2131493071;
	public final static int liquid_item4 = 2131493072;
	public final static int liquid_item5 = 2131493073;
	public final static int liquid_item6 = 2131493074;
	public final static int liquid_item7 = 2131493075;
	public final static int liquid_lable1 = 2131493076;
	public final static int liquid_lable10 = 2131493077;
	public final static int liquid_lable11 = 2131493078;
	public final static int liquid_lable111 = 2131493079;
	public final static int liquid_lable12 = 2131493080;
	public final static int liquid_lable13 = 2131493081;
	public final static int liquid_lable14 = 2131493082;
	public final static int liquid_lable15 = 2131493083;
	public final static int liquid_lable16 = 2131493084;
	public final static int liquid_lable17 = 2131493085;
	public final static int liquid_lable18 = 2131493086;
	public final static int liquid_lable19 = 2131493087;
	public final static int liquid_lable2 = 2131493088;
	public final static int liquid_lable20 = 2131493089;
	public final static int liquid_lable21 = 2131493090;
	public final static int liquid_lable22 = 2131493091;
	public final static int liquid_lable23 = 2131493092;
	public final static int liquid_lable24 = 2131493093;
	public final static int liquid_lable25 = 2131493094;
	public final static int liquid_lable26 = 2131493095;
	public final static int liquid_lable27 = 2131493096;
	public final static int liquid_lable28 = 2131493097;
	public final static int liquid_lable29 = 2131493098;
	public final static int liquid_lable3 = 2131493099;
	public final static int liquid_lable30 = 2131493100;
	public final static int liquid_lable4 = 2131493101;
	public final static int liquid_lable5 = 2131493102;
	public final static int liquid_lable6 = 2131493103;
	public final static int liquid_lable7 = 2131493104;
	public final static int liquid_lable8 = 2131493105;
	public final static int liquid_lable9 = 2131493106;
	public final static int liquid_tab1 = 2131493107;
	public final static int liquid_tab2 = 2131493108;
	public final static int liquid_tab3 = 2131493109;
	public final static int live = 2131493110;
	public final static int load_end = 2131493111;
	public final static int load_failed = 2131493112;
	public final static int load_more = 2131493113;
	public final static int loading = 2131493114;
	/**
	 * Capital letters sort before lower case, which is why logExpire and logRole precede login.
	 * The same rule puts starTime ahead of startstoptime, and endTime after empty_nutrient.
	 */
	public final static int logExpire = 2131493115;
	public final static int logRole = 2131493116;
	public final static int login = 2131493117;
	public final static int login_lable1 = 2131493118;
	public final static int login_lable10 = 2131493119;
	public final static int login_lable11 = 2131493120;
	public final static int login_lable12 = 2131493121;
	public final static int login_lable2 = 2131493122;
	public final static int login_lable3 = 2131493123;
	public final static int login_lable4 = 2131493124;
	public final static int login_lable5 = 2131493125;
	public final static int login_lable6 = 2131493126;
	public final static int login_lable7 = 2131493127;
	public final static int login_lable8 = 2131493128;
	public final static int login_lable9 = 2131493129;
	public final static int logout = 2131493130;
	public final static int main_tab1 = 2131493131;
	public final static int main_tab2 = 2131493132;
	public final static int main_tab3 = 2131493133;
	public final static int main_tab4 = 2131493134;
	public final static int minute = 2131493135;
	public final static int minute2 = 2131493136;
	public final static int mon = 2131493137;
	public final static int month = 2131493138;
	public final static int msg = 2131493139;
	public final static int msg_alert2 = 2131493140;
	public final static int msg_alert3 = 2131493141;
	public final static int msg_alert4 = 2131493142;
	public final static int msg_alert5 = 2131493143;
	public final static int msg_alert6 = 2131493144;
	public final static int msg_alert7 = 2131493145;
	public final static int msg_alert8 = 2131493146;
	public final static int msg_alert9 = 2131493147;
	public final static int msg_lable1 = 2131493148;
	public final static int msg_lable10 = 2131493149;
	public final static int msg_lable11 = 2131493150;
	public final static int msg_lable2 = 2131493151;
	public final static int msg_lable3 = 2131493152;
	public final static int msg_lable4 = 2131493153;
	public final static int msg_lable5 = 2131493154;
	public final static int msg_lable6 = 2131493155;
	public final static int msg_lable7 = 2131493156;
	public final static int msg_lable8 = 2131493157;
	public final static int msg_lable9 = 2131493158;
	public final static int msg_tab1 = 2131493159;
	public final static int msg_tab2 = 2131493160;
	public final static int msginfo = 2131493161;
	public final static int mustread = 2131493162;
	public final static int mustread_lable1 = 2131493163;
	public final static int mustread_lable10 = 2131493164;
	public final static int mustread_lable11 = 2131493165;
	public final static int mustread_lable12 = 2131493166;
	public final static int mustread_lable2 = 2131493167;
	public final static int mustread_lable3 = 2131493168;
	public final static int mustread_lable4 = 2131493169;
	public final static int mustread_lable5 = 2131493170;
	public final static int mustread_lable6 = 2131493171;
	public final static int mustread_lable7 = 2131493172;
	public final static int mustread_lable8 = 2131493173;
	public final static int mustread_lable9 = 2131493174;
	public final static int newversion = 2131493175;
	public final static int nodata = 2131493176;
	public final static int normal = 2131493177;
	public final static int ph = 2131493178;
	public final static int ph_lable1 = 2131493179;
	public final static int pickerview_cancel = 2131493180;
	public final static int pickerview_day = 2131493181;
	public final static int pickerview_hours = 2131493182;
	public final static int pickerview_minutes = 2131493183;
	public final static int pickerview_month = 2131493184;
	public final static int pickerview_seconds = 2131493185;
	public final static int pickerview_submit = 2131493186;
	public final static int pickerview_year = 2131493187;
	public final static int queryTime = 2131493188;
	public final static int refresh = 2131493189;
	public final static int sat = 2131493190;
	public final static int search_menu_title = 2131493191;
	public final static int second = 2131493192;
	public final static int selectTime = 2131493193;
	public final static int srl_component_falsify = 2131493194;
	public final static int srl_content_empty = 2131493195;
	public final static int srl_footer_failed = 2131493196;
	public final static int srl_footer_finish = 2131493197;
	public final static int srl_footer_loading = 2131493198;
	public final static int srl_footer_nothing = 2131493199;
	public final static int srl_footer_pulling = 2131493200;
	public final static int srl_footer_refreshing = 2131493201;
	public final static int srl_footer_release = 2131493202;
	public final static int srl_header_failed = 2131493203;
	public final static int srl_header_finish = 2131493204;
	public final static int srl_header_loading = 2131493205;
	public final static int srl_header_pulling = 2131493206;
	public final static int srl_header_refreshing = 2131493207;
	public final static int srl_header_release = 2131493208;
	public final static int srl_header_secondary = 2131493209;
	public final static int srl_header_update = 2131493210;
	public final static int starTime = 2131493211;
	public final static int startstoptime = 2131493212;
	public final static int state_close = 2131493213;
	public final static int state_open = 2131493214;
	public final static int status_bar_notification_info_overflow = 2131493215;
	public final static int stopped = 2131493216;
	public final static int submit = 2131493217;
	public final static int sun = 2131493218;
	public final static int temperature = 2131493219;
	public final static int temperature_lable1 = 2131493220;
	public final static int temperature_lable2 = 2131493221;
	public final static int temperature_lable3 = 2131493222;
	public final static int test = 2131493223;
	public final static int thu = 2131493224;
	public final static int timeRange1 = 2131493225;
	public final static int timeRange2 = 2131493226;
	public final static int tue = 2131493227;
	public final static int unit_ammeter = 2131493228;
	public final static int unit_temp = 2131493229;
	public final static int unit_temp2 = 2131493230;
	public final static int update = 2131493231;
	public final static int uplimit = 2131493232;
	public final static int user = 2131493233;
	public final static int user_lable1 = 2131493234;
	public final static int user_lable10 = 2131493235;
	public final static int user_lable2 = 2131493236;
	public final static int user_lable3 = 2131493237;
	public final static int user_lable4 = 2131493238;
	public final static int user_lable5 = 2131493239;
	public final static int user_lable6 = 2131493240;
	public final static int user_lable7 = 2131493241;
	public final static int user_lable8 = 2131493242;
	public final static int user_lable9 = 2131493243;
	public final static int useragu = 2131493244;
	public final static int video_error1 = 2131493245;
	public final static int video_error2 = 2131493246;
	public final static int video_error3 = 2131493247;
	public final static int video_error4 = 2131493248;
	public final static int video_error5 = 2131493249;
	public final static int video_error6 = 2131493250;
	public final static int video_start = 2131493251;
	public final static int warning1 = 2131493252;
	public final static int warning2 = 2131493253;
	public final static int warning3 = 2131493254;
	public final static int warning4 = 2131493255;
	public final static int wed = 2131493256;
	public final static int workAlert1 = 2131493257;
	public final static int workAlert2 = 2131493258;
	public final static int workAlert3 = 2131493259;
	public final static int workAlert4 = 2131493260;
	public final static int working = 2131493261;
	public final static int worktimeset = 2131493262;
	/**
	 * This last entry is 2131493263, which is 0x7F0C018F. Since 0x18F is 399, the table holds 400
	 * strings numbered 0 through 399, one per line and with no holes. An index past 0xFFFF could
	 * not fit in the low 16 bits.
	 */
	public final static int year = 2131493263;
}
