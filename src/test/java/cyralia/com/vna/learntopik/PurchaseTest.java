/*
 * Drives the home screen's donate button and its "No Ads" menu item against the BillingClient
 * shown below. That client answers USER_CANCELED unless approveNextPurchase() was called first.
 * Its flag is static and cleared by the purchase it approves, so each call covers exactly one
 * launched purchase. After each tap the tests read the latest toast and the stored "noads" value.
 */
package cyralia.com.vna.learntopik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.android.billingclient.api.BillingClient;

import cyralia.com.vna.data.PreferenceData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 10 and 11: donating and removing ads, through the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /**
     * Reads the preferences of the same application the app writes to, so each check sees what the
     * app stored: -1 before ads are removed, 1 after.
     */
    private final PreferenceData preData = new PreferenceData(RuntimeEnvironment.getApplication());

    /**
     * Opens the side menu with the bar's menu icon, then taps the entry whose text is the given
     * item.
     */
    private static void tapMenuItem(Activity home, String item) {
        home.findViewById(R.id.img_bar_menu).performClick();
        AppScreens.tap(AppScreens.decor(home), item);
    }

    @Test
    public void aDonationThatIsNotPaidFails() throws Exception {
        Activity home = AppScreens.launch();
        // Nothing was approved, so billing answers USER_CANCELED and the app shows its failure
        // toast.
        home.findViewById(R.id.img_bar_donate).performClick();
        assertEquals("Donate Fail", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPaidDonationIsConsumedAndSucceeds() throws Exception {
        Activity home = AppScreens.launch();
        BillingClient.approveNextPurchase();
        home.findViewById(R.id.img_bar_donate).performClick();
        // Runs the main-thread work the purchase queued before the toast is read.
        AppScreens.settle();
        assertEquals("Donate Success", ShadowToast.getTextOfLatestToast());
        // Exactly one toast, so the approved purchase raised no failure toast alongside the
        // success.
        assertEquals(1, ShadowToast.shownToastCount());

        // consumed, so the purchases queried on resume hold nothing to report
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        AppScreens.settle();
        // The count stays 1 because consumeAsync took the purchase out of the client's owned list.
        // The resume query therefore returns an empty list.
        assertEquals(1, ShadowToast.shownToastCount());
        // A donation never touches the no-ads setting.
        assertEquals(-1, preData.getNoAds("noads"));
    }

    @Test
    public void removingAdsStoresNoAdsAndHidesTheBannersFromThenOn() throws Exception {
        Activity home = AppScreens.launch();
        tapMenuItem(home, "No Ads");
        // The first tap is unpaid, so nothing is stored and the setting stays -1.
        assertEquals("Donate Fail", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, preData.getNoAds("noads"));

        BillingClient.approveNextPurchase();
        AppScreens.tap(AppScreens.decor(home), "No Ads");
        assertEquals("Removed Ads", ShadowToast.getTextOfLatestToast());
        assertEquals(1, preData.getNoAds("noads"));

        // Once 1 is stored, a further tap is refused before any purchase starts.
        AppScreens.tap(AppScreens.decor(home), "No Ads");
        assertEquals("The ads has been removed. The function can not use", ShadowToast.getTextOfLatestToast());

        AppScreens.tap(AppScreens.decor(home), "Test 1");
        Activity test = AppScreens.start(shadowOf(home).getNextStartedActivity());
        // A screen opened after the purchase reads the stored setting and hides its banner frame.
        assertEquals(View.GONE, test.findViewById(R.id.frm_ad_view_test1).getVisibility());
    }
}
