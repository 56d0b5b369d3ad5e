/*
 * Draws an experience bar from three images: a frame, a fill whose width follows the progress
 * percentage, and a trail that is set near full width and then shrinks towards the fill while
 * drawing. c(width, height) must run before setProgress gives meaningful widths, because it
 * derives fullWidth and barHeight from the size. setShowDetails lazily creates the labels and
 * images used by the compact layout and resets the shown level to 1. When the level jumps by more
 * than one, setLevel and the compact draw together count the displayed level up one step at a
 * time.
 */
package com.zalnerex.dh.game.atap.hud;

import com.zalnerex.dh.game.atap.assets.UiHelper;

public class ExpBar extends c.a.a.z.a.b_2 {

    private c.a.a.z.a.k.i amountLabel,levelLabel;
    com.badlogic.gdx.graphics.g2d.l badgeIcon;

    com.badlogic.gdx.graphics.g2d.o thumbnail;
    com.badlogic.gdx.graphics.g2d.o expFrame, expFill, expTrail, bgFrame;
    float fullWidth = 0, fillWidth = 0, barHeight = 0, trailWidth = 0;
    boolean visible, compact;
    int shownLevel = 0, targetLevel = 0;
    boolean levelingUp = false;
    float levelTimer = 0, trailTimer = 0;
    private float progress;
    public float getProgress() {
        return progress;
    }

    /**
     * initialProgress is only stored; fillWidth changes only through c and setProgress.
     */
    public ExpBar(float y, float initialProgress) {
        progress = initialProgress;
        expFrame = new com.badlogic.gdx.graphics.g2d.o( UiHelper.getAtlas("gui").b("p1"));
        expFill  = new com.badlogic.gdx.graphics.g2d.o( UiHelper.getAtlas("gui").b("p2"));
        expTrail = new com.badlogic.gdx.graphics.g2d.o( UiHelper.getAtlas("gui").b("p3"));
    }

