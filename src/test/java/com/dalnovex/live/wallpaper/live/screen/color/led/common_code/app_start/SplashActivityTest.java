/*
 * Calls SplashActivity's private verifyPurchase by reflection, using purchase data that names a
 * product. Four cases are tried: an empty signature, empty data, a signature that is not Base64,
 * and a Base64-shaped signature that does not match the data. Each must return false.
 */
package com.dalnovex.live.wallpaper.live.screen.color.led.common_code.app_start;

import static org.junit.Assert.assertFalse;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** With the app's own licence key setting, verifyPurchase refuses empty data, empty and bad signatures. */
    @Test
    public void verifyPurchaseRefusesEmptyOrBadSignatures() throws Exception {
        // create() alone is enough, because verifyPurchase needs no views.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        Method verify = SplashActivity.class.getDeclaredMethod("verifyPurchase", String.class, String.class);
        // The method is private, so setAccessible is needed before invoke.
        verify.setAccessible(true);
        String data = "{\"productId\":\"ads_product_key\"}";

        assertFalse((Boolean) verify.invoke(splash, data, ""));
        assertFalse((Boolean) verify.invoke(splash, "", "c2lnbmF0dXJl"));
        assertFalse((Boolean) verify.invoke(splash, data, "not base64 !"));
        assertFalse((Boolean) verify.invoke(splash, data, "c2lnbmF0dXJl"));
    }
}
