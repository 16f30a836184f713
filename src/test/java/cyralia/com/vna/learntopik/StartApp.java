package cyralia.com.vna.learntopik;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * The app's start (not a test: surefire's patterns skip it): mvn -q test -Dtest=StartApp starts
 * the launcher activity and prints what its screen shows. With -Dscreenshot=FILE.png and
 * -Drobolectric.graphicsMode=NATIVE (x86_64 only) it also saves a picture of the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = AppScreens.launch();
        System.out.println("Started " + activity.getClass().getSimpleName() + ", showing:");
        for (String text : AppScreens.texts(AppScreens.decor(activity))) {
            System.out.println("  " + text);
        }
        String screenshot = System.getProperty("screenshot");
        if (screenshot != null) {
            View decor = AppScreens.decor(activity);
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(screenshot)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved " + screenshot);
        }
    }
}
