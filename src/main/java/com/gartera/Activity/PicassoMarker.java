package com.gartera.Activity;

import com.squareup.picasso.Target;

/**
 * A Picasso target that puts the loaded image on a map marker as its icon.
 */
public abstract class PicassoMarker implements Target {
}
