/*
 * Finds the activity to start from the app's own manifest instead of naming a class, so it follows
 * whichever screen the launcher entry points to. It runs that screen through Robolectric's full
 * setup, prints the texts that are shown in view-tree order, then draws the decor view into a PNG.
 * NATIVE graphics mode makes the drawing produce real pixels.
 */
package com.RALDEVIA.vancha.wpm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as the launcher would, prints what its screen shows and saves a picture of it.
 * Not part of the test run: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This returns null when the manifest declares no launcher activity, and the next line
        // would then throw.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // Passing the launch intent gives the activity the same intent it gets from the launcher.
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        View root = activity.getWindow().getDecorView();
        System.out.println("Started " + screen.getSimpleName() + ". The screen shows:");
        print(root);
        // Width and height come from the layout done during setup(); createBitmap rejects a size
        // of zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, normally the project root when run
        // through Maven.
        File png = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: " + png);
    }

    /**
     * Walks depth first; buttons are TextViews, so their labels print too, and a text inside a
     * hidden parent fails isShown and is skipped.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
