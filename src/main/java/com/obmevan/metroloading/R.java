package com.obmevan.metroloading;

public final class R {

    public static final class attr {
        public static final int duration_in_mills=0x7f01017a;

        public static final int fade=0x7f010182;

        public static final int has_shadow=0x7f010177;

        public static final int indicator=0x7f010172;

        public static final int indicator_color=0x7f010173;

        public static final int indicator_height=0x7f010175;

        public static final int indicator_radius=0x7f010176;

        public static final int indicator_width=0x7f010174;

        public static final int interval_in_mills=0x7f01017b;

        public static final int number=0x7f010179;

        public static final int shadow_color=0x7f010178;

        public static final int transform=0x7f01017c;

        public static final int transform_color=0x7f010180;

        public static final int transform_color_mode=0x7f010181;

        public static final int transform_height=0x7f01017d;

        public static final int transform_radius=0x7f01017f;

        public static final int transform_width=0x7f01017e;
    }

    public static final class id {
        public static final int circle=0x7f0d005a;

        public static final int linear=0x7f0d005b;

        public static final int none=0x7f0d003a;

        public static final int rectangle=0x7f0d004c;

        public static final int symmetry=0x7f0d005c;
    }

    public static final class string {
        public static final int app_name=0x7f07008d;
    }

    public static final class styleable {
        public static final int[] MetroLoadingView={
            2130772338, 2130772339, 2130772340, 2130772341,
            2130772342, 2130772343, 2130772344, 2130772345,
            2130772346, 2130772347, 2130772348, 2130772349,
            2130772350, 2130772351, 2130772352, 2130772353, 2130772354
        };

        public static final int MetroLoadingView_number=7;

        public static final int MetroLoadingView_duration_in_mills=8;

        public static final int MetroLoadingView_interval_in_mills=9;

        public static final int MetroLoadingView_transform=10;

        public static final int MetroLoadingView_transform_height=11;

        public static final int MetroLoadingView_transform_width=12;

        public static final int MetroLoadingView_transform_radius=13;

        public static final int MetroLoadingView_transform_color=14;

        public static final int MetroLoadingView_transform_color_mode=15;

        public static final int MetroLoadingView_fade=16;

        public static final int MetroLoadingView_indicator=0;

        public static final int MetroLoadingView_indicator_color=1;

        public static final int MetroLoadingView_indicator_width=2;

        public static final int MetroLoadingView_indicator_height=3;

        public static final int MetroLoadingView_indicator_radius=4;

        public static final int MetroLoadingView_has_shadow=5;

        public static final int MetroLoadingView_shadow_color=6;
    }
}
