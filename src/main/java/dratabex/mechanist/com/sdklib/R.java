package dratabex.mechanist.com.sdklib;

public final class R {
    public R() {
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131427328;
        public static final int notification_icon_bg_color = 2131427409;
        public static final int notification_material_background_media_default_color = 2131427410;
        public static final int primary_text_default_material_dark = 2131427415;
        public static final int ripple_material_light = 2131427420;
        public static final int secondary_text_default_material_dark = 2131427421;
        public static final int secondary_text_default_material_light = 2131427422;
        public static final int vk_black = 2131427431;
        public static final int vk_black_pressed = 2131427432;
        public static final int vk_clear = 2131427433;
        public static final int vk_color = 2131427434;
        public static final int vk_grey_color = 2131427435;
        public static final int vk_light_color = 2131427436;
        public static final int vk_share_blue_color = 2131427437;
        public static final int vk_share_gray_line = 2131427438;
        public static final int vk_share_link_color = 2131427439;
        public static final int vk_share_link_title_color = 2131427440;
        public static final int vk_share_top_blue_color = 2131427441;
        public static final int vk_white = 2131427442;

        public color() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2130968640;
        public static final int notification_action_tombstone = 2130968641;
        public static final int notification_media_action = 2130968642;
        public static final int notification_media_cancel_action = 2130968643;
        public static final int notification_template_big_media = 2130968644;
        public static final int notification_template_big_media_custom = 2130968645;
        public static final int notification_template_big_media_narrow = 2130968646;
        public static final int notification_template_big_media_narrow_custom = 2130968647;
        public static final int notification_template_custom_big = 2130968648;
        public static final int notification_template_icon_group = 2130968649;
        public static final int notification_template_lines_media = 2130968650;
        public static final int notification_template_media = 2130968651;
        public static final int notification_template_media_custom = 2130968652;
        public static final int notification_template_part_chronometer = 2130968653;
        public static final int notification_template_part_time = 2130968654;
        public static final int vk_captcha_dialog = 2130968660;
        public static final int vk_open_auth_dialog = 2130968661;
        public static final int vk_share_dialog = 2130968662;

        public layout() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131296256;

        public bool() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165290;
        public static final int compat_button_inset_vertical_material = 2131165291;
        public static final int compat_button_padding_horizontal_material = 2131165292;
        public static final int compat_button_padding_vertical_material = 2131165293;
        public static final int compat_control_corner_material = 2131165294;
        public static final int notification_action_icon_size = 2131165328;
        public static final int notification_action_text_size = 2131165329;
        public static final int notification_big_circle_margin = 2131165330;
        public static final int notification_content_margin_start = 2131165210;
        public static final int notification_large_icon_height = 2131165331;
        public static final int notification_large_icon_width = 2131165332;
        public static final int notification_main_column_padding_top = 2131165211;
        public static final int notification_media_narrow_margin = 2131165212;
        public static final int notification_right_icon_size = 2131165333;
        public static final int notification_right_side_padding_top = 2131165208;
        public static final int notification_small_icon_background_padding = 2131165334;
        public static final int notification_small_icon_size_as_large = 2131165335;
        public static final int notification_subtext_size = 2131165336;
        public static final int notification_top_pad = 2131165337;
        public static final int notification_top_pad_large_text = 2131165338;
        public static final int vk_share_dialog_padding = 2131165347;
        public static final int vk_share_dialog_padding_top = 2131165348;
        public static final int vk_share_dialog_view_padding = 2131165213;
        public static final int vk_share_link_top_margin = 2131165349;
        public static final int vk_share_send_text_size = 2131165350;
        public static final int vk_share_settings_button_min_height = 2131165351;
        public static final int vk_share_title_link_host_size = 2131165352;
        public static final int vk_share_title_link_title_size = 2131165353;
        public static final int vk_share_title_text_size = 2131165354;
        public static final int vk_share_top_button_padding_left = 2131165355;
        public static final int vk_share_top_button_padding_right = 2131165356;
        public static final int vk_share_top_image_margin = 2131165357;
        public static final int vk_share_top_line_margin = 2131165358;
        public static final int vk_share_top_panel_height = 2131165359;
        public static final int vk_share_top_title_margin = 2131165360;

        public dimen() {
        }
    }

    public static final class string {
        public static final int app_name = 2131099755;
        public static final int status_bar_notification_info_overflow = 2131099710;
        public static final int vk_enter_captcha_text = 2131099737;
        public static final int vk_name = 2131099738;
        public static final int vk_new_message_text = 2131099739;
        public static final int vk_new_post_settings = 2131099740;
        public static final int vk_retry = 2131099741;
        public static final int vk_send = 2131099742;

