// Stand-in for PictureSelector's PictureConfig (com.luck.picture.lib): media types, selection modes.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
}
