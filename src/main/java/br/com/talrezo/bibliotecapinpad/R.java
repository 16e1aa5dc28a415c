package br.com.talrezo.bibliotecapinpad;

public final class R {
    public static final class attr {
        public static final int alpha = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.attr.alpha;
        public static final int font = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.attr.font;
        public static final int fontProviderAuthority = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.attr.fontProviderAuthority;
        public static final int fontProviderCerts = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.attr.fontProviderCerts;
        public static final int fontProviderFetchStrategy = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.attr.fontProviderFetchStrategy;
        public static final int fontProviderFetchTimeout = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.attr.fontProviderFetchTimeout;
        public static final int fontProviderPackage = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.attr.fontProviderPackage;
        public static final int fontProviderQuery = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.attr.fontProviderQuery;
        public static final int fontStyle = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.attr.fontStyle;
        public static final int fontVariationSettings = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.attr.fontVariationSettings;
        public static final int fontWeight = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.attr.fontWeight;
        public static final int ttcIndex = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.attr.ttcIndex;
    }

    public static final class color {
        public static final int notification_action_color_filter = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.color.notification_action_color_filter;
        public static final int notification_icon_bg_color = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.color.notification_icon_bg_color;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.dimen.compat_button_inset_horizontal_material;
        public static final int compat_button_inset_vertical_material = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.dimen.compat_button_inset_vertical_material;
        public static final int compat_button_padding_horizontal_material = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.dimen.compat_button_padding_horizontal_material;
        public static final int compat_button_padding_vertical_material = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.dimen.compat_button_padding_vertical_material;
        public static final int compat_control_corner_material = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.dimen.compat_control_corner_material;
        public static final int compat_notification_large_icon_max_height = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.dimen.compat_notification_large_icon_max_height;
        public static final int compat_notification_large_icon_max_width = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.dimen.compat_notification_large_icon_max_width;
        public static final int notification_action_icon_size = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.dimen.notification_action_icon_size;
        public static final int notification_action_text_size = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.dimen.notification_action_text_size;
        public static final int notification_big_circle_margin = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.dimen.notification_big_circle_margin;
        public static final int notification_content_margin_start = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.dimen.notification_content_margin_start;
        public static final int notification_large_icon_height = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.dimen.notification_large_icon_height;
        public static final int notification_large_icon_width = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.dimen.notification_large_icon_width;
        public static final int notification_main_column_padding_top = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.dimen.notification_main_column_padding_top;
        public static final int notification_media_narrow_margin = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.dimen.notification_media_narrow_margin;
        public static final int notification_right_icon_size = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.dimen.notification_right_icon_size;
        public static final int notification_right_side_padding_top = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.dimen.notification_right_side_padding_top;
        public static final int notification_small_icon_background_padding = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.dimen.notification_small_icon_background_padding;
        public static final int notification_small_icon_size_as_large = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.dimen.notification_small_icon_size_as_large;
        public static final int notification_subtext_size = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.dimen.notification_subtext_size;
        public static final int notification_top_pad = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.dimen.notification_top_pad;
        public static final int notification_top_pad_large_text = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.dimen.notification_top_pad_large_text;
    }

    public static final class drawable {
        public static final int notification_action_background = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.drawable.notification_action_background;
        public static final int notification_bg = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.drawable.notification_bg;
        public static final int notification_bg_low = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.drawable.notification_bg_low;
        public static final int notification_bg_low_normal = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.drawable.notification_bg_low_normal;
        public static final int notification_bg_low_pressed = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.drawable.notification_bg_low_pressed;
        public static final int notification_bg_normal = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.drawable.notification_bg_normal;
        public static final int notification_bg_normal_pressed = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.drawable.notification_bg_normal_pressed;
        public static final int notification_icon_background = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.drawable.notification_icon_background;
        public static final int notification_template_icon_bg = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.drawable.notification_template_icon_bg;
        public static final int notification_template_icon_low_bg = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.drawable.notification_template_icon_low_bg;
        public static final int notification_tile_bg = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.drawable.notification_tile_bg;
        public static final int notify_panel_notification_icon_bg = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.drawable.notify_panel_notification_icon_bg;
    }

