/*
 * Drives the Leaderboard screen under Robolectric with scores stored beforehand, and checks its
 * buttons against the stubbed Facebook and Play Games classes. It covers the share link naming the
 * best score, sign-in submitting that best and unlocking achievements by threshold, signed-out
 * requests only showing toasts, Facebook login, the screenshot dialog swapping link and photo
 * content, and Back opening the score listing. The database persists across launches within a
 * test, while each launched screen owns a fresh in-memory Games client reached through
 * getApiClient.
 */
package com.RALDEVIA.vancha.wpm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.facebook.login.widget.LoginButton;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareButton;
import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {
    private Leaderboard screen;

    /**
     * Each call opens and closes its own adapter, so its rows are committed before a screen reads
     * them; every row uses device phone and difficulty easy.
     */
    private void store(int... scores) {
        DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
        for (int score : scores) {
            db.insertRow(score, "phone", "easy");
        }
        db.close();
    }

    /**
     * Scores are stored before building, because the screen reads them while setup() creates,
     * starts and resumes it; the new screen replaces the field used by click and id.
     */
    private Leaderboard launch(int... scores) {
        store(scores);
        screen = Robolectric.buildActivity(Leaderboard.class).setup().get();
        return screen;
    }

    /**
     * Idling the main looper runs what the click posted, such as a dialog or toast, before the
     * test asserts.
     */
    private void click(int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Resource strings serve as the leaderboard and achievement ids, so expected ids are read the
     * same way the screen reads them.
     */
    private String id(int resource) {
        return screen.getString(resource);
    }

    /**
     * Returns the confirmation dialog after checking its message, so a test can press one of its
     * buttons.
     */
    private AlertDialog clickShareScreenShot() {
        click(R.id.share_screenshot);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Share image to Facebook?", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void shareLinkNamesBestStoredScore() {
        launch(17, 42);
        ShareLinkContent link = (ShareLinkContent) ((ShareButton) screen.findViewById(R.id.share_btn)).getShareContent();
        // Of the stored 17 and 42 the link title carries 42, the highest.
        assertEquals("Highscore of 42 on WPM(Words Per Minute)", link.getContentTitle());
    }

    @Test
    public void signInSubmitsBestAndUnlocksReachedAchievementsAndSignOutSwapsBack() {
        launch(12, 45);
        GoogleApiClient client = screen.getApiClient();
        // Running the screen alone submits nothing; the client's stores fill only after sign-in.
        assertTrue(client.bestScores.isEmpty());
        click(R.id.sign_in_button);
        assertEquals(View.GONE, screen.findViewById(R.id.sign_in_button).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sign_out_button).getVisibility());
        // The best of 12 and 45 is submitted, not the latest row.
        assertEquals(Long.valueOf(45), client.bestScores.get(id(R.string.leaderboard_words_per_minute)));
        // A best of 45 reaches four achievements; the client's set keeps first-unlock order, so
        // the list comparison also checks the order.
        assertEquals(Arrays.asList(id(R.string.achievement_getting_started), id(R.string.achievement_getting_better),
                id(R.string.achievement_a_natural_typist), id(R.string.achievement_you_must_have_been_practicing_)),
                Arrays.asList(client.unlocked.toArray()));

        click(R.id.sign_out_button);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sign_in_button).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.sign_out_button).getVisibility());
        // Signing out disconnects the shared client as well as swapping the buttons back.
        assertFalse(client.isConnected());
    }

    @Test
    public void achievementThresholdsAreInclusive() {
        // A best of 9 unlocks nothing.
        launch(9);
        click(R.id.sign_in_button);
        assertTrue(screen.getApiClient().unlocked.isEmpty());
        // The second launch sees both 9 and 60 in the database, so its best is 60, which unlocks
        // six achievements including the fast-typing one.
        launch(60);
        click(R.id.sign_in_button);
        assertEquals(6, screen.getApiClient().unlocked.size());
        assertTrue(screen.getApiClient().unlocked.contains(id(R.string.achievement_now_thats_some_fast_typing)));
    }

    @Test
    public void leaderboardAndAchievementsAskForSignInWhenSignedOut() {
        ShadowActivity shadow = shadowOf(launch(30));
        click(R.id.show_leaderboard);
        assertEquals("You must sign in to view the leaderboard", ShadowToast.getTextOfLatestToast());
        click(R.id.show_achievements);
        assertEquals("You must sign in to view the achievements", ShadowToast.getTextOfLatestToast());
        // While signed out, neither button starts an activity, so only the toasts are shown.
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void leaderboardResubmitsLatestBestAndAchievementsOpenWhenSignedIn() {
        ShadowActivity shadow = shadowOf(launch(30));
        click(R.id.sign_in_button);
        // Stored after sign-in, so the leaderboard click must read the database again: the intent
        // carries 50, not the 30 submitted at sign-in.
        store(50);
        click(R.id.show_leaderboard);
        ShadowActivity.IntentForResult leaderboard = shadow.getNextStartedActivityForResult();
        assertEquals(2, leaderboard.requestCode);
        assertEquals(50L, leaderboard.intent.getLongExtra("score", 0));
        click(R.id.show_achievements);
        ShadowActivity.IntentForResult achievements = shadow.getNextStartedActivityForResult();
        assertEquals(1, achievements.requestCode);
        // Five is one more than a best of 45 unlocks at sign-in, so these clicks also unlock by
        // the new best of 50.
        assertEquals(5, achievements.intent.getStringArrayListExtra("unlocked").size());
    }

    @Test
    public void facebookLoginAsksForFriendsAndItsResultReachesTheCallbackManager() {
        ShadowActivity shadow = shadowOf(launch());
        click(R.id.login_button);
        // Peeking leaves the started request queued, so receiveResult can match it back to its
        // request code.
        Intent login = shadow.peekNextStartedActivityForResult().intent;
        assertEquals(Collections.singletonList("user_friends"), login.getStringArrayListExtra("permissions"));
        // The result reaches the login callback only if the screen forwards onActivityResult to
        // its callback manager; the button's text then reads Log out.
        shadow.receiveResult(login, Activity.RESULT_OK, new Intent());
        assertEquals("Log out", ((LoginButton) screen.findViewById(R.id.login_button)).getText().toString());
    }

    @Test
    public void shareScreenShotYesSharesAPhotoAndTheNextClickClearsIt() {
        ShadowActivity shadow = shadowOf(launch(42));
        ShareButton share = screen.findViewById(R.id.share_btn);
        clickShareScreenShot().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Pressing Yes replaced the link with photo content holding a bitmap of the screen.
        assertNotNull(((SharePhotoContent) share.getShareContent()).getPhotos().get(0).getBitmap());
        // Yes also clicks the share button, which starts the share action only when content is
        // set.
        assertEquals(ShareButton.ACTION_SHARE, shadow.getNextStartedActivity().getAction());
        click(R.id.share_screenshot);
        // With a photo already shared, the next screenshot click leaves the share button with no
        // content.
        assertNull(share.getShareContent());
    }

    @Test
    public void shareScreenShotCancelKeepsTheLinkAndAsksAgain() {
        launch(42);
        ShareButton share = screen.findViewById(R.id.share_btn);
        Object link = share.getShareContent();
        AlertDialog first = clickShareScreenShot();
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Cancel keeps the very same link object, not a rebuilt one.
        assertSame(link, share.getShareContent());
        // Each click builds a fresh dialog rather than showing the first one again.
        assertTrue(first != clickShareScreenShot());
    }

    @Test
    public void backOpensScoresListingTheStoredScores() {
        ShadowActivity shadow = shadowOf(launch(17, 42));
        click(R.id.buttonBack);
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(Scores.class.getName(), intent.getComponent().getClassName());
        // The started intent is handed to a freshly built Scores screen, as the system would do.
        Scores scores = Robolectric.buildActivity(Scores.class, intent).setup().get();
        String[] lines = ((TextView) scores.findViewById(R.id.scores_list)).getText().toString().split("\n");
        // giveDate is expected to match the stamp insertRow wrote, so each line reads score, date,
        // phone and easy joined by two spaces, in insertion order.
        String date = new DBAdapter(scores).giveDate();
        assertEquals(Arrays.asList("17  " + date + "  phone  easy", "42  " + date + "  phone  easy"), Arrays.asList(lines));
    }
}
