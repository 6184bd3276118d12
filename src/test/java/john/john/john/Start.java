package john.john.john;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The start of the app: Robolectric plays the phone and starts John1Activity as the launcher does,
 * then this prints the title, the welcome dialog and the screen's labels and writes
 * target/screen.png. Run it with the README's start command; a plain `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * Makes the two raw tracks known to ShadowMediaPlayer, as a phone's decoder knows them, and
     * starts the activity from the launcher's intent (create, start, resume). The long duration
     * keeps ShadowMediaPlayer's looping light over hours of clock.
     */
    static ActivityController<John1Activity> launch() {
        for (int track : new int[] {R.raw.white_noise, R.raw.sample}) {
            ShadowMediaPlayer.addMediaInfo(
                    DataSource.toDataSource("android.resource://john.john.john/" + track),
                    new ShadowMediaPlayer.MediaInfo(10 * 60 * 1000, 0));
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<John1Activity> controller =
                Robolectric.buildActivity(John1Activity.class, intent).setup();
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    @Test
    public void start() throws Exception {
        John1Activity activity = launch().get();
        System.out.println("Title: " + activity.getTitle());
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog dialog = shadowOf(shown);
        System.out.println("Dialog: " + dialog.getTitle() + "\n" + dialog.getMessage());
        for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL}) {
            System.out.println("Dialog button: " + shown.getButton(which).getText());
        }

        View screen = ((ViewGroup) activity.findViewById(R.id.radiogroup01).getParent());
        printLabels(screen);
        // The whole scrolling content, also what lies below the first screenful.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xFF303030);
        screen.draw(canvas);
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/screen.png");
    }

    private static void printLabels(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printLabels(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView) {
            String state = view instanceof CompoundButton
                    ? (((CompoundButton) view).isChecked() ? " [on]" : " [off]") : "";
            System.out.println("Label: " + ((TextView) view).getText() + state
                    + (view.isEnabled() ? "" : " (disabled)"));
        }
    }
}
