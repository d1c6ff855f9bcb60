/*
 * Starts the app for a manual look. System properties set camera fields and AppConfig statics,
 * then the app is launched from the launcher or a parsed intent spec and followed through up to
 * ten started activities. Camera events can be sent once it settles, after which the visible view
 * tree of the front screen, and of a showing dialog, is printed and drawn into a PNG. cameraFolder
 * optionally runs a card script to fill the camera's folder with media first.
 */
package com.brarovex.mediaplayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarovex.camera.CameraStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: starts the camera stand-in and the app under Robolectric, lets it
 * run until it settles, prints the screen in front and writes a screenshot. Not a test (its name
 * is outside surefire's patterns); run it with
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dapp.intent=...]
 * app.intent starts that activity instead of the launcher, as Android would:
 * "class[;action=A][;data=URI][;type=T][;extra=value]...", a value being text or int:N, long:N, bool:B.
 * app.camera.NAME=V sets the camera stand-in's state field NAME first (app.camera.off=true: no
 * camera); app.config.NAME=V sets AppConfig's static field NAME, the build's variant (e.g.
 * app.config.appType=2); app.events="type[:param[:sParam]];..." are camera events sent once the app settled.
 * app.media lists photos/videos (comma-separated) for the camera's card; app.screenshot is the PNG
 * (default target/screenshot.png).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends CameraTestSupport {

    @Override
    protected File cameraFolder() throws IOException {
        // The ACTIONCAM_CARD environment variable picks the folder, with /tmp/actioncam-card as
        // the default.
        String card = System.getenv("ACTIONCAM_CARD") != null ? System.getenv("ACTIONCAM_CARD") : "/tmp/actioncam-card";
        File script = new File("stubs/samba/card.sh");
        // The script runs only if stubs/samba/card.sh exists relative to the working directory;
        // otherwise the folder is just created.
        if (script.exists()) {
            List<String> command = new ArrayList<String>();
            command.add("bash");
            command.add(script.getPath());
            String media = System.getProperty("app.media", "");
            // app.media is split on commas, blank entries are skipped, and each file is made
            // absolute, so the script gets paths that do not depend on its own directory.
            for (String f : media.split(",")) {
                if (f.trim().length() > 0)
                    command.add(new File(f.trim()).getAbsolutePath());
            }
            try {
                Process starter = new ProcessBuilder(command).inheritIO().start();
                // Waits at most 60 s. A timeout kills the process and a nonzero exit is reported,
                // but neither stops the run.
                if (!starter.waitFor(60, TimeUnit.SECONDS)) {
                    starter.destroy();
                    System.out.println("camera card (smbd) did not start within 60 s");
                } else if (starter.exitValue() != 0) {
                    System.out.println("camera card (smbd) did not start: " + starter.exitValue());
                }
            } catch (InterruptedException e) {
                // Wrapped because the overridden method only declares IOException.
                throw new IOException(e);
            }
        }
        File folder = new File(card);
        folder.mkdirs();
        return folder;
    }

    @Override
    protected boolean keepCameraFolder() {
        return true;
    }

    @Test
    public void run() throws Exception {
        // Set before the property loop, so an app.camera.wifiPassword property can still override
        // it.
        camera.wifiPassword = AppConfig.defaultWifiPassword;
        for (String name : System.getProperties().stringPropertyNames()) {
            // Both "app.camera." and "app.config." are 11 characters long, so substring(11) leaves
            // the field name; app.camera.sessionResult gives sessionResult. app.camera.off is
            // handled by stopping the camera, not as a field. getField finds only public fields
            // and throws NoSuchFieldException for unknown names.
            if (name.startsWith("app.camera.") && !name.equals("app.camera.off"))
                setField(camera, CameraStandIn.class.getField(name.substring(11)), System.getProperty(name));
            else if (name.startsWith("app.config."))
                setField(null, AppConfig.class.getField(name.substring(11)), System.getProperty(name));
        }
        if (Boolean.getBoolean("app.camera.off"))
            camera.stop();
        String spec = System.getProperty("app.intent");
        // A missing or empty app.intent falls back to launchApp().
        Activity front = spec == null || spec.length() == 0 ? launchApp() : launch(intent(spec));
        Activity next;
        // Follows up to ten started activities, keeping the last one as front, and stops at the
        // first null.
        for (int i = 0; i < 10 && (next = startNext()) != null; i++)
            front = next;
        String events = System.getProperty("app.events", "");
        for (String event : events.split(";")) {
            if (event.trim().length() == 0)
                continue;
            // The split limit of 3 lets sParam contain colons: "7:0:a:b" gives type 7, param 0 and
            // sParam "a:b", and a bare "7" gives param 0 and null. A non-numeric type or param
            // throws NumberFormatException.
            String[] e = event.trim().split(":", 3);
            camera.sendEvent(Integer.parseInt(e[0]), e.length > 1 ? Integer.parseInt(e[1]) : 0, e.length > 2 ? e[2] : null);
            // Settling after each event lets them be handled one at a time, in order.
            settle();
        }

        StringBuilder out = new StringBuilder();
        out.append("Camera link: ").append(json().isConnected() ? "connected" : "not connected")
                .append(", commands the camera got: ").append(camera.getModes()).append('\n');
        out.append("Screen in front: ").append(front.getClass().getName()).append('\n');
        describe(front.getWindow().getDecorView(), "  ", out);
        // Only the latest dialog is shown, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("Dialog in front:\n");
            describe(dialog.getWindow().getDecorView(), "  ", out);
        }
        System.out.println(out);

        File png = new File(System.getProperty("app.screenshot", "target/screenshot.png"));
        screenshot(front, dialog != null && dialog.isShowing() ? dialog : null, png);
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Sets a public field of the camera stand-in (e.g. app.camera.sessionResult=-36) or a static
     * one of AppConfig (target null, e.g. app.config.appType=2).
     */
    private static void setField(Object target, Field field, String value) throws Exception {
        // Parses the text for int, long, double and boolean fields. Any other type gets the raw
        // string, which works for String fields and throws IllegalArgumentException for others.
        // parseBoolean gives false for anything but "true", ignoring case.
        Class<?> type = field.getType();
        if (type == int.class)
            field.setInt(target, Integer.parseInt(value));
        else if (type == long.class)
            field.setLong(target, Long.parseLong(value));
        else if (type == double.class)
            field.setDouble(target, Double.parseDouble(value));
        else if (type == boolean.class)
            field.setBoolean(target, Boolean.parseBoolean(value));
        else
            field.set(target, value);
    }

    private static Intent intent(String spec) {
        String[] parts = spec.split(";");
        Intent intent = new Intent();
        // The first part is a class name, resolved within the app's own package context.
        intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), parts[0].trim()));
        Uri data = null;
        String type = null;
        for (int i = 1; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            // Parts without '=' are ignored. Names are trimmed but values are not, so spaces after
            // '=' stay in the value.
            if (eq < 0)
                continue;
            String name = parts[i].substring(0, eq).trim();
            String value = parts[i].substring(eq + 1);
            // action, data and type are reserved names; any other name becomes an extra. For
            // example, ";count=int:3" adds an int extra count of 3, and ";mode=x" a string extra.
            if (name.equals("action"))
                intent.setAction(value);
            else if (name.equals("data"))
                data = Uri.parse(value);
            else if (name.equals("type"))
                type = value;
            else if (value.startsWith("int:"))
                intent.putExtra(name, Integer.parseInt(value.substring(4)));
            else if (value.startsWith("long:"))
                intent.putExtra(name, Long.parseLong(value.substring(5)));
            else if (value.startsWith("bool:"))
                intent.putExtra(name, Boolean.parseBoolean(value.substring(5)));
            else
                intent.putExtra(name, value);
        }
        // setDataAndType is needed when both are given, because Android's setData and setType each
        // clear the other.
        if (data != null && type != null)
            intent.setDataAndType(data, type);
        else if (data != null)
            intent.setData(data);
        else if (type != null)
            intent.setType(type);
        return intent;
    }

    /** One line per shown view: class, id name and text, indented by depth. */
    private static void describe(View view, String indent, StringBuilder out) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE)
            return;
        out.append(indent).append(view.getClass().getSimpleName());
        // For ids with no resource name, getResourceEntryName throws Resources.NotFoundException
        // and the id is printed in hex instead.
        if (view.getId() > 0) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                out.append(" #").append(Integer.toHexString(view.getId()));
            }
        }
        // Newlines in the text are escaped so each view stays on one line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append(" \"").append(((TextView) view).getText().toString().replace("\n", "\\n")).append('"');
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                describe(group.getChildAt(i), indent + "  ", out);
        }
    }

    private static void screenshot(Activity activity, Dialog dialog, File png) throws IOException {
        View root = activity.getWindow().getDecorView();
        // At least 1x1, because createBitmap rejects a zero size and a view that was never laid
        // out reports 0.
        int width = Math.max(1, root.getWidth());
        int height = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        root.draw(canvas);
        if (dialog != null) {
            View view = dialog.getWindow().getDecorView();
            // A translucent black layer (alpha 0x99) dims the screen before the dialog is drawn,
            // centred, on top.
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((width - view.getWidth()) / 2f, (height - view.getHeight()) / 2f);
            view.draw(canvas);
            canvas.restore();
        }
        // getAbsoluteFile gives a bare file name a parent directory to create.
        png.getAbsoluteFile().getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(png);
        try {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }
}
