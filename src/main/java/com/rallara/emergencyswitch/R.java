package com.rallara.emergencyswitch;

public final class R {
    public static final class anim {
        public static final int bottomleft_to_topright=0x7f040000;
        public static final int topright_to_bottomleft=0x7f040001;
    }
    public static final class attr {
        public static final int adSize = 2130771968;
        public static final int adSizes = 2130771969;
        public static final int adUnitId = 2130771970;
        public static final int cameraBearing = 2130771972;
        public static final int cameraTargetLat = 2130771973;
        public static final int cameraTargetLng = 2130771974;
        public static final int cameraTilt = 2130771975;
        public static final int cameraZoom = 2130771976;
        public static final int circleColor = 2130771988;
        public static final int mapType = 2130771971;
        public static final int max = 2130771987;
        public static final int pinned = 2130771985;
        public static final int progress = 2130771986;
        public static final int progressColor = 2130771989;
        public static final int uiCompass = 2130771977;
        public static final int uiRotateGestures = 2130771978;
        public static final int uiScrollGestures = 2130771979;
        public static final int uiTiltGestures = 2130771980;
        public static final int uiZoomControls = 2130771981;
        public static final int uiZoomGestures = 2130771982;
        public static final int useViewLifecycle = 2130771983;
        public static final int zOrderOnTop = 2130771984;
    }
    public static final class color {
        public static final int color_disable=0x7f06000e;
        public static final int color_enable=0x7f06000f;
        public static final int common_action_bar_splitter=0x7f060009;
        public static final int common_signin_btn_dark_text_default=0x7f060000;
        public static final int common_signin_btn_dark_text_disabled=0x7f060002;
        public static final int common_signin_btn_dark_text_focused=0x7f060003;
        public static final int common_signin_btn_dark_text_pressed=0x7f060001;
        public static final int common_signin_btn_default_background=0x7f060008;
        public static final int common_signin_btn_light_text_default=0x7f060004;
        public static final int common_signin_btn_light_text_disabled=0x7f060006;
        public static final int common_signin_btn_light_text_focused=0x7f060007;
        public static final int common_signin_btn_light_text_pressed=0x7f060005;
        public static final int common_signin_btn_text_dark=0x7f060012;
        public static final int common_signin_btn_text_light=0x7f060013;
        public static final int pin_progress_default_circle_color=0x7f060010;
        public static final int pin_progress_default_progress_color=0x7f060011;
        public static final int title_background=0x7f06000a;
        public static final int title_separator=0x7f06000d;
        public static final int title_text=0x7f06000b;
        public static final int title_text_alt=0x7f06000c;
    }
    public static final class dimen {
        public static final int title_height=0x7f0a0000;
        public static final int text_size_small=0x7f0a0001;
        public static final int text_size_medium=0x7f0a0002;
        public static final int text_size_large=0x7f0a0004;
        public static final int pin_progress_inner_size=0x7f0a0003;
    }
    public static final class drawable {
        public static final int airplane_off=0x7f020000;
        public static final int airplane_on=0x7f020001;
        public static final int app_icon=0x7f020002;
        public static final int apps=0x7f020003;
        public static final int arrow_down=0x7f020004;
        public static final int bg=0x7f020005;
        public static final int bg_switch=0x7f020006;
        public static final int bluetooth_off=0x7f020007;
        public static final int bluetooth_on=0x7f020008;
        public static final int brightness_off=0x7f020009;
        public static final int brightness_on=0x7f02000a;
        public static final int btn_bg=0x7f02000b;
        public static final int circular_progress=0x7f02000c;
        public static final int common_signin_btn_icon_dark=0x7f02000d;
        public static final int common_signin_btn_icon_disabled_dark=0x7f02000e;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f02000f;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f020010;
        public static final int common_signin_btn_icon_disabled_light=0x7f020011;
        public static final int common_signin_btn_icon_focus_dark=0x7f020012;
        public static final int common_signin_btn_icon_focus_light=0x7f020013;
        public static final int common_signin_btn_icon_light=0x7f020014;
        public static final int common_signin_btn_icon_normal_dark=0x7f020015;
        public static final int common_signin_btn_icon_normal_light=0x7f020016;
        public static final int common_signin_btn_icon_pressed_dark=0x7f020017;
        public static final int common_signin_btn_icon_pressed_light=0x7f020018;
        public static final int common_signin_btn_text_dark=0x7f020019;
        public static final int common_signin_btn_text_disabled_dark=0x7f02001a;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f02001b;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f02001c;
        public static final int common_signin_btn_text_disabled_light=0x7f02001d;
        public static final int common_signin_btn_text_focus_dark=0x7f02001e;
        public static final int common_signin_btn_text_focus_light=0x7f02001f;
        public static final int common_signin_btn_text_light=0x7f020020;
        public static final int common_signin_btn_text_normal_dark=0x7f020021;
        public static final int common_signin_btn_text_normal_light=0x7f020022;
        public static final int common_signin_btn_text_pressed_dark=0x7f020023;
        public static final int common_signin_btn_text_pressed_light=0x7f020024;
        public static final int gps_off=0x7f020025;
        public static final int gps_on=0x7f020026;
        public static final int group_top_bg=0x7f020027;
        public static final int home=0x7f020028;
        public static final int hotspot_off=0x7f020029;
        public static final int hotspot_on=0x7f02002a;
        public static final int ic_plusone_medium_off_client=0x7f02002b;
        public static final int ic_plusone_small_off_client=0x7f02002c;
        public static final int ic_plusone_standard_off_client=0x7f02002d;
        public static final int ic_plusone_tall_off_client=0x7f02002e;
        public static final int location_new=0x7f02002f;
        public static final int manner_normal=0x7f020030;
        public static final int manner_silent=0x7f020031;
        public static final int manner_vibrate=0x7f020032;
        public static final int mobileoff=0x7f020033;
        public static final int mobileon=0x7f020034;
        public static final int myspace=0x7f020035;
        public static final int normal=0x7f020036;
        public static final int popup=0x7f020037;
        public static final int pressed=0x7f020038;
        public static final int progress_circular_background=0x7f020039;
        public static final int progress_particle=0x7f02003a;
        public static final int rotate_off=0x7f02003b;
        public static final int rotate_on=0x7f02003c;
        public static final int settings=0x7f02003d;
        public static final int splash_bg=0x7f02003e;
        public static final int supersave_off=0x7f02003f;
        public static final int supersave_on=0x7f020040;
        public static final int sync_off=0x7f020041;
        public static final int sync_on=0x7f020042;
        public static final int torche_off=0x7f020043;
        public static final int torche_on=0x7f020044;
        public static final int usb_off=0x7f020045;
        public static final int usb_on=0x7f020046;
        public static final int wifi_off=0x7f020047;
        public static final int wifi_on=0x7f020048;
    }
    public static final class id {
        public static final int arrow_down=0x7f070014;
        public static final int bt_home=0x7f070016;
        public static final int btnAirplane=0x7f070021;
        public static final int btnApps=0x7f070042;
        public static final int btnBlutooth=0x7f07001b;
        public static final int btnBrightness=0x7f070036;
        public static final int btnGps=0x7f070024;
        public static final int btnHotspot=0x7f07002a;
        public static final int btnLocation=0x7f07003f;
        public static final int btnManner=0x7f07003c;
        public static final int btnMobiledata=0x7f07001e;
        public static final int btnRotate=0x7f07002d;
        public static final int btnSettings=0x7f070045;
        public static final int btnSupersave=0x7f070039;
        public static final int btnSync=0x7f070027;
        public static final int btnTorch=0x7f070033;
        public static final int btnUsb=0x7f070030;
        public static final int btnWifi=0x7f070018;
        public static final int gridView1=0x7f070009;
        public static final int gridview=0x7f070017;
        public static final int home=0x7f070048;
        public static final int iView=0x7f07000c;
        public static final int imageView1=0x7f07000e;
        public static final int iv_Wifi=0x7f070019;
        public static final int iv_airplane=0x7f070022;
        public static final int iv_apps=0x7f070043;
        public static final int iv_blutooth=0x7f07001c;
        public static final int iv_brightness=0x7f070037;
        public static final int iv_gps=0x7f070025;
        public static final int iv_hotspot=0x7f07002b;
        public static final int iv_location=0x7f070040;
        public static final int iv_manner=0x7f07003d;
        public static final int iv_mobiledata=0x7f07001f;
        public static final int iv_rotate=0x7f07002e;
        public static final int iv_settings=0x7f070046;
        public static final int iv_supersave=0x7f07003a;
        public static final int iv_sync=0x7f070028;
        public static final int iv_torch=0x7f070034;
        public static final int iv_usb=0x7f070031;
        public static final int locationtext=0x7f070011;
        public static final int mainLayout=0x7f070008;
        public static final int menu_settings=0x7f070049;
        public static final int progress=0x7f07000b;
        public static final int progress_small=0x7f070010;
        public static final int relativeLayout1=0x7f07000d;
        public static final int satellite=0x7f070002;
        public static final int scroller=0x7f070012;
        public static final int terrain=0x7f070003;
        public static final int textView1=0x7f07000f;
        public static final int title_container=0x7f070005;
        public static final int title_logo=0x7f070006;
        public static final int title_text=0x7f070007;
        public static final int tracks=0x7f070013;
        public static final int tv_Wifi=0x7f07001a;
        public static final int tv_airplane=0x7f070023;
        public static final int tv_apps=0x7f070044;
        public static final int tv_blutooth=0x7f07001d;
        public static final int tv_brightness=0x7f070038;
        public static final int tv_gps=0x7f070026;
        public static final int tv_head=0x7f070015;
        public static final int tv_hotspot=0x7f07002c;
        public static final int tv_location=0x7f070041;
        public static final int tv_manner=0x7f07003e;
        public static final int tv_mobiledata=0x7f070020;
        public static final int tv_rotate=0x7f07002f;
        public static final int tv_settings=0x7f070047;
        public static final int tv_supersave=0x7f07003b;
        public static final int tv_sync=0x7f070029;
        public static final int tv_torch=0x7f070035;
        public static final int tv_usb=0x7f070032;
        public static final int hybrid=0x7f070004;
        public static final int none=0x7f070000;
        public static final int normal=0x7f070001;
        public static final int adView=0x7f07000a;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f090000;
    }
    public static final class layout {
        public static final int activity_emergency_switch=0x7f030000;
        public static final int activity_splash=0x7f030001;
        public static final int dummy=0x7f030002;
        public static final int gridview_row=0x7f030003;
        public static final int location=0x7f030004;
        public static final int popup_window=0x7f030005;
        public static final int widget_layout=0x7f030006;
        public static final int widget_location=0x7f030007;
        public static final int widget_view=0x7f030008;
    }
    public static final class menu {
        public static final int activity_emergency_switch=0x7f0c0000;
    }
    public static final class string {
        public static final int ad_unit_id=0x7f08002e;
        public static final int app_name=0x7f08001a;
        public static final int auth_client_needs_enabling_title=0x7f080015;
        public static final int auth_client_needs_installation_title=0x7f080016;
        public static final int auth_client_needs_update_title=0x7f080017;
        public static final int auth_client_play_services_err_notification_msg=0x7f080018;
        public static final int auth_client_requested_by_msg=0x7f080019;
        public static final int auth_client_using_bad_version_title=0x7f080014;
        public static final int common_google_play_services_enable_button=0x7f080006;
        public static final int common_google_play_services_enable_text=0x7f080005;
        public static final int common_google_play_services_enable_title=0x7f080004;
        public static final int common_google_play_services_install_button=0x7f080003;
        public static final int common_google_play_services_install_text_phone=0x7f080001;
        public static final int common_google_play_services_install_text_tablet=0x7f080002;
        public static final int common_google_play_services_install_title=0x7f080000;
        public static final int common_google_play_services_invalid_account_text=0x7f08000c;
        public static final int common_google_play_services_invalid_account_title=0x7f08000b;
        public static final int common_google_play_services_network_error_text=0x7f08000a;
        public static final int common_google_play_services_network_error_title=0x7f080009;
        public static final int common_google_play_services_unknown_issue=0x7f08000d;
        public static final int common_google_play_services_unsupported_date_text=0x7f080010;
        public static final int common_google_play_services_unsupported_text=0x7f08000f;
        public static final int common_google_play_services_unsupported_title=0x7f08000e;
        public static final int common_google_play_services_update_button=0x7f080011;
        public static final int common_google_play_services_update_text=0x7f080008;
        public static final int common_google_play_services_update_title=0x7f080007;
        public static final int common_signin_button_text=0x7f080012;
        public static final int common_signin_button_text_long=0x7f080013;
        public static final int hello_world=0x7f08001b;
        public static final int menu_settings=0x7f08001c;
        public static final int status_on=0x7f08001d;
        public static final int text_airplane=0x7f080022;
        public static final int text_apps=0x7f08002d;
        public static final int text_autosync=0x7f080023;
        public static final int text_bluetooth=0x7f08001f;
        public static final int text_brightness=0x7f08002a;
        public static final int text_flash_light=0x7f080027;
        public static final int text_gps=0x7f080021;
        public static final int text_location=0x7f080029;
        public static final int text_manermode=0x7f080028;
        public static final int text_mobiledata=0x7f080020;
        public static final int text_screen_rotate=0x7f080025;
        public static final int text_settings=0x7f08002c;
        public static final int text_supersave=0x7f08002b;
        public static final int text_usb_debug=0x7f080026;
        public static final int text_wifi=0x7f08001e;
        public static final int text_wifi_hotspot=0x7f080024;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0b0000;
        public static final int AppTheme=0x7f0b0001;
        public static final int Theme=0x7f0b0002;
        public static final int Theme_D1=0x7f0b0003;
        public static final int TitleBar=0x7f0b0004;
        public static final int TitleBarSeparator=0x7f0b0005;
        public static final int TitleBarLogo=0x7f0b0006;
        public static final int TitleBarText=0x7f0b0007;
        public static final int Theme_Transparent=0x7f0b0008;
        public static final int Animations=0x7f0b0009;
        public static final int Animations_PopUpMenu=0x7f0b000a;
        public static final int Animations_PopUpMenu_Left=0x7f0b000b;
        public static final int CustomTheme=0x7f0b000c;
        public static final int CustomTabWidget=0x7f0b000d;
        public static final int CustomTabWidgetText=0x7f0b000e;
        public static final int CustomProgressButton=0x7f0b000f;
    }
    public static final class styleable {
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int CustomProgressButton_circleColor = 3;
        public static final int CustomProgressButton_max = 2;
        public static final int CustomProgressButton_pinned = 0;
        public static final int CustomProgressButton_progress = 1;
        public static final int CustomProgressButton_progressColor = 4;
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraTargetLat = 2;
        public static final int MapAttrs_cameraTargetLng = 3;
        public static final int MapAttrs_cameraTilt = 4;
        public static final int MapAttrs_cameraZoom = 5;
        public static final int MapAttrs_mapType = 0;
        public static final int MapAttrs_uiCompass = 6;
        public static final int MapAttrs_uiRotateGestures = 7;
        public static final int MapAttrs_uiScrollGestures = 8;
        public static final int MapAttrs_uiTiltGestures = 9;
        public static final int MapAttrs_uiZoomControls = 10;
        public static final int MapAttrs_uiZoomGestures = 11;
        public static final int MapAttrs_useViewLifecycle = 12;
        public static final int MapAttrs_zOrderOnTop = 13;
        public static final int[] AdsAttrs = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        public static final int[] CustomProgressButton = {
            0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015
        };
        public static final int[] MapAttrs = {
            0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
            0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
            0x7f01000f, 0x7f010010
        };
    }
    public static final class xml {
        public static final int widget_provider=0x7f050000;
    }
}
