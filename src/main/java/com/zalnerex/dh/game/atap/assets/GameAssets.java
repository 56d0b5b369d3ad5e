/*
 * Holds the shared static asset manager and the string keys for button skins, atlases, fonts and
 * one image. loadAssets queues the game's resources on that manager. It first passes the manager
 * two objects built on one resolver. It then queues five font entries, seventeen atlases as n,
 * thirty-three sound/ files as c.a.a.t.b_2, three music/ files as c.a.a.t.a_2 and RETAIN_IMAGE as
 * m.
 */
package com.zalnerex.dh.game.atap.assets;

import c.a.a.i;
import c.a.a.w.m;

import com.badlogic.gdx.graphics.g2d.n;

public class GameAssets {

    /**
     * Created when the class loads, so loadAssets and all other users work on this one manager.
     * manager and Loader copy this reference once, so reassigning assetManager would not update
     * them.
     */
    public static c.a.a.s.e assetManager = new c.a.a.s.e();
    /** Other names for assetManager (the same manager). */
    public static final c.a.a.s.e manager = assetManager, Loader = assetManager;
    /**
     * Mutable, unlike width and screenWidth below, which are literal 720 and 1280 values and do
     * not follow any change made here.
     */
    public static int designWidth = 720;
    public static int designHeight = 1280;
    /** Other names for the design size, which nothing changes. */
    public static final int width = 720, screenWidth = 720, height = 1280, screenHeight = 1280;

    //通用图集
    public static String BTN_DARK_SKIN = "common_btn_dark";
    public static String BTN_BROWN_SKIN = "common_btn_brown";

    public static String BTN_DISABLE_SKIN = "common_btn_disable";
    // gui regions of a button's pressed and disabled states
    public static String buttonRegionDown = BTN_BROWN_SKIN;
    /**
     * Like buttonRegionDown, this copies the skin string when the class loads, so a later change
     * to BTN_DISABLE_SKIN does not reach it.
     */
    public static String buttonRegionDisabled = BTN_DISABLE_SKIN;

    //图集
    // the adventure's final round is the boss dragon
    public static String ADVENTURE_FINAL_ASSET = "image/monster/bossDragon/bossDragon.atlas";
    /**
     * ADVENTURE_FINAL_ASSET, JUNGLE_ATLAS and DEFENCE_ATLAS are not among the atlases that
     * loadAssets queues.
     */
    public static String JUNGLE_ATLAS = "image/monster/jungle/jungle.atlas";
    /**
     * Copies JUNGLE_ATLAS only as it is when the class loads, so reassigning one of them does not
     * change the other.
     */
    public static String JUNGLE_ASSET = JUNGLE_ATLAS;
    public static String DEFENCE_ATLAS = "image/monster/defence/defence.atlas";

    //字体
    public static String FONT_KO1 = "font_ko1.otf";
    /**
     * The key is font_ko2.otf, but loadAssets pairs it with the same NotoSansKR-Medium file as
     * FONT_KO1.
     */
    public static String FONT_GOTHIC = "font_ko2.otf";
    public static String FONT_NUM1 = "font_num1.otf";
    public static String FONT_NUMS2 = "font_num2.otf";
    public static String FONT_NUM3 = "font_num3.otf";
    // Other names of the fonts above: the medium Korean font is also the dialog, title and tab font.
    public static String FONT_MEDIUM = FONT_KO1, fontPath = FONT_KO1, fontName = FONT_KO1, titleFontPath = FONT_KO1,
            buttonFont = FONT_KO1, tabFont = FONT_KO1;
    /**
     * FONT_NUMS1 and FONT_NUMS3 repeat the keys of FONT_NUM1 and FONT_NUM3, while FONT_NUMS2 is a
     * key of its own.
     */
    public static String FONT_NUMS1 = FONT_NUM1, FONT_NUMS3 = FONT_NUM3;

    /**
     * loadAssets queues this under m.class, unlike the atlases, which use n.class.
     */
    public static String RETAIN_IMAGE="image/retain_1.png";