        public string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131230864;
        public static final int TextAppearance_Compat_Notification_Info = 2131230865;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131230866;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131231012;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131231013;
        public static final int TextAppearance_Compat_Notification_Media = 2131230867;
        public static final int TextAppearance_Compat_Notification_Time = 2131230868;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131230869;
        public static final int TextAppearance_Compat_Notification_Title = 2131230870;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131230871;
        public static final int VKAlertDialog = 2131230757;
        public static final int VK_Transparent = 2131230756;
        public static final int Widget_Compat_NotificationActionContainer = 2131230872;
        public static final int Widget_Compat_NotificationActionText = 2131230873;

        public style() {
        }
    }

    public static final class attr {
        public static final int font = 2130772202;
        public static final int fontProviderAuthority = 2130772195;
        public static final int fontProviderCerts = 2130772198;
        public static final int fontProviderFetchStrategy = 2130772199;
        public static final int fontProviderFetchTimeout = 2130772200;
        public static final int fontProviderPackage = 2130772196;
        public static final int fontProviderQuery = 2130772197;
        public static final int fontStyle = 2130772201;
        public static final int fontWeight = 2130772203;

        public attr() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131361796;
        public static final int com_vk_sdk_AppId = 2131361797;
        public static final int status_bar_notification_info_maxnum = 2131361800;

        public integer() {
        }
    }

    public static final class id {
        public static final int action0 = 2131493182;
        public static final int action_container = 2131493179;
        public static final int action_divider = 2131493186;
        public static final int action_image = 2131493180;
        public static final int action_text = 2131493181;
        public static final int actions = 2131493195;
        public static final int async = 2131492920;
        public static final int attachmentLinkLayout = 2131493211;
        public static final int blocking = 2131492921;
        public static final int cancel_action = 2131493183;
        public static final int captchaAnswer = 2131493201;
        public static final int captcha_container = 2131493199;
        public static final int chronometer = 2131493191;
        public static final int close_btn = 2131493205;
        public static final int copyUrl = 2131493203;
        public static final int end_padder = 2131493197;
        public static final int forever = 2131492922;
        public static final int icon = 2131493115;
        public static final int icon_group = 2131493196;
        public static final int imageView = 2131493044;
        public static final int imagesContainer = 2131493210;
        public static final int imagesScrollView = 2131493209;
        public static final int info = 2131493192;
        public static final int italic = 2131492923;
        public static final int line1 = 2131492870;
        public static final int line3 = 2131492871;
        public static final int linkHost = 2131493213;
        public static final int linkTitle = 2131493212;
        public static final int media_actions = 2131493185;
        public static final int normal = 2131492881;
        public static final int notification_background = 2131493193;
        public static final int notification_main_column = 2131493188;
        public static final int notification_main_column_container = 2131493187;
        public static final int postContent = 2131493206;
        public static final int postContentLayout = 2131493207;
        public static final int postSettingsLayout = 2131493214;
        public static final int progress = 2131493202;
        public static final int progressBar = 2131493200;
        public static final int right_icon = 2131493194;
        public static final int right_side = 2131493189;
        public static final int sendButton = 2131493217;
        public static final int sendButtonLayout = 2131493215;
        public static final int sendProgress = 2131493216;
        public static final int shareText = 2131493208;
        public static final int status_bar_latest_event_content = 2131493184;
        public static final int text = 2131492875;
        public static final int text2 = 2131492876;
        public static final int time = 2131493190;
        public static final int title = 2131492877;
        public static final int topBarLayout = 2131493204;

        public id() {
        }
    }

    public static final class drawable {
        public static final int bg_toolbar_shadow_dark = 2130837601;
        public static final int ic_ab_app = 2130837675;
        public static final int ic_close_white_24dp = 2130837676;
        public static final int notification_action_background = 2130837700;
        public static final int notification_bg = 2130837701;
        public static final int notification_bg_low = 2130837702;
        public static final int notification_bg_low_normal = 2130837703;
        public static final int notification_bg_low_pressed = 2130837704;
        public static final int notification_bg_normal = 2130837705;
        public static final int notification_bg_normal_pressed = 2130837706;
        public static final int notification_icon_background = 2130837707;
        public static final int notification_template_icon_bg = 2130837717;
        public static final int notification_template_icon_low_bg = 2130837718;
        public static final int notification_tile_bg = 2130837708;
        public static final int notify_panel_notification_icon_bg = 2130837709;
        public static final int vk_clear_shape = 2130837713;
        public static final int vk_gray_transparent_shape = 2130837714;
        public static final int vk_share_send_button_background = 2130837715;

        public drawable() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = new int[]{2130772195, 2130772196, 2130772197, 2130772198, 2130772199, 2130772200};
        public static final int FontFamilyFont_font = 1;
        public static final int FontFamilyFont_fontStyle = 0;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int[] FontFamilyFont = new int[]{2130772201, 2130772202, 2130772203};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;

        public styleable() {
        }
    }
}
