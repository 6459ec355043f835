package com.google.android.gms.appindexing;

public final class R
{

    public static final class styleable
    {

        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int AdsAttrs[];
        public static final int LoadingImageView[];

        static
        {
            AdsAttrs = new int[] { attr.adSize, attr.adSizes, attr.adUnitId };
            LoadingImageView = new int[] { attr.circleCrop, attr.imageAspectRatio, attr.imageAspectRatioAdjust };
        }
    }

    public static final class style
    {

        public static final int Theme_IAPTheme = 2131558684;
    }

    public static final class string
    {

        public static final int accept = 2131492895;
        public static final int auth_google_play_services_client_facebook_display_name = 2131492897;
        public static final int auth_google_play_services_client_google_display_name = 2131492898;
        public static final int common_android_wear_notification_needs_update_text = 2131492899;
        public static final int common_android_wear_update_text = 2131492900;
        public static final int common_android_wear_update_title = 2131492901;
        public static final int common_google_play_services_api_unavailable_text = 2131492902;
        public static final int common_google_play_services_enable_button = 2131492903;
        public static final int common_google_play_services_enable_text = 2131492904;
        public static final int common_google_play_services_enable_title = 2131492905;
        public static final int common_google_play_services_error_notification_requested_by_msg = 2131492906;
        public static final int common_google_play_services_install_button = 2131492907;
        public static final int common_google_play_services_install_text_phone = 2131492908;
        public static final int common_google_play_services_install_text_tablet = 2131492909;
        public static final int common_google_play_services_install_title = 2131492910;
        public static final int common_google_play_services_invalid_account_text = 2131492911;
        public static final int common_google_play_services_invalid_account_title = 2131492912;
        public static final int common_google_play_services_needs_enabling_title = 2131492913;
        public static final int common_google_play_services_network_error_text = 2131492914;
        public static final int common_google_play_services_network_error_title = 2131492915;
        public static final int common_google_play_services_notification_needs_update_title = 2131492916;
        public static final int common_google_play_services_notification_ticker = 2131492917;
        public static final int common_google_play_services_sign_in_failed_text = 2131492918;
        public static final int common_google_play_services_sign_in_failed_title = 2131492919;
        public static final int common_google_play_services_unknown_issue = 2131492920;
        public static final int common_google_play_services_unsupported_text = 2131492921;
        public static final int common_google_play_services_unsupported_title = 2131492922;
        public static final int common_google_play_services_update_button = 2131492923;
        public static final int common_google_play_services_update_text = 2131492924;
        public static final int common_google_play_services_update_title = 2131492925;
        public static final int common_google_play_services_updating_text = 2131492926;
        public static final int common_google_play_services_updating_title = 2131492927;
        public static final int common_open_on_phone = 2131492928;
        public static final int create_calendar_message = 2131492929;
        public static final int create_calendar_title = 2131492930;
        public static final int decline = 2131492931;
        public static final int store_picture_message = 2131492934;
        public static final int store_picture_title = 2131492935;

        public string()
        {
        }
    }

    public static final class integer
    {

        public static final int google_play_services_version = 2131296260;
    }

    public static final class id
    {

        public static final int adjust_height = 2131230748;
        public static final int adjust_width = 2131230749;
        public static final int none = 2131230798;
        public static final int normal = 2131230799;
        public static final int wrap_content = 2131230853;

        public id()
        {
        }
    }

    public static final class drawable
    {

        public static final int common_full_open_on_phone = 2131165267;
        public static final int common_ic_googleplayservices = 2131165268;

        public drawable()
        {
        }
    }

    public static final class color
    {

        public static final int common_action_bar_splitter = 2131034153;
        public static final int common_signin_btn_dark_text_default = 2131034154;
        public static final int common_signin_btn_dark_text_disabled = 2131034155;
        public static final int common_signin_btn_dark_text_focused = 2131034156;
        public static final int common_signin_btn_dark_text_pressed = 2131034157;
        public static final int common_signin_btn_default_background = 2131034158;
        public static final int common_signin_btn_light_text_default = 2131034159;
        public static final int common_signin_btn_light_text_disabled = 2131034160;
        public static final int common_signin_btn_light_text_focused = 2131034161;
        public static final int common_signin_btn_light_text_pressed = 2131034162;
        public static final int common_signin_btn_text_dark = 2131034163;
        public static final int common_signin_btn_text_light = 2131034164;

        public color()
        {
        }
    }

    public static final class attr
    {

        public static final int adSize = 2130903074;
        public static final int adSizes = 2130903075;
        public static final int adUnitId = 2130903076;
        public static final int circleCrop = 2130903112;
        public static final int imageAspectRatio = 2130903175;
        public static final int imageAspectRatioAdjust = 2130903176;

        public attr()
        {
        }
    }

}
