/*
 * A font payload whose data takes its size and weight from Config whenever a DataBean is built.
 */
package com.lanriren.planetoid.jscontrol;

import com.lanriren.planetoid.global.Config;

public class JSFontEntity {

    public String request_id;
    public DataBean data = new DataBean();

    public static class DataBean {

        public String font_size = Config.getJSFont();
        public String font_weight = Config.getJSBold();

    }
}
