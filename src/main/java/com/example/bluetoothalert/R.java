package com.example.bluetoothalert;

public final class R {
    private R() {}

    public static final class layout {
        public static int activity_main = 2131427360;
        public static int item_device = 2131427379;
        public static int activity_add_device = 2131427357;
        public static int activity_activation = 2131427356;
        public static int activity_device_settings = 2131427359;
        public static int activity_alert = 2131427358;
        public static int item_paired_device = 2131427380;

        private layout() {}
    }
    public static final class id {
        public static int deviceContainer = 2131230894;
        public static int nearbyContainer = 2131231055;
        public static int pairedContainer = 2131231088;
        public static int pairedRestContainer = 2131231089;
        public static int btnRowStart = 2131230834;
        public static int btnScan = 2131230836;
        public static int btnMonitorDevice = 2131230828;
        public static int btnPermissions = 2131230831;
        public static int btnInfo = 2131230826;
        public static int btnLogs = 2131230827;
        public static int btnAdd = 2131230821;
        public static int btnTest = 2131230838;
        public static int btnRemoveDevice = 2131230832;
        public static int btnRemoveDeviceBottom = 2131230833;
        public static int btnOpenSettings = 2131230829;
        public static int txtDeviceName = 2131231235;
        public static int txtDeviceAddress = 2131231234;
        public static int txtDeviceStatus = 2131231237;
        public static int txtScanStatus = 2131231250;
        public static int txtStatus = 2131231251;
        public static int txtManualAddress = 2131231240;
        public static int txtManualName = 2131231241;
        public static int btnAddManual = 2131230822;
        public static int edit_key = 2131230917;
        public static int btn_activate = 2131230839;
        public static int tv_title = 2131231230;
        public static int tv_hint = 2131231229;
        public static int alertDevice = 2131230791;
        public static int btnDismiss = 2131230824;
        public static int alertLayout = 2131230792;
        public static int alertMessage = 2131230793;
        public static int alertTitle = 2131230794;
        public static int btnPay = 2131230830;
        public static int txtLicense = 2131231239;
        public static int txtPairedName = 2131231244;
        public static int txtPairedAddress = 2131231242;
        public static int txtPairedState = 2131231247;
        public static int txtPairedHint = 2131231243;
        public static int txtPairedTitle = 2131231248;
        public static int txtPairedRestTitle = 2131231246;
        public static int txtPairedRestHint = 2131231245;
        public static int btnSaveDevice = 2131230835;
        public static int txtCheckInterval = 2131231233;
        public static int seekCheckInterval = 2131231137;
        public static int swVibration = 2131231182;
        public static int swSound = 2131231181;
        public static int txtAlertSoundLabel = 2131231231;
        public static int btnAlertSound = 2131230823;
        public static int btnSoundPreview = 2131230837;
        public static int txtAlertSoundNote = 2131231232;
        public static int swFlashlight = 2131231180;
        public static int swFlashBlink = 2131231179;
        public static int txtFlashUnavailable = 2131231238;
        public static int btnDone = 2131230825;
        public static int viewIndicator = 2131231259;
        public static int chipVibration = 2131230857;
        public static int chipSound = 2131230856;
        public static int chipFlashlight = 2131230855;
        public static int txtTitle = 2131231252;
        public static int txtDeviceNameInput = 2131231236;
        public static int txtRssi = 2131231249;
        public static int imgLogo = 2131230967;