    public void updateText(double max , double current){
        if (amountLabel!=null){
            amountLabel.a((CharSequence) (UiHelper.formatNumber(current,0)+" / "+UiHelper.formatNumber(max,0)));
        }
    }
    /**
     * Creates the background frame on first use, so it is present whenever visible is set.
     */
    public void setShown(boolean visible){
        this.visible=visible;
        if (bgFrame==null) bgFrame = new com.badlogic.gdx.graphics.g2d.o( UiHelper.getAtlas("gui").b("pBg"));
    }
    public void setShowDetails(boolean compact) {
        visible = true;
        if (bgFrame==null) bgFrame = new com.badlogic.gdx.graphics.g2d.o( UiHelper.getAtlas("gui").b("pBg"));
        this.compact=compact;
        if (amountLabel == null) {
            amountLabel = new c.a.a.z.a.k.i("", UiHelper.getLabelStyle());
            amountLabel.e(1);
            amountLabel.c(240,30);
            amountLabel.h(.85f);
        }
        if (levelLabel == null) {
            levelLabel = new c.a.a.z.a.k.i("", UiHelper.getLabelStyle());
            levelLabel.e(1);
            levelLabel.c(65,30);
            levelLabel.a(c.a.a.w.b_2.y);
        }
        if (badgeIcon==null){
            badgeIcon = new com.badlogic.gdx.graphics.g2d.l(UiHelper.getAtlas("icon").b("levelup_badge_body"));
        }
        if (thumbnail==null){
            thumbnail= new com.badlogic.gdx.graphics.g2d.o(UiHelper.getAtlas("icon").b("play_user_thumbnail_sample"));
        }
        // barHeight becomes s()-6 here, two less than the s()-4 that c sets, so the order of these
        // calls decides the bar height. levelLabel is created only in this method, so setLevel
        // relies on it having run first.
        shownLevel = targetLevel = 1;
        levelLabel.a((CharSequence) "1");
        levelingUp = false;
        levelTimer = 0;
        barHeight = s() - 6;
    }
    /**
     * trailWidth restarts just below full width on every call. With shownLevel 3, setLevel(7) sets
     * levelingUp, and the compact draw then shows 4, 5, 6 and 7, one step each time levelTimer
     * reaches 0.11. setLevel(4) updates the label at once unless a count-up is already running.
     */
    public void setLevel(int level) {
        targetLevel = level;
        trailWidth = fullWidth-2;
        trailTimer = 0f;
        // Jumps of more than one level are counted up step by step while drawing
        if (targetLevel - shownLevel > 1) {
            levelingUp = true;
        }else if(!levelingUp){
            shownLevel = targetLevel;
            levelLabel.f(targetLevel);
        }
    }
    public void setProgress(float v) {
        // v is a percentage of fullWidth: with fullWidth 196, v 25 gives a fillWidth of 49.
        float w = fullWidth * v / 100f;
        progress=v;
        fillWidth =  w;
        // Resets trailTimer only once it has reached 0.3, which restarts the shrink ramp for a new
        // change.
        if (trailTimer >= 0.3f) {
            trailTimer = 0;
        }
    }
    /**
     * Negative values become 0; values above 100 pass through unchanged.
     */
    public void setProgressClamped(float v) {
        setProgress(v < 0 ? 0 : v);
    }
    /**
     * The background frame is drawn only when visible. In compact mode the bar is followed by the
     * amount text, the badge, the level label and the level count-up step; the trail is then
     * shrunk in both modes.
     */
    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        super.a(batch, parentAlpha);
        if (visible) {
            if (compact) {
                if(bgFrame!=null)    batch.a(bgFrame, G()-20, H() -15,F()+40,s()+30);
                if (thumbnail!=null) batch.a(thumbnail, G()+90, H() + 10, 60, 60);
            }else{
                if(bgFrame!=null)    batch.a(bgFrame, G()-20, H() -10,F()+40,s()+20);
            }
        }
        batch.a(expFrame, G(), H(), F(), s());
        if (compact) {
            batch.a(expTrail, G() + 10, H() + 2, trailWidth-8, barHeight);
            batch.a(expFill, G() + 3, H() + 2, fillWidth-2, barHeight);
            if (amountLabel != null) {
                amountLabel.b(G(), H());
                amountLabel.a(batch,parentAlpha);
            }
            if (badgeIcon != null){
                badgeIcon.b(G()-30, H()-17.5f);
                badgeIcon.a(batch);
            }
            if (levelLabel != null) {
                levelLabel.b(G()-30, H());
                levelLabel.a(batch,parentAlpha);
            }
            if (levelingUp) {
                levelTimer += c.a.a.i.b.a();
                if (levelTimer>=.11f){
                    levelTimer=0;
                    if (shownLevel < targetLevel) {
                        shownLevel += 1;
                        levelLabel.f( shownLevel);
                    } else {
                        levelingUp = false;
                    }
                }
            }
        }else{
            batch.a(expTrail, G() + 3, H() + 2, trailWidth, barHeight);
            batch.a(expFill, G() + 2, H() + 2, fillWidth, barHeight);
        }
        // The trail shrinks towards the fill width over time
        if (trailWidth > fillWidth) {
            trailTimer += c.a.a.i.b.a();
            float shrinkStep;
            // This condition reduces to fillWidth > 10. Above that, shrinkStep comes from
            // com.badlogic.gdx.math.f.a.a with bounds 0.1 and 0.5; otherwise the bounds are 0.3
            // and 1. Both use trailTimer/0.5.
            if (trailWidth-fillWidth<trailWidth-10)
                shrinkStep = com.badlogic.gdx.math.f.a.a( .1f, .5f,trailTimer/.5f);
            else
                shrinkStep = com.badlogic.gdx.math.f.a.a( .3f, 1,trailTimer/.5f);
            trailWidth -= shrinkStep;
            if (trailWidth <= 0) {
                trailWidth = 0;
            }
        }
    }

    /**
     * A width of 200 gives fullWidth 196, fillWidth 196 and trailWidth 194, so resizing always
     * resets the bar to full.
     */
    @Override
    public  void c(float width, float height) {
        super.c(width, height);
        fullWidth = F() - 4;
        fillWidth = fullWidth;
        barHeight = s() - 4;
        trailWidth=fillWidth - 2;
        trailTimer = 0f;
    }
}