    public static final class id {
        public static final int accessibility_action_clickable_span = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.accessibility_action_clickable_span;
        public static final int accessibility_custom_action_0 = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.accessibility_custom_action_0;
        public static final int accessibility_custom_action_1 = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.accessibility_custom_action_1;
        public static final int accessibility_custom_action_10 = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.accessibility_custom_action_10;
        public static final int accessibility_custom_action_11 = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.accessibility_custom_action_11;
        public static final int accessibility_custom_action_12 = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.accessibility_custom_action_12;
        public static final int accessibility_custom_action_13 = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.accessibility_custom_action_13;
        public static final int accessibility_custom_action_14 = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.accessibility_custom_action_14;
        public static final int accessibility_custom_action_15 = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.accessibility_custom_action_15;
        public static final int accessibility_custom_action_16 = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.accessibility_custom_action_16;
        public static final int accessibility_custom_action_17 = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.accessibility_custom_action_17;
        public static final int accessibility_custom_action_18 = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.accessibility_custom_action_18;
        public static final int accessibility_custom_action_19 = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.accessibility_custom_action_19;
        public static final int accessibility_custom_action_2 = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.accessibility_custom_action_2;
        public static final int accessibility_custom_action_20 = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.accessibility_custom_action_20;
        public static final int accessibility_custom_action_21 = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.accessibility_custom_action_21;
        public static final int accessibility_custom_action_22 = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.accessibility_custom_action_22;
        public static final int accessibility_custom_action_23 = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.accessibility_custom_action_23;
        public static final int accessibility_custom_action_24 = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.accessibility_custom_action_24;
        public static final int accessibility_custom_action_25 = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.accessibility_custom_action_25;
        public static final int accessibility_custom_action_26 = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.accessibility_custom_action_26;
        public static final int accessibility_custom_action_27 = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.accessibility_custom_action_27;
        public static final int accessibility_custom_action_28 = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.accessibility_custom_action_28;
        public static final int accessibility_custom_action_29 = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.accessibility_custom_action_29;
        public static final int accessibility_custom_action_3 = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.accessibility_custom_action_3;
        public static final int accessibility_custom_action_30 = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.accessibility_custom_action_30;
        public static final int accessibility_custom_action_31 = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.accessibility_custom_action_31;
        public static final int accessibility_custom_action_4 = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.accessibility_custom_action_4;
        public static final int accessibility_custom_action_5 = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.accessibility_custom_action_5;
        public static final int accessibility_custom_action_6 = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.accessibility_custom_action_6;
        public static final int accessibility_custom_action_7 = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.accessibility_custom_action_7;
        public static final int accessibility_custom_action_8 = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.accessibility_custom_action_8;
        public static final int accessibility_custom_action_9 = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.accessibility_custom_action_9;
        public static final int action_container = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.action_container;
        public static final int action_divider = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.action_divider;
        public static final int action_image = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.action_image;
        public static final int action_text = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.action_text;
        public static final int actions = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.actions;
        public static final int async = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.async;
        public static final int blocking = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.blocking;
        public static final int chronometer = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.chronometer;
        public static final int dialog_button = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.dialog_button;
        public static final int forever = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.forever;
        public static final int icon = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.icon;
        public static final int icon_group = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.icon_group;
        public static final int info = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.info;
        public static final int italic = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.italic;
        public static final int line1 = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.line1;
        public static final int line3 = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.line3;
        public static final int normal = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.normal;
        public static final int notification_background = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.notification_background;
        public static final int notification_main_column = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.notification_main_column;
        public static final int notification_main_column_container = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.notification_main_column_container;
        public static final int right_icon = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.right_icon;
        public static final int right_side = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.right_side;
        public static final int tag_accessibility_actions = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.tag_accessibility_actions;
        public static final int tag_accessibility_clickable_spans = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.tag_accessibility_clickable_spans;
        public static final int tag_accessibility_heading = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.tag_accessibility_heading;
        public static final int tag_accessibility_pane_title = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.tag_accessibility_pane_title;
        public static final int tag_screen_reader_focusable = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.tag_screen_reader_focusable;
        public static final int tag_transition_group = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.tag_transition_group;
        public static final int tag_unhandled_key_event_manager = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.tag_unhandled_key_event_manager;
        public static final int tag_unhandled_key_listeners = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.tag_unhandled_key_listeners;
        public static final int text = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.text;
        public static final int text2 = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.text2;
        public static final int time = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.time;
        public static final int title = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.id.title;
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.integer.status_bar_notification_info_maxnum;
    }

    public static final class layout {
        public static final int custom_dialog = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.layout.custom_dialog;
        public static final int notification_action = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.layout.notification_action;
        public static final int notification_action_tombstone = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.layout.notification_action_tombstone;
        public static final int notification_template_custom_big = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.layout.notification_template_custom_big;
        public static final int notification_template_icon_group = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.layout.notification_template_icon_group;
        public static final int notification_template_part_chronometer = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.layout.notification_template_part_chronometer;
        public static final int notification_template_part_time = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.layout.notification_template_part_time;
    }

    public static final class mipmap {
        public static final int ic_launcher = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.mipmap.ic_launcher;
        public static final int ic_launcher_round = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.mipmap.ic_launcher_round;
    }

