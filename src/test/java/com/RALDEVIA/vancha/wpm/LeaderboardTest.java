package com.RALDEVIA.vancha.wpm;

import static org.junit.Assert.assertEquals;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {
    private Leaderboard launch(int... scores) {
        DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
        for (int score : scores) {
            db.insertRow(score, "phone", "easy");
        }
        db.close();
        return Robolectric.buildActivity(Leaderboard.class).setup().get();
    }

    @Test
    public void shareLinkNamesBestStoredScore() {
        Leaderboard screen = launch(17, 42);
        ShareLinkContent link = (ShareLinkContent) ((ShareButton) screen.findViewById(R.id.share_btn)).getShareContent();
        assertEquals("Highscore of 42 on WPM(Words Per Minute)", link.getContentTitle());
    }
}
