/*
 * A serializable share payload of six strings, with a toString that lists them all.
 */
package com.lanriren.planetoid.jscontrol;

import java.io.Serializable;

public class JSShareEntity implements Serializable {

    public String request_id;
    public String title;
    public String id;
    public String digest_content;
    public String pic;
    public String url;

    @Override
    public String toString() {
        // Each field is quoted, so a missing value prints as 'null'.
        return "JSShareEntity{" +
                "request_id='" + request_id + '\'' +
                ", title='" + title + '\'' +
                ", id='" + id + '\'' +
                ", digest_content='" + digest_content + '\'' +
                ", pic='" + pic + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