    public static void loadAssets(String language) {
        com.badlogic.gdx.graphics.g2d.freetype.c_2.a_2 size1Params;
        com.badlogic.gdx.graphics.g2d.freetype.a_2.c_2 parameter1;
        c.a.a.s.f.q.a_2 resolver = new c.a.a.s.f.q.a_2();
        // The objects at this line and the next both wrap the same resolver. The second call also
        // passes ".otf", and every font key below ends in .otf, including the two whose files are
        // .ttf.
        assetManager.a(com.badlogic.gdx.graphics.g2d.freetype.a_2.class, new com.badlogic.gdx.graphics.g2d.freetype.b_2(resolver));
        assetManager.a(com.badlogic.gdx.graphics.g2d.c_2.class, ".otf", new com.badlogic.gdx.graphics.g2d.freetype.c_2(resolver));
        // Read once here. Its b("UTF-16") value goes into t only for the two NotoSansKR entries,
        // so the three number fonts leave t unset.
        c.a.a.v.a_2 fontInfoFile = i.e.b("font/fontInfo.txt");
        // Each font gets a new parameter object, so no two keys share one instance. parameter1
        // then aliases that object's c, so writes through it change the entry passed to
        // assetManager.
        size1Params = new com.badlogic.gdx.graphics.g2d.freetype.c_2.a_2();
        size1Params.b = "font/NotoSansKR-Medium.otf";
        parameter1 = size1Params.c;
        parameter1.a = 20;
        parameter1.d_3 = c.a.a.w.b_2.e;
        parameter1.t = fontInfoFile.b("UTF-16");
        assetManager.a(FONT_KO1, com.badlogic.gdx.graphics.g2d.c_2.class, size1Params);

        // Uses the same file as FONT_KO1, with a set to 18 instead of 20.
        size1Params = new com.badlogic.gdx.graphics.g2d.freetype.c_2.a_2();
        size1Params.b = "font/NotoSansKR-Medium.otf";
        parameter1 = size1Params.c;
        parameter1.a = 18;
        parameter1.d_3 = c.a.a.w.b_2.e;
        parameter1.t = fontInfoFile.b("UTF-16");
        assetManager.a(FONT_GOTHIC, com.badlogic.gdx.graphics.g2d.c_2.class, size1Params);

        size1Params = new com.badlogic.gdx.graphics.g2d.freetype.c_2.a_2();
        // The key font_num1.otf does not match the .ttf path set in b. FONT_NUMS2 below uses the
        // same file, with a set to 24.
        size1Params.b = "font/ArchivoBlack-Regular.ttf";
        parameter1 = size1Params.c;
        parameter1.a = 18;
        parameter1.d_3 = c.a.a.w.b_2.e;
        assetManager.a(FONT_NUM1, com.badlogic.gdx.graphics.g2d.c_2.class, size1Params);

        size1Params = new com.badlogic.gdx.graphics.g2d.freetype.c_2.a_2();
        size1Params.b = "font/ArchivoBlack-Regular.ttf";
        parameter1 = size1Params.c;
        parameter1.a = 24;
        parameter1.d_3 = c.a.a.w.b_2.e;
        // FONT_NUMS2 is the only entry that also sets h and g.
        parameter1.h = c.a.a.w.b_2.i;
        parameter1.g = 1.2f;
        assetManager.a(FONT_NUMS2, com.badlogic.gdx.graphics.g2d.c_2.class, size1Params);

        size1Params = new com.badlogic.gdx.graphics.g2d.freetype.c_2.a_2();
        size1Params.b = "font/Aachen_Bold.ttf";
        parameter1 = size1Params.c;
        parameter1.a = 20;
        parameter1.d_3 = c.a.a.w.b_2.e;
        assetManager.a(FONT_NUM3, com.badlogic.gdx.graphics.g2d.c_2.class, size1Params);

        //图集
        assetManager.c("image/gui/gui.atlas", n.class);
        assetManager.c("image/icon/icon.atlas", n.class);
        assetManager.c("image/artifact/artifact.atlas", n.class);
        assetManager.c("image/weapon/weapon.atlas", n.class);
        assetManager.c("image/fairy/fairy.atlas", n.class);
        assetManager.c("image/hero/hero.atlas", n.class);
        assetManager.c("image/hero/heroInit.atlas", n.class);
        assetManager.c("image/monster/mimic/mimic.atlas", n.class);
        assetManager.c("image/monster/monster.atlas", n.class);
        assetManager.c("image/monster/monster2/monster2.atlas", n.class);
        assetManager.c("image/monster/pirate/pirate.atlas", n.class);
        assetManager.c("image/monster/bossMonster/bossMonster.atlas", n.class);

        assetManager.c("image/map/map.atlas", n.class);
        assetManager.c("image/magic/magic.atlas", n.class);
        assetManager.c("image/effect/effect.atlas", n.class);
        assetManager.c("image/hit/hit.atlas", n.class);
        assetManager.c("image/object/object.atlas", n.class);


        //音乐
        assetManager.c("sound/weapon.mp3", c.a.a.t.b_2.class);
        assetManager.c("sound/heroWeapon.mp3", c.a.a.t.b_2.class);
        assetManager.c("sound/blood.mp3", c.a.a.t.b_2.class);
        assetManager.c("sound/coin.mp3", c.a.a.t.b_2.class);
        assetManager.c("sound/battle.mp3", c.a.a.t.b_2.class);
        assetManager.c("sound/menuClick1.mp3", c.a.a.t.b_2.class);
        assetManager.c("sound/click1.mp3", c.a.a.t.b_2.class);
        assetManager.c("sound/click2.mp3", c.a.a.t.b_2.class);
        assetManager.c("sound/click4.mp3", c.a.a.t.b_2.class);
        assetManager.c("sound/glassbell.mp3", c.a.a.t.b_2.class);
        assetManager.c("sound/coinDouble3.mp3", c.a.a.t.b_2.class);
        assetManager.c("sound/clash01.mp3", c.a.a.t.b_2.class);
        assetManager.c("sound/clash02.mp3", c.a.a.t.b_2.class);
        assetManager.c("sound/orchestra.mp3", c.a.a.t.b_2.class);
        assetManager.c("sound/itemEffect.mp3", c.a.a.t.b_2.class);
        assetManager.c("sound/boxCall.mp3", c.a.a.t.b_2.class);
        assetManager.c("sound/sfx_sounds_interaction3.mp3", c.a.a.t.b_2.class);
        assetManager.c("sound/SynthChime1.mp3", c.a.a.t.b_2.class);
        assetManager.c("sound/mixkit-fairy-bell-bless.mp3", c.a.a.t.b_2.class);
        assetManager.c("sound/fail.mp3", c.a.a.t.b_2.class);
        assetManager.c("sound/explosion1.mp3", c.a.a.t.b_2.class);
        assetManager.c("sound/explosion2.mp3", c.a.a.t.b_2.class);
        assetManager.c("sound/explosion4.mp3", c.a.a.t.b_2.class);
        assetManager.c("sound/skill1.mp3", c.a.a.t.b_2.class);
        assetManager.c("sound/skill4.mp3", c.a.a.t.b_2.class);
        assetManager.c("sound/skill5.mp3", c.a.a.t.b_2.class);
        assetManager.c("sound/heroBuff.mp3", c.a.a.t.b_2.class);
        assetManager.c("sound/touchSkill.mp3", c.a.a.t.b_2.class);
        assetManager.c("sound/magic2.mp3", c.a.a.t.b_2.class);
        assetManager.c("sound/windSkill.mp3", c.a.a.t.b_2.class);
        assetManager.c("sound/heroAtk2.mp3", c.a.a.t.b_2.class);
        assetManager.c("sound/snare.mp3", c.a.a.t.b_2.class);
        assetManager.c("sound/hit2.mp3", c.a.a.t.b_2.class);
        assetManager.c("music/Comrades-Always.mp3", c.a.a.t.a_2.class);
        assetManager.c("music/Into-Battle.mp3", c.a.a.t.a_2.class);
        assetManager.c("music/Battle-of-the-Ancients.mp3", c.a.a.t.a_2.class);

        assetManager.c(RETAIN_IMAGE,m.class);
    }
}
