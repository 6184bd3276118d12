/*
 * These tests drive the activity under Robolectric's paused main looper and check its screen,
 * dialogs, volume controls and timed play-and-rest routine. Each test starts from Start.launch,
 * which registers the two raw tracks and brings the activity to resumed. The helpers click a view
 * or dialog button and then idle for zero seconds, so posted work runs before any assertion.
 * idle(n) moves the clock forward by whole seconds, and that is how each timed phase is reached.
 * assertIdle describes the screen once a routine has ended or been reset.
 */
package john.john.john;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import java.time.Duration;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class John1ActivityTest {
    private ActivityController<John1Activity> controller;
    private John1Activity activity;
    /**
     * Shadow of the most recently created MediaPlayer, replaced whenever the activity creates
     * another one; playing() reads its state.
     */
    private ShadowMediaPlayer player;

    @Before
    public void launch() {
        // Registered before launching, so that a player created during startup is captured as
        // well.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player = shadow);
        controller = Start.launch();
        activity = controller.get();
    }

    @Test
    public void startShowsTitleWelcomeAndIdleScreen() {
        assertEquals("by Alex Chan, Acme, www.acme.example", activity.getTitle().toString());
        assertTrue(dialogTitle().contains("這是免費程式"));
        assertEquals("Max Volume = 15", text(R.id.text_vol_max));
        assertEquals("Volume now = 0", text(R.id.text_vol_now));
        assertFalse(activity.findViewById(R.id.toggle_button_mute).isEnabled());
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL, "看網上說明");
        assertOpened("http://www.acme.example/chi/Headset_Run_in.html");
    }

    @Test
    public void backKeyShowsExitHintAndStays() {
        // true means the activity consumed the key, so the back press does not finish it.
        assertTrue(key(KeyEvent.KEYCODE_BACK));
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.contains("<Exit right now>") && toast.contains("<HOME>"));
        assertFalse(activity.isFinishing());
    }

    /**
     * The test routine plays 10 s and rests 5 s per cycle over four cycles, 60 s in all; 10 s in,
     * cycle 1 is done and the player is stopped for the rest, and 50 s later the whole routine has
     * ended.
     */
    @Test
    public void testRunAtStep3PlaysRestsAndEndsIdle() {
        click(R.id.btn_rb3);
        click(R.id.toggle_button_test);
        assertEquals(11, streamVolume());
        assertEquals("小心音量過大", dialogTitle());
        assertEquals(R.raw.white_noise, player.getSourceResId());
        assertTrue(playing());

        idle(10);
        assertTrue(text(R.id.text_cycle_1).endsWith("(Finish)"));
        assertFalse(playing());

        idle(50);
        assertTrue(dialogTitle().startsWith("This step Complete"));
        assertIdle();
    }

    /**
     * With no step chosen, starting the test keeps the level that volume-up set, and the latest
     * dialog is still the welcome one.
     */
    @Test
    public void stepChoiceSetsLevelTrackAndWarning() {
        click(R.id.btn_vol_up);
        click(R.id.toggle_button_test);
        assertEquals("no step keeps the level", 1, streamVolume());
        assertTrue("no warning", dialogTitle().contains("這是免費程式"));
        assertTrue(playing());

        // Each row holds the step button, the stream volume that step sets and the track it plays.
        int[][] steps = {
            {R.id.btn_rb1, 3, R.raw.white_noise}, {R.id.btn_rb2, 7, R.raw.white_noise},
            {R.id.btn_rb4, 12, R.raw.sample}};
        for (int[] step : steps) {
            // Reset ends the previous routine so the test toggle can start a fresh one for the
            // next row.
            click(R.id.btn_reset);
            click(step[0]);
            click(R.id.toggle_button_test);
            assertEquals(step[1], streamVolume());
            assertEquals(step[2], player.getSourceResId());
            assertTrue(playing());
        }
        assertEquals("STEP-4 warns", "小心音量過大", dialogTitle());
    }

    @Test
    public void fullRunPlaysTwoHoursACycleAndEndsAfterNineHours() {
        click(R.id.toggle_button_run);
        idle(7200 - 1);
        assertFalse(text(R.id.text_cycle_1).endsWith("(Finish)"));
        idle(1);
        assertTrue(text(R.id.text_cycle_1).endsWith("(Finish)"));
        // This is 32400 - 7200 - 1 = 25199 s more, one second short of nine hours, which is four
        // cycles of 7200 s plus four 900 s rests.
        idle(9 * 3600 - 7200 - 1);
        assertFalse(dialogTitle().startsWith("This step Complete"));
        idle(1);
        assertTrue(dialogTitle().startsWith("This step Complete"));
        assertIdle();
    }

    @Test
    public void resetStopsTheRoutine() {
        click(R.id.btn_rb1);
        click(R.id.toggle_button_test);
        idle(3);
        click(R.id.btn_reset);
        assertIdle();
        // Idling past a whole test routine shows that no timer survived the reset.
        idle(60);
        assertIdle();
        assertEquals("RUN-IN complete", text(R.id.text1));
        assertFalse(playing());
    }

    @Test
    public void exitStopsPlayerAndOffersItsChoices() {
        click(R.id.toggle_button_test);
        click(R.id.btn_exit);
        assertFalse(playing());

        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Exit shows two dialogs in turn, so the exit dialog is second to last and the promotion
        // is last.
        AlertDialog exit = (AlertDialog) shown.get(shown.size() - 2);
        AlertDialog promotion = (AlertDialog) shown.get(shown.size() - 1);
        press(promotion, AlertDialog.BUTTON_POSITIVE, " 詳情");
        assertOpened("http://www.acme.example/chi/wildset.html");
        assertEquals(" 繼續程式 ", exit.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        press(exit, AlertDialog.BUTTON_NEUTRAL, "更多APPS ");
        assertOpened("http://www.acme.example/chi/home.html");
        press(exit, AlertDialog.BUTTON_NEGATIVE, "離開 ");
        assertTrue(activity.isFinishing());

        // After the activity is destroyed, a further minute must change neither the status text
        // nor the number of shown dialogs.
        controller.pause().stop().destroy();
        String left = text(R.id.text1);
        idle(60);
        assertEquals("the routine ends with the screen", left, text(R.id.text1));
        assertEquals(shown.size(), ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void exitThenContinuePlaysOnAndTheRoutinesStillRun() {
        click(R.id.toggle_button_test);
        click(R.id.btn_exit);
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        press((AlertDialog) shown.get(shown.size() - 2), AlertDialog.BUTTON_POSITIVE, " 繼續程式 ");
        assertTrue(playing());
        click(R.id.btn_reset);
        click(R.id.toggle_button_test);
        assertTrue(playing());
    }

    @Test
    public void manualOpensTheEnglishPage() {
        click(R.id.btn_see_mamual);
        assertOpened("http://www.acme.example/eng/Headset_Run_in.html");
    }

    /**
     * The level starts at 0, so volume-down stays at the lower bound; fifteen clicks up from 1
     * would reach 16 but stop at the maximum of 15.
     */
    @Test
    public void volumeStepsFromTheStreamLevelWithinBounds() {
        click(R.id.btn_vol_down);
        assertVolume(0);
        click(R.id.btn_vol_up);
        assertVolume(1);
        key(KeyEvent.KEYCODE_VOLUME_UP);
        assertVolume(2);
        key(KeyEvent.KEYCODE_VOLUME_DOWN);
        assertVolume(1);
        for (int i = 0; i < 15; i++) {
            click(R.id.btn_vol_up);
        }
        assertVolume(15);
    }

    /**
     * At 3 s of a 10 s cycle the bar shows 30% with 7 s left; at 12 s the routine is 2 s into the
     * 5 s rest, so 40% with 3 s left.
     */
    @Test
    public void progressShowsTheShareOfThePhase() {
        click(R.id.toggle_button_test);
        idle(3);
        assertEquals("Cycle 1 -- Progress: 30% / time left 7s", text(R.id.text1));
        idle(7 + 2);
        assertEquals("Cycle 1 -- Progress: 40% / time left 3s", text(R.id.text1));
    }

    /**
     * At 11 s the routine is 1 s into the first rest; muting there and idling to 16 s puts it 1 s
     * into cycle 2, which must stay silent.
     */
    @Test
    public void muteHoldsThroughTheRoutineAndEndsWithIt() {
        click(R.id.btn_rb1);
        click(R.id.toggle_button_test);
        idle(11);
        click(R.id.toggle_button_mute);
        idle(5);
        assertFalse("cycle 2 stays muted", playing());
        click(R.id.toggle_button_mute);
        assertTrue("unmuted plays", playing());

        click(R.id.toggle_button_mute);
        // This brings the routine to 60 s, its end, which must clear and disable mute; a new
        // routine idled to 16 s then plays in cycle 2.
        idle(44);
        ToggleButton mute = activity.findViewById(R.id.toggle_button_mute);
        assertFalse(mute.isChecked() || mute.isEnabled());
        click(R.id.toggle_button_test);
        idle(16);
        assertTrue("the next routine plays", playing());
    }

    /**
     * Only the first cycle's bar and the last rest's bar, plus two labels, are sampled as evidence
     * that the screen was restored.
     */
    private void assertIdle() {
        for (int id : new int[] {R.id.toggle_button_test, R.id.toggle_button_run}) {
            ToggleButton toggle = activity.findViewById(id);
            assertTrue(toggle.isEnabled() && !toggle.isChecked());
        }
        int[] bars = {R.id.progress_bar_cycle_1, R.id.progress_bar_rest_1,
            R.id.progress_bar_cycle_4, R.id.progress_bar_rest_4};
        for (int id : bars) {
            assertEquals(0, ((ProgressBar) activity.findViewById(id)).getProgress());
        }
        assertEquals("Cycle 1: play 2 hours", text(R.id.text_cycle_1));
        assertEquals("Rest 15 mins ", text(R.id.text_rest_4));
    }

    private void assertVolume(int level) {
        assertEquals(level, streamVolume());
        assertEquals("Volume now = " + level, text(R.id.text_vol_now));
    }

    private void assertOpened(String url) {
        // getNextStartedActivity takes each started intent off the queue, so successive calls
        // check the pages in the order they were opened.
        assertEquals(url, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /**
     * The label is checked before the click, so a button that moved to another slot fails here
     * instead of opening the wrong action.
     */
    private void press(AlertDialog dialog, int which, String label) {
        assertEquals(label, dialog.getButton(which).getText().toString());
        dialog.getButton(which).performClick();
        idle(0);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    /**
     * Calls onKeyDown directly rather than dispatching through the window, and returns whether the
     * activity handled the key.
     */
    private boolean key(int keyCode) {
        return activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    /**
     * idleFor runs every task that comes due within the duration; zero seconds runs only tasks
     * that are already due.
     */
    private void idle(long seconds) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private boolean playing() {
        return player.getState() == ShadowMediaPlayer.State.STARTED;
    }

    private int streamVolume() {
        return activity.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String dialogTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }
}
