/*
 * A request id plus a data object holding app settings, credentials, page title styling and font
 * style; the constructor creates both nested beans.
 */
package com.lanriren.planetoid.jscontrol;

public class JSEntity {

    public String request_id;
    public DataBean data = new DataBean();

    /**
     * DataBean's field initialisers leave page_title and font_style null, so without this, writing
     * into them would throw NullPointerException.
     */
    public JSEntity() {
        data.page_title = new DataBean.PageTitleBean();
        data.font_style = new DataBean.FontStyleBean();

    }

    public static class DataBean {

        /**
         * The int and boolean fields default to 0 and false when unset, while the strings stay
         * null.
         */
        public int app_id;
        public String app_name;
        public String skin;
        public String token;
        public String jim_app_id;
        public String jim_app_secret;
        public String api_url;
        public String cookie;
        public String device;
        public boolean is_exit;
        public PageTitleBean page_title;
        public FontStyleBean font_style;
        public int delta_t;

        public static class PageTitleBean {

            public String height;
            public String bgColor;
            public String font_size;
            public String color;
        }

        public static class FontStyleBean {

            public String font_size;
            public String font_weight;
        }
    }
}
