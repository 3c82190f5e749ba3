/*
 * Subclasses the support-library FileProvider and adds nothing, giving the app its own provider
 * class.
 */
package com.lanriren.planetoid.util;

import android.support.v4.content.FileProvider;

public class PlanetoidFileProvider extends FileProvider {}
