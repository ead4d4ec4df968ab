package com.evneto.client;

public final class R {
    private R() {
    }

    public static final class dimen {
        public static final int padding_medium = 2131166029;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int authorize = 2131230841;
        public static final int email = 2131230881;
        public static final int geodenial = 2131230884;
        public static final int geolocation = 2131230885;
        public static final int geolocationbig = 2131230886;
        public static final int ic_arrow_right = 2131230891;
        public static final int setting = 2131230988;
        public static final int settingsbig = 2131230989;
        public static final int telegram = 2131231080;
        public static final int whatsapp = 2131231084;

        private drawable() {
        }
    }

    public static final class font {
        public static final int publicsans_black = 2131296256;
        public static final int publicsans_blackitalic = 2131296257;
        public static final int publicsans_bold = 2131296258;
        public static final int publicsans_bolditalic = 2131296259;
        public static final int publicsans_extrabold = 2131296260;
        public static final int publicsans_extrabolditalic = 2131296261;
        public static final int publicsans_extralight = 2131296262;
        public static final int publicsans_extralightitalic = 2131296263;
        public static final int publicsans_italic = 2131296264;
        public static final int publicsans_light = 2131296265;
        public static final int publicsans_lightitalic = 2131296266;
        public static final int publicsans_medium = 2131296267;
        public static final int publicsans_mediumitalic = 2131296268;
        public static final int publicsans_regular = 2131296269;
        public static final int publicsans_semibold = 2131296270;
        public static final int publicsans_semibolditalic = 2131296271;
        public static final int publicsans_thin = 2131296272;
        public static final int publicsans_thinitalic = 2131296273;

        private font() {
        }
    }

    public static final class string {
        public static final int desc_email = 2131886216;
        public static final int desc_telegram = 2131886217;
        public static final int desc_whatsapp = 2131886218;
        public static final int title_activity_evneto = 2131886459;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_Khipuclientandroid = 2131952215;

        private style() {
        }
    }
}