        private id() {}
    }
    public static final class string {
        public static int app_name = 2131689522;
        public static int title = 2131689853;
        public static int monitor_start = 2131689678;
        public static int monitor_stop = 2131689679;
        public static int manual_device = 2131689654;
        public static int remove = 2131689819;
        public static int manual_add = 2131689652;
        public static int device_settings_title = 2131689562;
        public static int remove_title = 2131689822;
        public static int remove_message = 2131689821;
        public static int remove_confirm = 2131689820;
        public static int license_title = 2131689628;
        public static int logs_title = 2131689635;
        public static int logs_copy = 2131689633;
        public static int logs_copied = 2131689632;
        public static int logs_empty = 2131689634;
        public static int language_title = 2131689602;
        public static int pay_button = 2131689765;
        public static int pay_title = 2131689799;
        public static int pay_opening = 2131689780;
        public static int pay_not_configured = 2131689778;
        public static int pay_site_button = 2131689797;
        public static int pay_key_error = 2131689774;
        public static int pay_sdk_error = 2131689796;
        public static int pay_not_started = 2131689779;
        public static int pay_pending = 2131689782;
        public static int pay_preparing = 2131689794;
        public static int pay_none = 2131689776;
        public static int pay_plan_label = 2131689791;
        public static int pay_plan_30 = 2131689785;
        public static int pay_plan_90 = 2131689789;
        public static int pay_plan_180 = 2131689783;
        public static int pay_plan_365 = 2131689787;
        public static int pay_plan_life = 2131689792;
        public static int pay_plan_30_short = 2131689786;
        public static int pay_plan_90_short = 2131689790;
        public static int pay_plan_180_short = 2131689784;
        public static int pay_plan_365_short = 2131689788;
        public static int pay_plan_life_short = 2131689793;
        public static int pay_privacy = 2131689795;
        public static int pay_email_hint = 2131689771;
        public static int pay_email_note = 2131689772;
        public static int pay_email_bad = 2131689770;
        public static int pay_close = 2131689769;
        public static int pay_checking = 2131689768;
        public static int pay_check = 2131689767;
        public static int pay_no_network = 2131689775;
        public static int pay_too_many = 2131689800;
        public static int pay_failed = 2131689773;
        public static int pay_paid = 2131689781;
        public static int pay_canceled = 2131689766;
        public static int pay_sold_out = 2131689798;
        public static int pay_not_available = 2131689777;
        public static int ym_app_scheme = 2131689856;
        public static int license_left_paid = 2131689613;
        public static int license_over = 2131689618;
        public static int license_active_until = 2131689604;
        public static int license_eternal = 2131689607;
        public static int license_eternal_short = 2131689608;
        public static int license_lifetime_active = 2131689615;
        public static int license_lifetime_short = 2131689616;
        public static int license_left_trial = 2131689614;
        public static int license_expired = 2131689609;
        public static int license_bad = 2131689605;
        public static int license_pay_online = 2131689624;
        public static int license_pay_online_note = 2131689625;
        public static int license_pay_or_transfer = 2131689626;
        public static int license_pay_in_app = 2131689621;
        public static int license_pay_in_app_note = 2131689622;
        public static int license_pay_bank = 2131689620;
        public static int license_pay_number = 2131689623;
        public static int license_plans = 2131689627;
        public static int license_howtopay = 2131689610;
        public static int license_key_expired = 2131689611;
        public static int license_activate = 2131689603;
        public static int license_copied = 2131689606;
        public static int license_no_browser = 2131689617;
        public static int monitoring_notification_title = 2131689682;
        public static int monitoring_started = 2131689683;
        public static int monitoring_started_one = 2131689684;
        public static int monitoring_stopped_toast = 2131689686;
        public static int monitoring_stopped_one = 2131689685;
        public static int add_device = 2131689500;
        public static int add_device_first = 2131689501;
        public static int alert_message_named = 2131689508;
        public static int confirmation_timeout = 2131689557;
        public static int confirmation_declined = 2131689555;
        public static int waiting_confirmation = 2131689855;
        public static int scanning = 2131689830;
        public static int scan_again = 2131689828;
        public static int scan_unavailable = 2131689829;
        public static int no_paired_devices = 2131689752;
        public static int no_nearby_devices = 2131689751;
        public static int no_trusted_devices = 2131689754;
        public static int nothing_reachable_to_test = 2131689755;
        public static int device_added = 2131689558;
        public static int already_added = 2131689520;
        public static int device_removed = 2131689561;
        public static int no_such_device = 2131689753;
        public static int no_devices_hint = 2131689750;
        public static int alert_title = 2131689519;
        public static int alert_message = 2131689507;
        public static int alert_dismiss = 2131689506;
        public static int alert_test_message = 2131689518;
        public static int bluetooth_not_supported = 2131689532;
        public static int bluetooth_off = 2131689533;
        public static int bluetooth_disabled = 2131689531;
        public static int bluetooth_permission_needed = 2131689534;
        public static int permission_required = 2131689808;
        public static int unknown_device = 2131689854;
        public static int invalid_address = 2131689598;
        public static int nearby_devices = 2131689749;
        public static int status_no_devices = 2131689848;
        public static int device_not_found = 2131689560;
        public static int link_status_connected = 2131689629;
        public static int link_status_disconnected = 2131689630;
        public static int link_status_not_paired = 2131689631;
        public static int rssi_value = 2131689826;
        public static int resume_title = 2131689824;
        public static int resume_text = 2131689823;
        public static int monitoring_channel_name = 2131689681;
        public static int monitoring_channel_desc = 2131689680;
        public static int alert_channel_name = 2131689505;
        public static int alert_channel_desc = 2131689504;
        public static int autostart_title = 2131689526;
        public static int autostart_text = 2131689525;
        public static int autostart_open = 2131689524;
        public static int test_alert = 2131689850;
        public static int test_alert_pick = 2131689851;
        public static int test_all_devices = 2131689852;
        public static int diagnostics_title = 2131689563;
        public static int search_label = 2131689831;
        public static int add_device_title = 2131689502;
        public static int manual_address_hint = 2131689653;
        public static int manual_name_hint = 2131689655;
        public static int check_interval_label = 2131689552;
        public static int check_interval_hint = 2131689551;
        public static int save = 2131689827;
        public static int reaction_vibration = 2131689817;
        public static int reaction_sound = 2131689816;
        public static int reaction_flashlight = 2131689815;
        public static int flash_blink = 2131689585;
        public static int flash_unavailable = 2131689586;
        public static int alert_answer = 2131689503;
        public static int confirmation_failed = 2131689556;
        public static int language_russian = 2131689601;
        public static int language_english = 2131689600;
        public static int alert_sound_label = 2131689510;
        public static int alert_sound_play = 2131689516;
        public static int alert_sound_pick = 2131689515;
        public static int alert_sound_ringtone = 2131689517;
        public static int alert_sound_notification = 2131689512;
        public static int alert_sound_alarm = 2131689509;
        public static int alert_sound_other = 2131689513;
        public static int alert_sound_other_label = 2131689514;
        public static int alert_sound_note = 2131689511;
        public static int indicator_description = 2131689589;
        public static int confirm_on_device = 2131689554;
        public static int settings_saved = 2131689838;
        public static int state_connected = 2131689842;
        public static int state_tap_to_confirm = 2131689846;
        public static int state_in_range = 2131689843;
        public static int state_tap_to_add = 2131689845;
        public static int state_offline = 2131689844;
        public static int paired_online = 2131689758;
        public static int paired_online_hint = 2131689759;
        public static int paired_offline = 2131689756;
        public static int paired_offline_hint = 2131689757;
        public static int row_settings_button = 2131689825;
        public static int start_monitoring = 2131689841;
        public static int stop_monitoring = 2131689849;
        public static int device_name_label = 2131689559;
        public static int done = 2131689564;
        public static int info_title = 2131689596;
        public static int info_version = 2131689597;
        public static int info_logs = 2131689594;
        public static int info_creator = 2131689592;
        public static int info_site = 2131689595;
        public static int info_email = 2131689593;
        public static int info_button = 2131689590;
        public static int info_close = 2131689591;
        public static int activation_key_hint = 2131689499;
        public static int license_key_hint = 2131689612;
        public static int license_pay = 2131689619;
        public static int section_devices = 2131689836;
        public static int section_tools = 2131689837;
        public static int refresh_button = 2131689818;
        public static int false_alarm_title = 2131689582;
        public static int false_alarm_enable = 2131689575;
        public static int false_alarm_hint = 2131689576;
        public static int false_alarm_delay_label = 2131689571;
        public static int false_alarm_delay_value = 2131689572;
        public static int false_alarm_effect_on = 2131689574;
        public static int false_alarm_effect_off = 2131689573;
        public static int false_alarm_scope = 2131689581;
        public static int false_alarm_on_toast = 2131689578;
        public static int false_alarm_off_toast = 2131689577;
        public static int false_alarm_warning_title = 2131689584;
        public static int false_alarm_warning_text = 2131689583;
        public static int false_alarm_button_on = 2131689570;
        public static int perm_fullscreen = 2131689803;
        public static int perm_battery = 2131689801;
        public static int perm_notifications = 2131689805;
        public static int perm_location = 2131689804;
        public static int perm_bluetooth = 2131689802;
        public static int perm_state_ok = 2131689807;
        public static int perm_state_missing = 2131689806;
        public static int permissions_title = 2131689814;
        public static int permissions_button = 2131689810;
        public static int permissions_grant = 2131689813;
        public static int permissions_close = 2131689811;
        public static int permissions_battery = 2131689809;
        public static int permissions_fullscreen = 2131689812;
        public static int battery_title = 2131689530;
        public static int battery_message = 2131689528;
        public static int battery_exempt = 2131689527;
        public static int battery_skip = 2131689529;

