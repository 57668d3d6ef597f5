/*
 * Shows a full-screen splash, records the screen size, starts loading an interstitial ad and binds
 * to the Play billing service to decide whether ads were removed by purchase. Once the service
 * connects, checkAdsRemoved reads the stored is_ads_removed preference and, when it is absent or
 * false, queryPurchases asks the service and then billingProcessor for owned items and rewrites
 * the preference. Each branch of that decision posts a Runnable on handler, after 1000 ms when ads
 * are removed and 1500 ms otherwise, and the Runnable calls showNextScreen. That method shows a
 * loaded interstitial, opens SplashHomeActivity, or starts MainActivity and finishes the splash.
 * onPause cancels any pending post and onResume calls showNextScreen itself.
 */
package com.dalnovex.live.wallpaper.live.screen.color.led.common_code.app_start;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.android.vending.billing.IInAppBillingService;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import app.ads.InterstitialManager;
import app.font.settings.AppUtils;
import app.font.settings.PrefsUtils;

import com.dalnovex.live.wallpaper.live.screen.color.led.R;
import com.dalnovex.live.wallpaper.live.screen.color.led.activity.MainActivity;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity implements BillingProcessor.IBillingHandler {

    /**
     * Set to this in onCreate, then used as the Intent source and as the BillingProcessor context.
     */
    public Context context;

    /**
     * Null until onServiceConnected and set back to null on disconnect; queryPurchases calls it
     * without a check, so a null here lands in its catch block and the 1500 ms step.
     */
    public IInAppBillingService billingService;

    public Handler handler = new Handler();
    /**
     * Holds only the latest posted Runnable; onPause clears the whole handler queue rather than
     * removing this reference.
     */
    public Runnable pendingTask;

    public String adProductKey = "";
    public String licenseKey = "";

    /**
     * Guards openHome so SplashHomeActivity starts at most once per splash instance, whether the
     * call comes from showNextScreen or the ad dismiss listener.
     */
    public boolean homeNotStarted = true;
    public BillingProcessor billingProcessor;

    /**
     * The guard flips before startActivity, so any later call does nothing; the splash itself is
     * not finished here.
     */
    public final void openHome() {
        if (homeNotStarted) {
            homeNotStarted = false;
            startActivity(new Intent(context, SplashHomeActivity.class));
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    /**
     * A connection leads to the purchase check, while a disconnection skips it and just proceeds
     * after 1500 ms without changing the stored flag.
     */
    public ServiceConnection billingConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("checkLoadAds:", "onServiceDisconnected");
            Log.e("Tag-2","onServiceDisconnected -> ");
            billingService = null;
            scheduleNextScreenDelayed();
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            billingService = IInAppBillingService.Stub.asInterface(service);
            Log.e("Tag-3","onServiceConnected -> ");
            checkAdsRemoved();
        }
    };


    /**
     * The stored preference is trusted only when true, which skips billing and waits 1000 ms; a
     * missing or false value always re-queries, so a purchase made since the last launch is picked
     * up. The false argument is overwritten inside queryPurchases before it is read.
     */
    public final void checkAdsRemoved() {
        Log.e("checkLoadAds: ", "in-app purchase");
        Log.e("Tag-6","checkLoadAds -> ");
        if (PrefsUtils.hasPref(getApplicationContext(), "is_ads_removed")) {
            if (!PrefsUtils.getBooleanPref(getApplicationContext(), "is_ads_removed")) {
                queryPurchases(false);
            } else {
                scheduleNextScreenShort();
            }
        } else {
            queryPurchases(false);
        }
    }

    /**
     * Set in onPause so onResume can tell a return to the splash from the first start.
     */
    public boolean paused = false;

    /**
     * Tries the ready ad object first, then the loaded wrapper, and otherwise opens home at once;
     * adShown stops one interstitial being shown twice when this runs again from onResume. The
     * final else branch also clears adShown, so a call after that one may show a still-ready ad
     * again.
     */
    public final void showNextScreen(){

        Log.e("Tag-5","nextScreen -> ");
        if (AppUtils.shouldShowAds(context)) {
            InterstitialManager manager = InterstitialManager.getInstance();
            // home is opened here only when no ad was shown; otherwise the dismiss listener opens it
            boolean showing = true;
            if (manager.adReady && !manager.adShown) {
                try {
                    manager.ad.show();
                    manager.adShown = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (manager.adLoaded && !manager.adShown) {
                try {
                    manager.wrapper.show();
                    manager.adShown = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showing = false;
                manager.adShown = false;
            }
            if (!showing) {
                openHome();
            }
        } else {
            // When no ads are shown, this goes straight to MainActivity, skipping
            // SplashHomeActivity. The splash finishes, so Back on MainActivity leaves the app.
            startActivity(new Intent(context, MainActivity.class));
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
            finish();
        }
    }

    /**
     * Used on every path where ads may still appear, giving the interstitial whose load starts in
     * onCreate 1500 ms before showNextScreen checks its flags.
     */
    public final void scheduleNextScreenDelayed() {
        pendingTask = new Runnable() {

            @Override
            public void run() {
                Log.e("Tag-4","run -> ");
                showNextScreen();
            }
        };
        handler.postDelayed(pendingTask, 1500);
    }

    /**
     * Used only once ads are known to be removed; the same Runnable as the delayed variant, posted
     * after 1000 ms.
     */
    public final void scheduleNextScreenShort() {
        pendingTask = new Runnable() {

            @Override
            public void run() {
                showNextScreen();
            }
        };
        handler.postDelayed(pendingTask, 1000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        context = this;

        // The size is stored both in AppUtils fields for this process and in preferences under
        // screen_height and screen_width.
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        AppUtils.screenWidth = point.x;
        AppUtils.screenHeight = point.y;
        PrefsUtils.putIntPref(this, "screen_height", AppUtils.screenHeight);
        PrefsUtils.putIntPref(this, "screen_width", AppUtils.screenWidth);

        // initialize interstitial and load it
        InterstitialManager.getInstance().loadAd((Activity) context, new InterstitialManager.DismissListener() {
            @Override
            public void onDismissed() {
                openHome();
            }
        }, 0);

        // adProductKey is the SKU passed to billingProcessor.isPurchased; the SKU loop in
        // queryPurchases reads the same resource again.
        adProductKey = getString(R.string.ads_product_key);
        // licenseKey is handed to BillingProcessor and is also the Base64 public key that
        // verifyPurchase decodes.
        licenseKey = getString(R.string.licenseKey);

        billingProcessor = new BillingProcessor(context, licenseKey, SplashActivity.this);
        billingProcessor.initialize();

        try {
            // The explicit package is set because Android rejects implicit service intents on
            // newer releases; if bindService throws, the exception is only logged and no
            // connection callback follows.
            Intent service = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            service.setPackage("com.android.vending");
            bindService(service, billingConnection, Context.BIND_AUTO_CREATE);
            Log.e("Tag-1","bindServices -> ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Handler posts are not removed here because onPause, which runs before onDestroy, has
        // already cleared them.
        unbindService(billingConnection);
        super.onDestroy();
    }

    /**
     * These four BillingProcessor callbacks stay empty; purchase state is read by polling in
     * queryPurchases instead.
     */
    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int i, Throwable throwable) {

    }

    @Override
    public void onBillingInitialized() {

    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {

    }

    @Override
    public void onPause() {
        // This flag is never cleared, so every later resume re-enters showNextScreen, which takes
        // the place of a delayed call removed here.
        handler.removeCallbacksAndMessages(null);
        paused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        // On first start the handler post from the billing path does this work; only a return
        // after a pause calls showNextScreen here.
        super.onResume();
        if (paused) {
            showNextScreen();
        }
    }

    /**
     * Writes is_ads_removed from the service's in-app items, where an item counts only if its SKU
     * matches the ads product key and its signature verifies against licenseKey. For two owned
     * SKUs where the second matches with a valid signature, the loop stops at index 1 with
     * purchaseType true, stores true and waits 1000 ms. A non-zero response code schedules the
     * 1500 ms step without touching the stored flag, and any exception does the same.
     */
    public final void queryPurchases(boolean purchaseType) {
        try {
            Bundle ownedItems = billingService.getPurchases(3, getPackageName(), "inapp", null);
            int response = ownedItems.getInt("RESPONSE_CODE");
            Log.e("checkLoadAds:", "response --> " + response);
            // Zero is the billing OK result code; every other code takes the delayed path below.
            if (response == 0) {
                ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                String continuationToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");
                // This first loop only logs each purchase record.
                for (int i = 0; i < purchaseDataList.size(); ++i) {
                    String purchaseData = purchaseDataList.get(i);
                    Log.e("checkLoadAds: ", "purchaseDataList --> " + purchaseData);
                }
                if (purchaseDataList.size() > 0) {
                    Log.e("checkLoadAds:", "load ads (purchased)");
                    // Reset so that only a verified matching SKU decides the result, not the
                    // caller's value.
                    purchaseType = false;
                    for (int i = 0; i < purchaseDataList.size(); ++i) {
                        String purchaseData = purchaseDataList.get(i);
                        // The three lists are read in parallel by index, so signature i and SKU i
                        // belong to purchase record i.
                        String signature = signatureList.get(i);
                        String sku = ownedSkus.get(i);
                        if (sku.equals(getString(R.string.ads_product_key)) && verifyPurchase(purchaseData, signature)) {
                            purchaseType = true;
                            break;
                        } else {
                            Log.e("checkLoadAds: ", "sku --> " + sku);
                        }
                    }
                    if (purchaseType) {
                        PrefsUtils.putBooleanPref(this, "is_ads_removed", true);
                        scheduleNextScreenShort();
                    }else{
                        PrefsUtils.putBooleanPref(this, "is_ads_removed", false);
                        scheduleNextScreenDelayed();
                    }
                } else {
                    // With no owned items reported, the decision rests on whether adProductKey is
                    // purchased according to billingProcessor. The listing in between only logs.
                    Log.e("checkLoadAds: ", "billingProcessor --> " + billingProcessor);
                    if (billingProcessor != null) {
                        billingProcessor.loadOwnedPurchasesFromGoogle();
                        boolean isPurchased = billingProcessor.isPurchased(adProductKey);
                        Log.e("checkLoadAds:", "isPurchased --> " + isPurchased);

                        List<String> listOwnedProducts = new ArrayList<>();
                        listOwnedProducts.addAll(billingProcessor.listOwnedProducts());
                        Log.e("checkLoadAds: ", "listOwnedProducts list size --> " + listOwnedProducts.size());

                        for (int i = 0; i < listOwnedProducts.size(); i++) {
                            Log.e("checkLoadAds: ", "listOwnedProducts list --> " + listOwnedProducts.get(i));
                        }

                        listOwnedProducts.clear();

                        listOwnedProducts.addAll(billingProcessor.listOwnedSubscriptions());
                        Log.e("checkLoadAds: ", "listOwnedSubscriptions list size --> " + listOwnedProducts.size());

                        for (int i = 0; i < listOwnedProducts.size(); i++) {
                            Log.e("checkLoadAds: ", "listOwnedSubscriptions list --> " + listOwnedProducts.get(i));
                        }

                        // Purchases are reloaded and isPurchased is computed again; only this
                        // second result decides the stored flag, while the first was only logged.
                        billingProcessor.loadOwnedPurchasesFromGoogle();
                        isPurchased = billingProcessor.isPurchased(adProductKey);

                        if (isPurchased) {
                            PrefsUtils.putBooleanPref(this, "is_ads_removed", true);
                            scheduleNextScreenShort();
                        } else {
                            Log.e("checkLoadAds:", "isPurchased else load ads");
                            PrefsUtils.putBooleanPref(this, "is_ads_removed", false);
                            scheduleNextScreenDelayed();
                        }
                    } else {
                        // With no processor the flag is stored as false, so the next launch
                        // queries billing again.
                        Log.e("checkLoadAds:", "billingProcessor else load ads");
                        PrefsUtils.putBooleanPref(this, "is_ads_removed", false);
                        scheduleNextScreenDelayed();
                    }
                }
            } else {
                scheduleNextScreenDelayed();
            }
        } catch (Exception e) {
            e.printStackTrace();
            scheduleNextScreenDelayed();
        }
    }

    /**
     * Returns true only when the UTF-8 bytes of the purchase data carry a valid SHA1withRSA
     * signature under the Base64 X.509 public key in licenseKey. Empty data, signature or key
     * returns false before any cryptography, and any decoding, key or verification error is caught
     * and also returns false, so a malformed key makes every purchase count as not owned.
     */
    private boolean verifyPurchase(String purchaseData, String signature) {
        if (TextUtils.isEmpty(purchaseData) || TextUtils.isEmpty(signature) || TextUtils.isEmpty(licenseKey)) {
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(licenseKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(purchaseData.getBytes("UTF-8"));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
