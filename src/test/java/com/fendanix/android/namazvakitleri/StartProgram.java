/*
 * Runs the program as a launcher would, inside Robolectric, instead of testing a behaviour. It
 * starts the local API server, resolves and starts the MAIN/LAUNCHER activity, and alternates
 * looper idling with short sleeps until the splash starts another screen or shows a dialog. It
 * then lets that screen settle and writes its visible texts, plus a PNG when native graphics are
 * loaded, under target/screens. WIDTH and HEIGHT must stay equal to the @Config qualifiers so the
 * manual measure matches the configured screen.
 */
package com.fendanix.android.namazvakitleri;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendanix.android.namazvakitleri.network.NvApiTestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import nvapi.stub.NvApiStubServer;

/**
 * The start of the program (README: start.sh), not a test of the suite: with the API stand-in
 * server running, it does what the Android launcher does (resolves MAIN/LAUNCHER and starts that
 * activity), runs the main looper and the background work until the splash has routed, and writes
 * the screen reached to target/screens/: its visible texts, and a PNG where native graphics load.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class StartProgram {
    /**
     * At mdpi one dp is one pixel, so 480x800 pixels is exactly the w480dp-h800dp screen.
     */
    private static final int WIDTH = 480;
    private static final int HEIGHT = 800;

    @Test
    public void start() throws Exception {
        // try-with-resources stops the server even when a step below throws.
        try (AutoCloseable server = startApiServer()) {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            ActivityInfo launcher = app.getPackageManager().resolveActivity(launch, 0).activityInfo;
            // The resolved class is set explicitly so the started activity is built for that
            // component; NEW_TASK matches how a launcher starts an app.
            launch.setClassName(launcher.packageName, launcher.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Activity splash = start(launcher.name, launch);

            // Until the splash opens the next screen, or stays with its dialog.
            Activity reached = splash;
            // Background work runs on other threads, so each round idles the main looper and then
            // sleeps 50 ms of real time. After 30 s the loop gives up and the splash itself is
            // written.
            for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(50)) {
                shadowOf(Looper.getMainLooper()).idle();
                Intent next = shadowOf(splash).getNextStartedActivity();
                if (next != null) {
                    // Robolectric records the intent the splash started but doesn't launch it, so
                    // the next screen is built here.
                    reached = start(next.getComponent().getClassName(), next);
                    break;
                }
                // Only a dialog that is still showing ends the wait; a dismissed one does not.
                if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
                    break;
                }
            }
            // Let the screen reached finish what it started (e.g. the day's times).
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            write(reached);
        }
    }

    /** The API stand-in on a free port, with nv_api_base_url pointing at it. */
    private static AutoCloseable startApiServer() {
        NvApiStubServer server = NvApiTestServer.start();
        System.out.println("API stand-in server: " + server.getBaseUrl());
        // The method reference is the AutoCloseable, so closing it calls NvApiTestServer.stop.
        return NvApiTestServer::stop;
    }

    private static Activity start(String className, Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException when the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(className).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the work posted while the activity was set up, before the caller checks for a next
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void write(Activity activity) throws IOException {
        // The path is relative to the working directory; mkdirs does nothing when the directory
        // already exists.
        File dir = new File("target/screens");
        dir.mkdirs();
        String name = activity.getClass().getSimpleName();
        View root = activity.getWindow().getDecorView();
        // The tree is laid out at the fixed screen size first, because collectTexts skips views
        // without a visible rectangle.
        layout(root, false);
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing is added to the texts and the PNG.
        View dialogRoot = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (dialogRoot != null) {
            layout(dialogRoot, true);
            texts.append("-- dialog --\n");
            collectTexts(dialogRoot, texts);
        }
        File textFile = new File(dir, name + ".txt");
        // UTF-8 keeps the Turkish letters intact.
        Files.write(textFile.toPath(), texts.toString().getBytes(StandardCharsets.UTF_8));
        System.out.println("SCREEN " + name + "\n" + texts + "TEXTS " + textFile.getAbsolutePath());

        // Without native graphics the canvas would not produce real pixels, so only the text file
        // is written.
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
            System.out.println("PNG skipped: native graphics are not loaded on this machine");
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The canvas is filled with white first, so transparent areas of the window come out white
        // in the PNG.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        if (dialogRoot != null) {
            // Half-transparent black (alpha 0x80) dims the screen behind the dialog.
            canvas.drawColor(0x80000000);
            // Centers the dialog: a width of 432 and a measured height of 300 give a shift of (24,
            // 250).
            canvas.translate((WIDTH - dialogRoot.getMeasuredWidth()) / 2f, (HEIGHT - dialogRoot.getMeasuredHeight()) / 2f);
            dialogRoot.draw(canvas);
        }
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG " + png.getAbsolutePath());
    }

    /** Two passes, as frames do: views added during the first (e.g. pager pages) are measured in the second. */
    private static void layout(View root, boolean dialog) {
        for (int pass = 0; pass < 2; pass++) {
            measureAndLayout(root, dialog);
        }
    }

    private static void measureAndLayout(View root, boolean dialog) {
        // A dialog gets exactly 90% of the width (432) and at most the full height, so it keeps
        // its content height; the activity window gets exactly 480x800.
        root.measure(View.MeasureSpec.makeMeasureSpec(dialog ? WIDTH * 9 / 10 : WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, dialog ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        // The idle after each pass lets work posted during layout, such as pager pages being
        // added, run before the second pass.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collectTexts(View view, StringBuilder out) {
        // Shown and not scrolled out of its parents (e.g. the pager's next page).
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts are skipped. Children are visited depth-first in child order, so lines
        // follow the order of the view tree.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }
}
