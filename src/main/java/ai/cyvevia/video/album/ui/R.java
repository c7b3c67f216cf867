package ai.cyvevia.video.album.ui;

public final class R {
    private R() {
    }

    public static final class color {
        public static int fillPrimary = 2131099800;
        public static int labelPrimary = 2131099834;
        public static int labelSecondary = 2131099835;
        public static int selector_duration_text_color = 2131100513;
        public static int white = 2131100563;
        public static int black = 2131099681;
        private color() {
        }
    }

    public static final class drawable {
        public static int ic_album = 2131231182;
        public static int ic_ratio_1x1 = 2131231289;
        public static int ic_ratio_horizontal = 2131231290;
        public static int ic_ratio_vertical = 2131231291;
        public static int ic_unauthorized = 2131231347;
        public static int bg_video_duration = 2131230998;
        public static int drawable_placeholder = 2131231068;
        public static int selector_item_duration_text_mask = 2131231812;
        public static int selector_item_mask = 2131231813;
        public static int icon_scan = 2131231664;
        private drawable() {
        }
    }

    public static final class id {
        public static int cover = 2131362114;
        public static int durationBg = 2131362197;
        public static int duration = 2131362196;
        public static int selectCount = 2131363022;
        public static int imgRatio = 2131362514;
        public static int txtRatio = 2131363362;
        public static int container = 2131362093;
        public static int tabLayout = 2131363124;
        public static int viewPager = 2131363409;
        public static int unauthorizedView = 2131363374;
        public static int tvTitle = 2131363317;
        private id() {
        }
    }

    public static final class layout {
        public static int layout_gallery_view = 2131558624;
        public static int item_gallery = 2131558574;
        public static int item_header_layout = 2131558575;
        private layout() {
        }
    }

    public static final class string {
        public static int str_album_empty = 2131886766;
        public static int str_go_to_setting = 2131886892;
        public static int str_to_setting_btn = 2131887103;
        public static int str_unauthorized = 2131887109;
        private string() {
        }
    }

    public static final class style {
        public static int GallerySelectedTabItem = 2131951954;
        public static int GalleryUnSelectedTabItem = 2131951955;
        private style() {
        }
    }
}
