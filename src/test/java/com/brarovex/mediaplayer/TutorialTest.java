/*
 * Drives the walkthrough activity that the settings screen's live stream button opens when
 * AppConfig.liveStreamLaunchMode is 2, reaching it through the same chain of screens a user takes.
 * openTutorial clicks through launch, camera settings and live stream settings in order and stores
 * the activity in tutorial, which info, dotFull and click then read, so each test calls it first.
 * The tests cover paging into the partner login and the info text chosen from the camera's mobile,
 * SIM and data switch fields.
 */
package com.brarovex.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.videolan.vlc.gui.video.Setting;

/**
 * The partner walkthrough, opened by the settings' live stream button in launch mode 2.
 */
public class TutorialTest extends CameraTestSupport {

    /**
     * Set only by openTutorial; the helpers below dereference it.
     */
    private TutorialActivity2 tutorial;

    /**
     * Resets the exit setting after every test so a value one test leaves does not carry into the
     * next.
     */
    @After
    public void clearExitSetting() {
        Setting.setExitSetting(false);
    }

    private TutorialActivity2 openTutorial() {
        // Set before any click so it is in place when the live stream button is pressed; each
        // startNext takes the activity the previous click started.
        AppConfig.liveStreamLaunchMode = 2;
        launchApp();
        startNext().findViewById(ViewIds.camera_setting).performClick();
        startNext().findViewById(ViewIds.live_stream_setting).performClick();
        tutorial = (TutorialActivity2) startNext();
        return tutorial;
    }

    /** The text of the tutorial's info dialog in front; its OK button is then clicked. */
    private String info() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Unwrapping the dialog's context proves the dialog belongs to this walkthrough and not to
        // an earlier screen.
        assertSame(tutorial, ((ContextWrapper) dialog.getContext()).getBaseContext());
        String text = ((TextView) dialog.findViewById(ViewIds.dialog_msg)).getText().toString();
        dialog.findViewById(ViewIds.dialog_ok).performClick();
        settle();
        return text;
    }

    private boolean dotFull(int id) {
        // True when the indicator's drawable was created from the full dot resource, which marks
        // the current page.
        return shadowOf(((ImageView) tutorial.findViewById(id)).getDrawable()).getCreatedFromResId() == DrawableRes.dot_full;
    }

    private void click(int id) {
        tutorial.findViewById(id).performClick();
        settle();
    }

    @Test
    public void walkthroughPagesThenStartOpensThePartnerLogin() {
        openTutorial();
        ViewPager pager = (ViewPager) tutorial.findViewById(ViewIds.viewpagerLayout);
        assertEquals(View.INVISIBLE, pager.getVisibility());

        // The first button swaps the hidden pager in for the soldatia view; its two pages move the
        // full dot from indicate_00 to indicate_01.
        click(ViewIds.soldatia_btn1);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(View.INVISIBLE, tutorial.findViewById(ViewIds.soldatia).getVisibility());
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(dotFull(ViewIds.indicate_00));
        pager.setCurrentItem(1);
        settle();
        assertTrue(dotFull(ViewIds.indicate_01));
        assertFalse(dotFull(ViewIds.indicate_00));

        // Counts the modes already sent so only those from the start button are compared; exactly
        // one, 22, is expected.
        int sent = camera.getModes().size();
        ((View) tutorial.pages.get(1)).findViewById(ViewIds.buttonStart).performClick();
        settle();
        assertEquals(Arrays.asList(22), camera.getModes().subList(sent, camera.getModes().size()));
        Intent login = nextStartedIntent();
        assertEquals(SoldatiaLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Back hides the pager and shows the soldatia view again instead of leaving the
        // walkthrough.
        tutorial.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(View.INVISIBLE, pager.getVisibility());
        assertEquals(View.VISIBLE, tutorial.findViewById(ViewIds.soldatia).getVisibility());
    }

    @Test
    public void withoutMobileNetworkTheReplySaysWhy() {
        openTutorial();
        // With mobile at 0 the text follows the camera fields: sim 1 locked, sim -1 no card, sim 0
        // with dataSwitch 0 data off, dataSwitch 1 no 4G; info() dismisses each dialog before the
        // next click, and skip runs the same check.
        camera.mobile = 0;
        camera.sim = 1;
        click(ViewIds.soldatia_btn2);
        assertEquals("The SIM card in the camera is locked. Unlock it before you stream.", info());
        camera.sim = -1;
        click(ViewIds.skip);
        assertEquals("There is no SIM card in the camera.", info());
        camera.sim = 0;
        camera.dataSwitch = 0;
        click(ViewIds.soldatia_btn2);
        assertEquals("Mobile data is off on the camera. Turn it on to stream.", info());
        camera.dataSwitch = 1;
        click(ViewIds.soldatia_btn2);
        assertEquals("The camera has no 4G connection yet. Please try again later.", info());
    }
}
