/*
 * Carries the chosen font size and boldness as strings in public fields, both null until set.
 */
package com.lanriren.planetoid.util;

public class FontSettingEvent {
    public String fontSize ;
    public String fontBolder ;
}
