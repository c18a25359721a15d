// Stand-in for the ad service's banner size, which is not rebuilt here: only the size the screens use.
package com.facebook.ads;

public final class AdSize {
    /**
     * Only one size here; the real library also offers taller banners.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    public final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
