/*
 * Robolectric tests of the Learn screens, reached through the home side menu and row taps as a
 * user would. Each step taps a view, takes the intent the screen started and starts that screen
 * with AppScreens, so the model travels as it does on a device. Checks read bar titles, list
 * counts, shown row texts and the HTML that the detail web views load. The search test polls until
 * the filter's background work is published.
 */
package cyralia.com.vna.learntopik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cyralia.com.vna.data.PreferenceData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 4 to 8: the Learn pager, confused words, grammar groups and points, search, settings. */
@RunWith(RobolectricTestRunner.class)
public class LearnTest {

    /** Opens Learn from the home screen's side menu. */
    private static Activity openLearn() throws Exception {
        Activity home = AppScreens.launch();
        home.findViewById(R.id.img_bar_menu).performClick();
        AppScreens.tap(AppScreens.decor(home), "Learn");
        // The home screen only records the intent; starting it here builds LearnActivity from it.
        return AppScreens.start(shadowOf(home).getNextStartedActivity());
    }

    /** Taps a shown row and starts the screen it asks for. */
    private static Activity open(Activity from, String row) throws Exception {
        AppScreens.tap(AppScreens.decor(from), row);
        return AppScreens.start(shadowOf(from).getNextStartedActivity());
    }

    private static Activity openParticles() throws Exception {
        Activity learn = openLearn();
        ((ViewPager) learn.findViewById(R.id.pager_learn)).setCurrentItem(1);
        AppScreens.settle();
        // The grammar group row reads "id.title", as MainAdapter writes it.
        return open(learn, "1.Particles");
    }

    private static String barTitle(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void learnPagesAreConfusedWordsAndGrammar() throws Exception {
        ViewPager pager = (ViewPager) openLearn().findViewById(R.id.pager_learn);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Confused words", pager.getAdapter().getPageTitle(0));
        assertEquals("Grammar", pager.getAdapter().getPageTitle(1));
        // The first page's confused-word list is laid out along with the pager, so its row text
        // shows without a swipe.
        assertTrue(AppScreens.texts(pager).contains("은/는 vs 이/가"));
    }

    @Test
    public void aConfusedWordOpensItsTitleAndItsParagraphs() throws Exception {
        Activity detail = open(openLearn(), "에 vs 에서");
        assertEquals("에 vs 에서", barTitle(detail, R.id.txt_bar_app_detail));
        String html = shadowOf((WebView) detail.findViewById(R.id.web_view_detail_ex)).getLastLoadDataWithBaseURL().data;
        // Compared whole, so any change in how the detail page joins its paragraphs fails here.
        assertEquals("<b>에</b> marks where something is, or where you go.<br><b>에서</b> marks where an action happens.</br>"
                + "<br>집에 있어요. (I am at home.)</br><br>집에서 공부해요. (I study at home.)</br>", html);
    }

    @Test
    public void aGrammarGroupListsItsPointsAndAPointOpensItsPage() throws Exception {
        Activity sub = openParticles();
        assertEquals("1.Particles", barTitle(sub, R.id.txt_bar_app_sub));
        // Particles holds three points, the base count that the search test returns to.
        assertEquals(3, ((ListView) sub.findViewById(R.id.lst_sub)).getAdapter().getCount());
        assertTrue(AppScreens.texts(AppScreens.decor(sub)).contains("01. Subject marker"));

        Activity detail = open(sub, "02. Object marker");
        // The detail bar title differs from the row text and carries no code.
        assertEquals("Object marker 을/를", barTitle(detail, R.id.txt_bar_app_detail));
        String html = shadowOf((WebView) detail.findViewById(R.id.web_view_detail)).getLastLoadDataWithBaseURL().data;
        assertEquals("Marks the object of a verb.<br>빵을 먹어요. (I eat bread.)</br>", html);
    }

    /** Types into the search field and waits for the filter's background thread to publish. */
    private static void search(EditText field, String text, ListView list, int expected) throws InterruptedException {
        field.setText(text);
        // Filtering runs on a background thread, so the loop sleeps and drains the main looper
        // until publishResults is posted. It gives up after five seconds, and the assert then
        // reports the count reached.
        long end = System.currentTimeMillis() + 5000;
        while (list.getAdapter().getCount() != expected && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, list.getAdapter().getCount());
    }

    @Test
    public void searchNarrowsThePointsAndDeleteAndBackRestoreThem() throws Exception {
        Activity sub = openParticles();
        ListView list = (ListView) sub.findViewById(R.id.lst_sub);
        EditText field = (EditText) sub.findViewById(R.id.edt_bar_search_sub);
        sub.findViewById(R.id.img_bar_search_sub).performClick();
        assertEquals(View.VISIBLE, sub.findViewById(R.id.rlt_bar_second_sub).getVisibility());

        // Upper case matches because both sides are lowercased; "marker" hits two titles, and the
        // empty text keeps all three.
        search(field, "OBJECT", list, 1);
        assertTrue(AppScreens.texts(list).contains("02. Object marker"));
        // Korean text matches through the second title.
        search(field, "에서", list, 1);
        assertTrue(AppScreens.texts(list).contains("03. Place of action"));
        search(field, "marker", list, 2);
        search(field, "", list, 3);
        search(field, "marker", list, 2);

        sub.findViewById(R.id.img_bar_delete_sub).performClick();
        assertEquals("", field.getText().toString());
        assertEquals(3, list.getAdapter().getCount());

        // With no match the list is empty; back must then both show the first bar and restore all
        // points.
        search(field, "zzz", list, 0);
        sub.findViewById(R.id.img_bar_back_sub).performClick();
        assertEquals(View.VISIBLE, sub.findViewById(R.id.rlt_bar_first_sub).getVisibility());
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void settingsShowWhetherAdsAreRemoved() throws Exception {
        Activity sub = openParticles();
        sub.findViewById(R.id.img_bar_setting_sub).performClick();
        Activity settings = AppScreens.start(shadowOf(sub).getNextStartedActivity());
        assertEquals("Ads: shown", barTitle(settings, R.id.txt_setting_ads));

        // Settings reads the flag in onResume, so the stored value shows on the next start.
        new PreferenceData(RuntimeEnvironment.getApplication()).addNoAds("noads", 1);
        sub.findViewById(R.id.img_bar_setting_sub).performClick();
        settings = AppScreens.start(shadowOf(sub).getNextStartedActivity());
        assertEquals("Ads: removed", barTitle(settings, R.id.txt_setting_ads));
    }
}
