package com.lormenia.star;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int star_selector_tab_gallery = 2131231326;
        public static final int star_selector_tab_main = 2131231327;
        public static final int star_selector_tab_mine = 2131231328;

        private drawable() {}
    }

    public static final class id {
        public static final int banner = 2131361924;
        public static final int cl_launch_third_party_sdk_info = 2131362048;
        public static final int cl_launch_user_info_list = 2131362049;
        public static final int cl_privacy_agreement = 2131362051;
        public static final int cl_revoke_user_agreement = 2131362052;
        public static final int cl_user_agreement = 2131362053;
        public static final int csl_feedback = 2131362093;
        public static final int iv_back = 2131362394;
        public static final int iv_cover = 2131362403;
        public static final int iv_decoration_left = 2131362404;
        public static final int iv_decoration_right = 2131362405;
        public static final int iv_image = 2131362409;
        public static final int iv_img1 = 2131362411;
        public static final int iv_img2 = 2131362412;
        public static final int iv_logo = 2131362413;
        public static final int iv_tab_icon = 2131362428;
        public static final int ll_tab_container = 2131363076;
        public static final int rv_images = 2131363334;
        public static final int rv_list = 2131363335;
        public static final int tb_main = 2131363502;
        public static final int tv_case_num = 2131363672;
        public static final int tv_confirm = 2131363675;
        public static final int tv_content = 2131363676;
        public static final int tv_page_title = 2131363698;
        public static final int tv_save = 2131363703;
        public static final int tv_tab_name = 2131363709;
        public static final int tv_title = 2131363719;
        public static final int tv_title_2 = 2131363720;
        public static final int vp2_container = 2131363775;

        private id() {}
    }

    public static final class layout {
        public static final int star_activity_gallery_detail = 2131558877;
        public static final int star_activity_main = 2131558878;
        public static final int star_activity_main_detail = 2131558879;
        public static final int star_fragment_gallery = 2131558880;
        public static final int star_fragment_main = 2131558881;
        public static final int star_fragment_mine = 2131558882;
        public static final int star_item_gallery = 2131558883;
        public static final int star_item_gallery_image = 2131558884;
        public static final int star_item_main_banner = 2131558885;
        public static final int star_main_tab_item = 2131558886;

        private layout() {}
    }

    public static final class mipmap {
        public static final int star_bg = 2131624213;
        public static final int star_ic_back_black = 2131624214;
        public static final int star_ic_gallery_title_decoration = 2131624215;
        public static final int star_ic_logo = 2131624216;
        public static final int star_ic_mine_arrow_right = 2131624217;
        public static final int star_ic_mine_feedback = 2131624218;
        public static final int star_ic_mine_log_out = 2131624219;
        public static final int star_ic_mine_privacy_agreement = 2131624220;
        public static final int star_ic_mine_revoke_user_agreement = 2131624221;
        public static final int star_ic_mine_user_agreement = 2131624222;
        public static final int star_ic_save = 2131624223;
        public static final int star_ic_tab_gallery_selected = 2131624224;
        public static final int star_ic_tab_gallery_unselect = 2131624225;
        public static final int star_ic_tab_main_selected = 2131624226;
        public static final int star_ic_tab_main_unselect = 2131624227;
        public static final int star_ic_tab_mine_selected = 2131624228;
        public static final int star_ic_tab_mine_unselect = 2131624229;
        public static final int star_img_jupiter_1 = 2131624230;
        public static final int star_img_jupiter_2 = 2131624231;
        public static final int star_img_jupiter_3 = 2131624232;
        public static final int star_img_jupiter_4 = 2131624233;
        public static final int star_img_jupiter_5 = 2131624234;
        public static final int star_img_jupiter_6 = 2131624235;
        public static final int star_img_jupiter_banner = 2131624236;
        public static final int star_img_mars_1 = 2131624237;
        public static final int star_img_mars_2 = 2131624238;
        public static final int star_img_mars_3 = 2131624239;
        public static final int star_img_mars_4 = 2131624240;
        public static final int star_img_mars_5 = 2131624241;
        public static final int star_img_mars_6 = 2131624242;
        public static final int star_img_mars_7 = 2131624243;
        public static final int star_img_mars_banner = 2131624244;
        public static final int star_img_mercury_1 = 2131624245;
        public static final int star_img_mercury_2 = 2131624246;
        public static final int star_img_mercury_3 = 2131624247;
        public static final int star_img_mercury_4 = 2131624248;
        public static final int star_img_mercury_5 = 2131624249;
        public static final int star_img_mercury_6 = 2131624250;
        public static final int star_img_mercury_7 = 2131624251;
        public static final int star_img_mercury_banner = 2131624252;
        public static final int star_img_moon_1 = 2131624253;
        public static final int star_img_moon_2 = 2131624254;
        public static final int star_img_moon_3 = 2131624255;
        public static final int star_img_moon_4 = 2131624256;
        public static final int star_img_moon_5 = 2131624257;
        public static final int star_img_moon_6 = 2131624258;
        public static final int star_img_moon_7 = 2131624259;
        public static final int star_img_moon_banner = 2131624260;
        public static final int star_img_neptune_1 = 2131624261;
        public static final int star_img_neptune_2 = 2131624262;
        public static final int star_img_neptune_3 = 2131624263;
        public static final int star_img_neptune_4 = 2131624264;
        public static final int star_img_neptune_5 = 2131624265;
        public static final int star_img_neptune_6 = 2131624266;
        public static final int star_img_neptune_7 = 2131624267;
        public static final int star_img_neptune_banner = 2131624268;
        public static final int star_img_pluto_1 = 2131624269;
        public static final int star_img_pluto_2 = 2131624270;
        public static final int star_img_pluto_3 = 2131624271;
        public static final int star_img_pluto_4 = 2131624272;
        public static final int star_img_pluto_5 = 2131624273;
        public static final int star_img_pluto_6 = 2131624274;
        public static final int star_img_pluto_7 = 2131624275;
        public static final int star_img_pluto_banner = 2131624276;
        public static final int star_img_saturn_1 = 2131624277;
        public static final int star_img_saturn_2 = 2131624278;
        public static final int star_img_saturn_3 = 2131624279;
        public static final int star_img_saturn_4 = 2131624280;
        public static final int star_img_saturn_5 = 2131624281;
        public static final int star_img_saturn_6 = 2131624282;
        public static final int star_img_saturn_7 = 2131624283;
        public static final int star_img_saturn_banner = 2131624284;
        public static final int star_img_venus_1 = 2131624285;
        public static final int star_img_venus_2 = 2131624286;
        public static final int star_img_venus_3 = 2131624287;
        public static final int star_img_venus_4 = 2131624288;
        public static final int star_img_venus_5 = 2131624289;
        public static final int star_img_venus_6 = 2131624290;
        public static final int star_img_venus_7 = 2131624291;
        public static final int star_img_venus_banner = 2131624292;

        private mipmap() {}
    }
}
