/*
 * Mutable holder for one cookie's attributes as public fields, with a toString that renders all
 * thirteen fields in declaration order.
 */
package com.lanriren.planetoid.jscontrol;

public class CookieEntity {

    public String Name;
    public String Value;
    public String Domain;
    public String Path;
    public boolean Secure;
    public boolean HttpOnly;
    public boolean Persistent;
    public boolean HostOnly;
    /**
     * Expires, Creation, LastAccess and Updated are plain strings, so no date format is parsed or
     * enforced here.
     */
    public String Expires;
    public String Creation;
    public String LastAccess;
    public String Updated;
    public String CanonicalHost;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and booleans are not, so an unset Name prints
        // as Name='null'.
        return "CookieEntity{" +
                "Name='" + Name + '\'' +
                ", Value='" + Value + '\'' +
                ", Domain='" + Domain + '\'' +
                ", Path='" + Path + '\'' +
                ", Secure=" + Secure +
                ", HttpOnly=" + HttpOnly +
                ", Persistent=" + Persistent +
                ", HostOnly=" + HostOnly +
                ", Expires='" + Expires + '\'' +
                ", Creation='" + Creation + '\'' +
                ", LastAccess='" + LastAccess + '\'' +
                ", Updated='" + Updated + '\'' +
                ", CanonicalHost='" + CanonicalHost + '\'' +
                '}';
    }
}
