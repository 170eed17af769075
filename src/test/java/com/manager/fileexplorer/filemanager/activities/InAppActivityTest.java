/*
 * Exercises the premium screen and ad loading with the real Play Billing client and the app's ad
 * loader. Neither reaches a service under Robolectric, so outcomes are observed through ShadowLog
 * tags "BillingClient", "AppOpenManager" and "Ads", and purchase results are fed straight to the
 * AdsPrefs listener. The ad-free flag lives in AdsPrefs, so once a test sets it, every later
 * AdsPrefs read in that test sees it. Launches through the splash and privacy screens reuse
 * SplashScreenTest's storageAccess and launch helpers.
 */
package com.manager.fileexplorer.filemanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import app.listeners.PurchaseClickListener;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import com.manager.fileexplorer.filemanager.R;
import com.manager.fileexplorer.filemanager.utils.App;
import com.manager.fileexplorer.filemanager.utils.TestApp;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import billing.AdsPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Premium screen with the real billing library (no billing service here: unpaid) and the ad stand-in (serves no ad). */
@RunWith(RobolectricTestRunner.class)
public class InAppActivityTest {

    /** The app as started by a user who has the ad-free flag, set here by the test's own call. */
    public static class AdFreeApp extends TestApp {
        /**
         * attachBaseContext runs before Application.onCreate, so the flag is already set when the
         * app decides about its adsLoader, which the ad-free test expects to be null.
         */
        @Override
        protected void attachBaseContext(Context base) {
            super.attachBaseContext(base);
            new AdsPrefs(this).setAdFree(true);
        }
    }

    static InAppActivity open(String from) {
        return Robolectric.buildActivity(InAppActivity.class, new Intent().putExtra("from", from)).setup().get();
    }

    /**
     * Purchase parses the JSON in its constructor and may throw, hence throws Exception. The
     * product id comes from AdsPrefs, the token is fixed, acknowledged is false, the signature is
     * empty, and only purchaseState varies between calls.
     */
    static Purchase purchase(int state) throws Exception {
        return new Purchase("{\"productId\":\"" + AdsPrefs.PRODUCT_ID + "\",\"purchaseToken\":\"token\",\"purchaseState\":"
                + state + ",\"acknowledged\":false}", "");
    }

    @Test
    public void drawerRemoveAdsOpensPremiumScreenWhosePurchaseMakesTheAppAdFree() throws Exception {
        // Verbose logging for the BillingClient tag must be enabled before the client starts, or
        // the "Billing service unavailable" line would not be captured.
        ShadowLog.setLoggable("BillingClient", Log.VERBOSE);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.btn_remove_ad).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(InAppActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("main", next.getStringExtra("from"));
        ActivityController<InAppActivity> premium = Robolectric.buildActivity(InAppActivity.class, next).setup();
        // The main screen is paused and stopped as it would be under the premium screen; the later
        // restart then drives its onStart.
        main.pause().stop();
        // The real billing library's answer on this machine, which has no Play Store billing service.
        assertTrue(ShadowLog.getLogsForTag("BillingClient").stream().anyMatch(l -> l.msg.contains("Billing service unavailable")));

        View button = premium.get().findViewById(R.id.btnContinueNow_purchase);
        button.performClick();
        // With no billing connection the button can only report that no purchase exists, and the
        // screen stays open.
        assertEquals("Purchase not found!", ShadowToast.getTextOfLatestToast());
        assertFalse(premium.get().isFinishing());
        // The click listener's argument field exposes the AdsPrefs instance that acts as the
        // purchase listener, so Play's answers can be delivered by calling onPurchasesUpdated
        // directly.
        AdsPrefs billing = (AdsPrefs) ((PurchaseClickListener) shadowOf(button).getOnClickListener()).argument;
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        billing.onPurchasesUpdated(ok, List.of(purchase(4))); // pending: the ads stay
        assertFalse(new AdsPrefs(main.get()).isAdFree());
        // purchaseState 0 turns ad-free on, and reading it through a new AdsPrefs shows the flag
        // is stored rather than held in the listener.
        billing.onPurchasesUpdated(ok, List.of(purchase(0)));
        assertTrue(new AdsPrefs(main.get()).isAdFree());

        // Back to the main screen from the background: no app-open ad is requested any more.
        premium.pause().stop().destroy();
        // Logs are cleared after the idle, so only the messages from the return to the foreground
        // are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowLog.clear();
        main.restart().resume();
        assertTrue(ShadowLog.getLogsForTag("AppOpenManager").stream().anyMatch(l -> l.msg.equals("onStart")));
        assertTrue(adFailures().toString(), adFailures().isEmpty());
    }

    @Test
    public void closeLeavesToWhereItCameFrom() {
        // Opened from main, the close button only finishes; opened from privacy, it starts
        // MainActivity instead.
        InAppActivity fromMain = open("main");
        fromMain.findViewById(R.id.iv_cross).performClick();
        assertTrue(fromMain.isFinishing());

        InAppActivity fromPrivacy = open("privacy");
        fromPrivacy.findViewById(R.id.iv_cross).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(fromPrivacy).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Collects every message logged under the "Ads" tag; failed loads appear there in the form "Ad
     * failed to load : <code> (<unit id>)".
     */
    static List<String> adFailures() {
        return ShadowLog.getLogsForTag("Ads").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void adsAreRequestedAndFailWithoutCrash() {
        Context app = ApplicationProvider.getApplicationContext();
        assertFalse(new AdsPrefs(app).isAdFree());
        // Without storage access, the launch goes through PrivacyActivity, the path on which all
        // four ad units below are requested and each logs its unit id when it fails.
        SplashScreenTest.storageAccess(false);
        SplashScreenTest.launch(PrivacyActivity.class);
        String log = String.join("\n", adFailures());
        for (int id : new int[]{R.string.app_open_add, R.string.banner_home_footer, R.string.nativeAd, R.string.splash_interstitial}) {
            assertTrue(log, log.contains(app.getString(id)));
        }
    }

    @Test
    public void returnToForegroundRequestsAppOpenAd() {
        SplashScreenTest.storageAccess(true);
        // With storage access granted, ten seconds of looper time let the splash move on to
        // MainActivity, whose intent is then used to build the main screen.
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash.get()).getNextStartedActivity()).setup();
        splash.pause().stop().destroy();
        main.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowLog.clear();
        main.restart().resume();
        assertTrue(ShadowLog.getLogsForTag("AppOpenManager").stream().anyMatch(l -> l.msg.equals("Can not show ad.")));
        // Only the app-open unit is requested on the return, and exactly one failure line is
        // logged for it.
        assertEquals(List.of("Ad failed to load : 3 (" + main.get().getString(R.string.app_open_add) + ")"), adFailures());
    }

    @Test
    @Config(application = AdFreeApp.class)
    public void adFreeFlagSkipsEveryAdRequest() {
        // With the flag set at attach time the app never creates its adsLoader; the privacy launch
        // shows no dialog, and the main screen logs no ad failure even after two seconds.
        assertNull(((App) ApplicationProvider.getApplicationContext()).adsLoader);
        SplashScreenTest.storageAccess(false);
        SplashScreenTest.launch(PrivacyActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(adFailures().toString(), adFailures().isEmpty());
    }
}
