/*
 * Screen for sharing the player's best typing speed, through Google Play Games and Facebook. On
 * creation it opens DBAdapter and calls getScores, which finds the highest local score and, when
 * the games client is connected, submits it and unlocks the achievements it qualifies for.
 * getScores runs again in onConnected and before the leaderboard opens, so a sign-in finished
 * later still gets the score sent. The share button starts with a link post whose title carries
 * highest from onCreate. The screenshot button uses counter to alternate between capturing a photo
 * share and clearing the share content. The database is closed in onDestroy.
 */
package com.RALDEVIA.vancha.wpm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareButton;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

public class Leaderboard extends BaseGameActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
    private Button sign_out;
    private SignInButton sign_in;
    private Button leaderboard_but;
    private Button achievements;
    private GoogleApiClient myClient;
    private LoginButton facelogin;
    private Button addScore;
    private DBAdapter myDb;
    private CallbackManager callbackmanager;
    private ShareButton shareButton;
    private Bitmap image;
    /**
     * Best score seen so far; 0 until getScores runs, and only ever raised, never reset.
     */
    private int highest=0;
    /**
     * 0 means the next screenshot tap captures and offers to share; 1 means a photo share was
     * triggered and the next tap clears it instead.
     */
    private int counter=0;
    private Button back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialised before setContentView so the Facebook login and share buttons
        // inflated from the layout can use it.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackmanager=CallbackManager.Factory.create();
        setContentView(R.layout.activity_leaderboard);
        myDb = new DBAdapter(this);
        myDb.open();
        // The adapter must be open before getScores reads it. If the games client is not yet
        // connected, this only computes highest, and submission waits for onConnected.
        getScores();
        // Registering this activity is what routes connection events to onConnected and so to
        // getScores.
        getApiClient().registerConnectionCallbacks(this);
        sign_in= findViewById(R.id.sign_in_button);
        sign_out= findViewById(R.id.sign_out_button);
        sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                beginUserInitiatedSignIn();
            }
        });
        sign_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signOut();
                // The buttons swap right after signOut rather than waiting for a callback.
                sign_out.setVisibility(View.GONE);
                sign_in.setVisibility(View.VISIBLE);
            }
        });
        leaderboard_but=findViewById(R.id.show_leaderboard);
        leaderboard_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getApiClient().isConnected())
                {
                    // Refreshes highest and resubmits it before opening the leaderboard, so the
                    // newest local best is shown.
                    getScores();
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), getString(R.string.leaderboard_words_per_minute)), 2);
                }
                else
                    Toast.makeText(Leaderboard.this, "You must sign in to view the leaderboard", Toast.LENGTH_SHORT).show();
            }
        });
        achievements=findViewById(R.id.show_achievements);
        achievements.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getApiClient().isConnected())
                    startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), 1);
                else
                    Toast.makeText(Leaderboard.this, "You must sign in to view the achievements", Toast.LENGTH_SHORT).show();
            }
        });
        facelogin=findViewById(R.id.login_button);
        // Asks for the user_friends read permission when the Facebook login button is used.
        facelogin.setReadPermissions("user_friends");
        facelogin.registerCallback(callbackmanager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

            }
            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException e) {

            }
        });
        shareButton = findViewById(R.id.share_btn);
        // The title uses highest as it stands at this point; later getScores calls do not rebuild
        // this content.
        ShareLinkContent content = new ShareLinkContent.Builder().setContentTitle("Highscore of "+highest+" on WPM(Words Per Minute)").setContentDescription("WPM is a typing speed app that tracks your words per minute as you type quotes from popular movies and quotes from the internet." +
                " https://play.google.com/store/apps/details?id=com.example.wpm").setContentUrl(Uri.parse("https://reddit.com")).build();
        shareButton.setShareContent(content);
        findViewById(R.id.share_screenshot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postPicture();
            }
        });
        back=findViewById(R.id.buttonBack);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(Leaderboard.this,Scores.class);
                startActivity(intent);
            }
        });
    }

    public void postPicture()
    {
        if(counter==0) {
            // The screen is captured before the dialog is built, so the image shows the activity
            // without the prompt.
            View v1 = findViewById(android.R.id.content).getRootView();
            v1.setDrawingCacheEnabled(true);
            image = Bitmap.createBitmap(v1.getDrawingCache());
            v1.destroyDrawingCache();
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("Share Screen Shot");
            dialog.setMessage("Share image to Facebook?");
            dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    SharePhoto photo = new SharePhoto.Builder().setBitmap(image).build();
                    SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
                    shareButton.setShareContent(content);
                    // counter is set before performClick, so the next tap on the screenshot button
                    // takes the else branch. Trace: first tap and Yes shares, counter becomes 1;
                    // second tap resets counter to 0 and clears content; a third tap captures
                    // again. Cancel leaves counter at 0.
                    counter = 1;
                    shareButton.performClick();
                }
            });
            dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                }
            });
            dialog.show();
        }
        else
        {
            counter=0;
            // Clearing the content also removes the link post set in onCreate from the share
            // button.
            shareButton.setShareContent(null);
        }
    }
    @Override
    protected void onDestroy() {
        // Releases the database before the activity is torn down.
        myDb.close();
        super.onDestroy();
    }
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        // Forwards every result to the Facebook callback manager so login and share flows can
        // finish. The super call hands the same result to BaseGameActivity, including the
        // leaderboard (2) and achievements (1) screens.
        callbackmanager.onActivityResult(requestCode, responseCode, intent);
    }
    public void getScores()
    {
        Cursor c = myDb.getScoreRows();
        // The cursor comes back on its first row; rewind so the loop sees every row.
        c.moveToPosition(-1);
        // Column 0 is scores, per DBAdapter.ALL_KEYS. For example, rows of 12, 35 and 27 leave
        // highest at 35.
        while (c.moveToNext()) {
           if(highest<c.getInt(0))
               highest=c.getInt(0);
        }
        if(getApiClient().isConnected())
        {
            Games.Leaderboards.submitScore(getApiClient(),getString(R.string.leaderboard_words_per_minute),highest);
            // The thresholds add up: a best of 35 unlocks the 10, 20 and 30 achievements. They are
            // unlocked again on every call, and the games service handles the repeats.
            if(highest>=10)
                Games.Achievements.unlock(getApiClient(),getString(R.string.achievement_getting_started));
            if(highest>=20)
                Games.Achievements.unlock(getApiClient(),getString(R.string.achievement_getting_better));
            if(highest>=30)
                Games.Achievements.unlock(getApiClient(),getString(R.string.achievement_a_natural_typist));
            if(highest>=40)
                Games.Achievements.unlock(getApiClient(),getString(R.string.achievement_you_must_have_been_practicing_));
            if(highest>=50)
                Games.Achievements.unlock(getApiClient(),getString(R.string.achievement_you_have_exceeded_my_expactations));
            if(highest>=60)
                Games.Achievements.unlock(getApiClient(),getString(R.string.achievement_now_thats_some_fast_typing));
        }
        c.close();
    }


    @Override
    public void onSignInSucceeded()
    {
        // Shows only the sign-out button once signed in; onSignInFailed reverses this.
        sign_in.setVisibility(View.GONE);
        sign_out.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSignInFailed()
    {
        sign_in.setVisibility(View.VISIBLE);
        sign_out.setVisibility(View.GONE);
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Runs getScores once the client connects, which submits the score and unlocks
        // achievements that were skipped while offline.
        getScores();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }


}