        private string() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_round = 2131558401;

        private mipmap() {}
    }

    public static final class color {
        public static int lamp_warn = 2131034215;
        public static int lamp_ok = 2131034214;
        public static int lamp_lost = 2131034213;
        public static int lamp_icon_ok = 2131034212;
        public static int lamp_icon_lost = 2131034211;
        public static int brand_primary = 2131034146;
        public static int brand_deep = 2131034145;
        public static int brand_sky = 2131034147;
        public static int ic_launcher_background = 2131034210;

        private color() {}
    }

    public static final class drawable {
        public static int indicator_dot = 2131165339;
        public static int ic_logo = 2131165330;
        public static int bg_btn_rounded = 2131165305;
        public static int pay_qr = 2131165412;
        public static int ic_launcher_foreground = 2131165329;

        private drawable() {}
    }

    public static final class style {
        public static int Theme_BluetoothAlert = 2131755554;
        public static int TextAppearance_BluetoothAlert_Button = 2131755459;
        public static int Widget_BluetoothAlert_Button = 2131755823;
        public static int Theme_BluetoothAlert_Alert = 2131755555;

        private style() {}
    }

    public static final class plurals {
        public static int status_monitoring = 2131623939;
        public static int status_stopped = 2131623940;
        public static int scan_finished = 2131623938;
        public static int monitoring_notification_text = 2131623936;

        private plurals() {}
    }

    public static final class xml {
        public static int locales_config = 2131886080;

        private xml() {}
    }
}
