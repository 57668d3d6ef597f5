package com.dalnovex.live.wallpaper.live.screen.color.led.common_code.app_start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.lang.reflect.Method;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static String sign(KeyPair keys, String data) throws Exception {
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(data.getBytes("UTF-8"));
        return Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
    }

    /** verifyPurchase refuses empty data or signature and any signature the licence key did not make. */
    @Test
    public void verifyPurchaseRefusesEmptyOrBadSignatures() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair licence = generator.generateKeyPair();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        splash.licenseKey = Base64.encodeToString(licence.getPublic().getEncoded(), Base64.NO_WRAP);
        Method verify = SplashActivity.class.getDeclaredMethod("verifyPurchase", String.class, String.class);
        verify.setAccessible(true);
        String data = "{\"productId\":\"ads_product_key\"}";

        assertTrue((Boolean) verify.invoke(splash, data, sign(licence, data))); // control: the key's own signature passes
        assertFalse((Boolean) verify.invoke(splash, data, ""));
        assertFalse((Boolean) verify.invoke(splash, "", sign(licence, data)));
        assertFalse((Boolean) verify.invoke(splash, data, "not base64 !"));
        assertFalse((Boolean) verify.invoke(splash, data, sign(generator.generateKeyPair(), data)));
        assertFalse((Boolean) verify.invoke(splash, data + " ", sign(licence, data)));
    }
}
