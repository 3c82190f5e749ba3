/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.lanriren.planetoid.adapter.model;

public class Arrhythmia {
}
