package cn.solrirel.jmgc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solrirel.jmgc.fragment.HomeFragment;
import cn.solrirel.jmgc.fragment.ResourceFragment;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: hosts the app as a phone would. Starts the backend stand-in and points the app's
 * jmgc.server setting at it, has Robolectric create the application and then the launcher activity,
 * lets the home page load and saves a picture of the screen as target/home.png.
 * Run: mvn -B test -Dtest=AppHost
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(JmgcApplication.SERVER_PROPERTY, Backend.start(0).baseUrl());
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        View screen = activity.getWindow().getDecorView();
        TestBackend.waitFor(() -> {
            RecyclerView list = resourceList(home);
            return ((TextView) screen.findViewById(R.id.city)).length() > 0
                    && pictureShown(screen.findViewById(R.id.convenientBanner))
                    && list.getChildCount() > 0 && pictureShown(list.getChildAt(0));
        });

        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // The first drawing starts the pictures' fade-in, which is over a second later.
        screen.draw(new Canvas(picture));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream("target/home.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static RecyclerView resourceList(HomeFragment home) {
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            if (fragment instanceof ResourceFragment) {
                return (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
            }
        }
        return null;
    }

    /**
     * Whether Glide has put a picture from the server into an image of the view.
     */
    private static boolean pictureShown(View view) {
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            // Glide fades a picture in over the placeholder.
            return drawable instanceof GlideDrawable || drawable instanceof TransitionDrawable;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (pictureShown(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
