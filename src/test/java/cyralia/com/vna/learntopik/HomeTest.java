/*
 * Robolectric tests of the home screen, driven through AppScreens as a user would. Each test
 * launches the app fresh, setting state first through PreferenceData or the shadow
 * ConnectivityManager. It then reads shown text, view visibility, the menu icon resource, the next
 * started intent or the task state.
 */
package cyralia.com.vna.learntopik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;

import cyralia.com.vna.data.PreferenceData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Jobs 1, 9 and 12: the home list, the side menu and the rate dialog, the banner. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void homeListsEachTestWithItsStoredBestScore() throws Exception {
        // Stored before launch so the home list reads it when building rows; test 1 has no stored
        // score and shows 0.
        new PreferenceData(context).addMaxNumber("Test 2", 7);
        Activity home = AppScreens.launch();
        assertTrue(home instanceof TopikActivity);
        assertTrue(AppScreens.texts(AppScreens.decor(home)).containsAll(
                Arrays.asList("Test 1", "High Score: 0/20", "Test 2", "High Score: 7/20")));
    }

    @Test
    public void bannerShowsOnlyWithANetworkAndWhileAdsAreNotRemoved() throws Exception {
        // Robolectric's default active network is connected, so the first launch shows the banner.
        assertEquals(View.VISIBLE, AppScreens.launch().findViewById(R.id.frm_ad_view_topik_test).getVisibility());

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so it can be restored for the third case, which differs from the first only by the
        // stored flag.
        NetworkInfo network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals(View.GONE, AppScreens.launch().findViewById(R.id.frm_ad_view_topik_test).getVisibility());

        shadowOf(manager).setActiveNetworkInfo(network);
        // 1 is the value Payment stores after a remove-ads purchase.
        new PreferenceData(context).addNoAds("noads", 1);
        assertEquals(View.GONE, AppScreens.launch().findViewById(R.id.frm_ad_view_topik_test).getVisibility());
    }

    @Test
    public void sideMenuOpensClosesAndLeadsToEachPlace() throws Exception {
        Activity home = AppScreens.launch();
        View decor = AppScreens.decor(home);
        ImageView menu = (ImageView) home.findViewById(R.id.img_bar_menu);

        // The first tap opens the menu and swaps the icon to img_menu_off. Tapping an entry closes
        // the menu, restoring img_menu_on and hiding its entries.
        menu.performClick();
        assertEquals(R.drawable.img_menu_off, shadowOf(menu.getDrawable()).getCreatedFromResId());
        AppScreens.tap(decor, "Tests");
        assertEquals(R.drawable.img_menu_on, shadowOf(menu.getDrawable()).getCreatedFromResId());
        assertFalse(AppScreens.texts(decor).contains("Learn"));

        menu.performClick();
        AppScreens.tap(decor, "Learn");
        // getNextStartedActivity pops the intent, so each later check sees only the next screen
        // started.
        assertEquals(LearnActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        menu.performClick();
        AppScreens.tap(decor, "Rate");
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=cyralia.com.vna.learntopik", rate.getDataString());
        // More is tapped without reopening the menu, so the entries stay shown after Rate.
        AppScreens.tap(decor, "More");
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/developer?id="));

        AppScreens.tap(decor, "Exit");
        assertTrue(shadowOf(home).isTaskMovedToBack());
    }

    @Test
    public void backShowsTheRateDialogWhoseLaterMovesTheTaskBack() throws Exception {
        Activity home = AppScreens.launch();
        // Back does not leave at once: it shows the rate dialog, and the task stays in front until
        // Later is tapped.
        home.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertFalse(shadowOf(home).isTaskMovedToBack());

        AppScreens.tap(rate.getWindow().getDecorView(), "Later");
        assertFalse(rate.isShowing());
        assertTrue(shadowOf(home).isTaskMovedToBack());
    }
}
