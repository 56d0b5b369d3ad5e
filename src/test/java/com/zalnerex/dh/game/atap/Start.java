package com.zalnerex.dh.game.atap;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.x0.c_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs AndroidLauncher in Robolectric on a 720x1280 screen, lets the game run for
 * -Dseconds of game time, applies each tap of -Dtaps ("x,y;x,y", screen pixels, y down) followed by
 * one second, and prints what the screen holds: each visible text and button with its screen
 * rectangle (x, y from the top left, width, height). The tests drive the game through the same calls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp-mdpi")
public class Start {
    /** The launcher as Android starts it. */
    static AndroidLauncher launch() {
        return Robolectric.buildActivity(AndroidLauncher.class).setup().get();
    }

    /**
     * Runs the frames due in the given game time. Each frame also leaves a millisecond of real time
     * to the game's own threads (the session key is fetched on one), as a device's frame time would.
     */
    static void run(float seconds) {
        for (int i = 0; i < Math.round(seconds * 60); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Presses the screen point through the launcher's view, holds it for the given time, and lets go. */
    static void press(AndroidLauncher launcher, float x, float y, float seconds) {
        View view = ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        run(seconds);
        view.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the screen point, as a finger would. */
    static void tap(AndroidLauncher launcher, float x, float y) {
        press(launcher, x, y, 0.1f);
    }

    /** The visible actors of the screen's stages, in drawing order. */
    static List<Actor> visible(AndroidLauncher launcher) throws Exception {
        List<Actor> actors = new ArrayList<>();
        for (c.a.a.z.a.h stage : stages(launcher)) collect((Actor) field(stage, "root"), actors);
        return actors;
    }

    private static void collect(Actor actor, List<Actor> actors) {
        if (!actor.K()) return;
        actors.add(actor);
        if (actor instanceof c.a.a.z.a.e) {
            for (Object child : ((c.a.a.z.a.e) actor).V()) collect((Actor) child, actors);
        }
    }

    /** The actor's screen rectangle: x, y from the top left, width, height, in pixels. */
    static int[] rect(Actor actor) throws Exception {
        c_2 viewport = (c_2) field(actor.C(), "viewport");
        float x = 0, y = 0;
        for (Actor a = actor; a != null; a = a.getParent()) {
            x += a.G();
            y += a.H();
        }
        float sx = viewport.c() / viewport.g(), sy = viewport.b() / viewport.f();
        return new int[] {Math.round(viewport.d() + x * sx), Math.round(c.a.a.i.b.getHeight() - viewport.e() - (y + actor.s()) * sy),
            Math.round(actor.F() * sx), Math.round(actor.s() * sy)};
    }

    /** What the screen holds: each visible text and button, one line each. */
    static List<String> screen(AndroidLauncher launcher) throws Exception {
        List<String> lines = new ArrayList<>();
        for (Actor actor : visible(launcher)) {
            String what;
            if (actor instanceof c.a.a.z.a.k.i) what = "text \"" + ((c.a.a.z.a.k.i) actor).V() + "\"";
            else if (actor instanceof c.a.a.z.a.k.a_2) what = "button " + actor.u()
                    + (((c.a.a.z.a.k.a_2) actor).n0() ? " (disabled)" : "") + (((c.a.a.z.a.k.a_2) actor).m0() ? " (checked)" : "");
            else continue;
            int[] r = rect(actor);
            lines.add(String.format("%s at %d,%d %dx%d", what, r[0], r[1], r[2], r[3]));
        }
        return lines;
    }

    /** The game the launcher runs. */
    static GameMain game(AndroidLauncher launcher) throws Exception {
        return (GameMain) field(launcher, "listener");
    }

    /** The stages that the current screen and UiHelper hold. */
    private static Set<c.a.a.z.a.h> stages(AndroidLauncher launcher) throws Exception {
        Set<c.a.a.z.a.h> stages = new LinkedHashSet<>();
        Object screen = field(game(launcher), "screen");
        for (Class<?> c = screen == null ? Object.class : screen.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                f.setAccessible(true);
                if (!Modifier.isStatic(f.getModifiers()) && f.get(screen) instanceof c.a.a.z.a.h) stages.add((c.a.a.z.a.h) f.get(screen));
            }
        }
        for (Field f : com.zalnerex.dh.game.atap.assets.UiHelper.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && c.a.a.z.a.e.class.isAssignableFrom(f.getType())) {
                f.setAccessible(true);
                Actor group = (Actor) f.get(null);
                if (group != null && group.C() != null) stages.add(group.C());
            }
        }
        return stages;
    }

    /** Takes off the field a fairy that a wave may have brought: a tap on it throws nothing, and an ad fairy's dialog holds the field. */
    static void clearFairy() {
        com.zalnerex.dh.game.atap.actor.Fairy fairy = com.zalnerex.dh.game.atap.audio.GameState.getInstance().getBattleScreen().fairy;
        if (fairy != null) fairy.M();
    }

    static Object field(Object owner, String name) throws Exception {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    @Test
    public void start() throws Exception {
        AndroidLauncher launcher = launch();
        run(Float.parseFloat(System.getProperty("seconds", "10")));
        for (String tap : System.getProperty("taps", "").split(";")) {
            if (tap.trim().isEmpty()) continue;
            String[] xy = tap.split(",");
            tap(launcher, Float.parseFloat(xy[0].trim()), Float.parseFloat(xy[1].trim()));
            run(1);
        }
        for (String line : screen(launcher)) System.out.println(line);
    }
}
