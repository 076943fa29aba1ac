package org.chromium.content;

/**
 * Class to statically define all resources used in the content module.
 */
public final class R {
    public static final class string {
        public static final int accessibility_date_picker_month = 2131558436;
        public static final int accessibility_date_picker_week = 2131558440;
        public static final int actionbar_share = 2131559437;
        public static final int actionbar_textselection_title = 2131559439;
        public static final int date_picker_dialog_clear = 2131558458;
        public static final int date_picker_dialog_other_button_label = 2131558456;
        public static final int date_picker_dialog_set = 2131558438;
        public static final int date_picker_dialog_title = 2131558457;
        public static final int date_time_picker_dialog_title = 2131558453;
        public static final int month_picker_dialog_title = 2131558439;
        public static final int week_picker_dialog_title = 2131558441;
        public static final int time_picker_dialog_title = 2131558444;
        public static final int time_picker_dialog_am = 2131558442;
        public static final int time_picker_dialog_pm = 2131558443;
        public static final int profiler_started_toast = 2131559444;
        public static final int profiler_stopped_toast = 2131559445;
        public static final int profiler_no_storage_toast = 2131559446;
        public static final int profiler_error_toast = 2131559447;
        public static final int media_player_error_title = 2131559440;
        public static final int media_player_error_text_invalid_progressive_playback = 2131559441;
        public static final int media_player_error_text_unknown = 2131559442;
        public static final int media_player_error_button = 2131559443;
    }

    public static final class id {
        public static final int position_in_year = 2131690349;
        public static final int ampm = 2131690110;
        public static final int date_time_suggestion_label = 2131689909;
        public static final int date_time_suggestion_value = 2131689908;
        public static final int hour = 2131690104;
        public static final int milli = 2131690109;
        public static final int minute = 2131690105;
        public static final int second = 2131690107;
        public static final int second_colon = 2131690106;
        public static final int second_dot = 2131690108;
        public static final int pickers = 2131690348;
        public static final int time_picker = 2131689906;
        public static final int date_picker = 2131689905;
        public static final int year = 2131690350;
        public static final int select_action_menu_default_items = 2131690507;
        public static final int select_action_menu_cut = 2131690508;
        public static final int select_action_menu_copy = 2131690509;
        public static final int select_action_menu_paste = 2131690510;
        public static final int select_action_menu_share = 2131690511;
        public static final int select_action_menu_select_all = 2131690512;
        public static final int select_action_menu_web_search = 2131690513;
        public static final int select_action_menu_text_processing_menus = 2131690514;
    }

    public static final class layout {
        public static final int date_time_picker_dialog = 2130968681;
        public static final int date_time_suggestion = 2130968682;
        public static final int multi_field_time_picker_dialog = 2130968756;
        public static final int two_field_date_picker = 2130968875;
    }

    public static final class menu {
        public static final int select_action_menu = 2132017168;
    }

    public static final class dimen {
        public static final int link_preview_overlay_radius =
                2131492985;
    }

    public static final class style {
        public static final int SelectPopupDialog = 2131362153;
    }

    public static final class attr {
        public static final int select_dialog_multichoice = 2130772291;
        public static final int select_dialog_singlechoice = 2130772292;
    }

    public static final class drawable {
        public static final int ondemand_overlay = 2130838192;
    }
}