    public static final class string {
        public static final int app_name = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.string.app_name;
        public static final int status_bar_notification_info_overflow = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.string.status_bar_notification_info_overflow;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.style.TextAppearance_Compat_Notification;
        public static final int TextAppearance_Compat_Notification_Info = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.style.TextAppearance_Compat_Notification_Info;
        public static final int TextAppearance_Compat_Notification_Line2 = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.style.TextAppearance_Compat_Notification_Line2;
        public static final int TextAppearance_Compat_Notification_Time = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.style.TextAppearance_Compat_Notification_Time;
        public static final int TextAppearance_Compat_Notification_Title = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.style.TextAppearance_Compat_Notification_Title;
        public static final int Widget_Compat_NotificationActionContainer = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.style.Widget_Compat_NotificationActionContainer;
        public static final int Widget_Compat_NotificationActionText = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.style.Widget_Compat_NotificationActionText;
    }

    public static final class styleable {
        public static final int[] ColorStateListItem = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.styleable.ColorStateListItem;
        public static final int ColorStateListItem_alpha = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.styleable.ColorStateListItem_alpha;
        public static final int ColorStateListItem_android_alpha = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.styleable.ColorStateListItem_android_alpha;
        public static final int ColorStateListItem_android_color = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.styleable.ColorStateListItem_android_color;
        public static final int[] FontFamily = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.styleable.FontFamily;
        public static final int FontFamily_fontProviderAuthority = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.styleable.FontFamily_fontProviderAuthority;
        public static final int FontFamily_fontProviderCerts = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.styleable.FontFamily_fontProviderCerts;
        public static final int FontFamily_fontProviderFetchStrategy = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.styleable.FontFamily_fontProviderFetchStrategy;
        public static final int FontFamily_fontProviderFetchTimeout = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.styleable.FontFamily_fontProviderFetchTimeout;
        public static final int FontFamily_fontProviderPackage = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.styleable.FontFamily_fontProviderPackage;
        public static final int FontFamily_fontProviderQuery = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.styleable.FontFamily_fontProviderQuery;
        public static final int[] FontFamilyFont = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.styleable.FontFamilyFont;
        public static final int FontFamilyFont_android_font = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.styleable.FontFamilyFont_android_font;
        public static final int FontFamilyFont_android_fontStyle = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.styleable.FontFamilyFont_android_fontStyle;
        public static final int FontFamilyFont_android_fontVariationSettings = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.styleable.FontFamilyFont_android_fontVariationSettings;
        public static final int FontFamilyFont_android_fontWeight = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.styleable.FontFamilyFont_android_fontWeight;
        public static final int FontFamilyFont_android_ttcIndex = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.styleable.FontFamilyFont_android_ttcIndex;
        public static final int FontFamilyFont_font = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.styleable.FontFamilyFont_font;
        public static final int FontFamilyFont_fontStyle = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.styleable.FontFamilyFont_fontStyle;
        public static final int FontFamilyFont_fontVariationSettings = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.styleable.FontFamilyFont_fontVariationSettings;
        public static final int FontFamilyFont_fontWeight = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.styleable.FontFamilyFont_fontWeight;
        public static final int FontFamilyFont_ttcIndex = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.styleable.FontFamilyFont_ttcIndex;
        public static final int[] GradientColor = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.styleable.GradientColor;
        public static final int GradientColor_android_centerColor = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.styleable.GradientColor_android_centerColor;
        public static final int GradientColor_android_centerX = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.styleable.GradientColor_android_centerX;
        public static final int GradientColor_android_centerY = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.styleable.GradientColor_android_centerY;
        public static final int GradientColor_android_endColor = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.styleable.GradientColor_android_endColor;
        public static final int GradientColor_android_endX = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.styleable.GradientColor_android_endX;
        public static final int GradientColor_android_endY = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.styleable.GradientColor_android_endY;
        public static final int GradientColor_android_gradientRadius = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.styleable.GradientColor_android_gradientRadius;
        public static final int GradientColor_android_startColor = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.styleable.GradientColor_android_startColor;
        public static final int GradientColor_android_startX = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.styleable.GradientColor_android_startX;
        public static final int GradientColor_android_startY = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.styleable.GradientColor_android_startY;
        public static final int GradientColor_android_tileMode = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.styleable.GradientColor_android_tileMode;
        public static final int GradientColor_android_type = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.styleable.GradientColor_android_type;
        public static final int[] GradientColorItem = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.styleable.GradientColorItem;
        public static final int GradientColorItem_android_color = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.styleable.GradientColorItem_android_color;
        public static final int GradientColorItem_android_offset = br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R.styleable.GradientColorItem_android_offset;
    }
}
