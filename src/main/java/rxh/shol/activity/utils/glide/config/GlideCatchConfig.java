/*
 * Holds the Glide disk-cache folder name and its size limit in bytes.
 */
package rxh.shol.activity.utils.glide.config;

public class GlideCatchConfig {
    public static final String GLIDE_CARCH_DIR="image_catch";
    public static final int GLIDE_CATCH_SIZE = 300000000;//300m
}
