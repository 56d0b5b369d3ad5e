/*
 * Builds a q with a "messageBg" background, a hand-placed gift icon and two rows holding the title
 * and info labels, plus a seven-region sparkle cut from the "effect" atlas. refreshQuest reads the
 * current quest type and round data from GameState into both labels, and setRoundInfo rewrites the
 * info text only when its values change. Drawing advances frameTime unless loading and overlays
 * the sparkle while animating is set.
 */
package com.zalnerex.dh.game.atap.hud;

import c.a.a.z.a.k.c_2;
import c.a.a.z.a.k.f;
import c.a.a.z.a.k.i;
import c.a.a.z.a.k.q;
import c.a.a.z.a.l.m;
import com.badlogic.gdx.graphics.g2d.a_2;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.assets.UiHelper;

public class QuestMessageWidget extends q {

    i titleLabel;
    i infoLabel;

    float frameTime = 0;

    public boolean visibleFlag = false;
    public boolean animating = false;

    int lastX = 0;
    int lastY = 0;

    a_2<com.badlogic.gdx.graphics.g2d.o> sparkleAnimation;

    public QuestMessageWidget(int labelWidth, int infoHeight){
        a(new m(UiHelper.loadAtlasByName("gui").b("messageBg")));

        a(c.a.a.z.a.i.enabled);

        titleLabel = new i("", UiHelper.getTitleLabelStyle());
        titleLabel.a(c.a.a.w.b_2.z);
        titleLabel.h(0.9f);
        titleLabel.e(1);
        titleLabel.a(c.a.a.z.a.i.disabled);

        infoLabel = new i("", UiHelper.getValueLabelStyle());
        infoLabel.h(0.9f);
        infoLabel.e(1);
        infoLabel.a(c.a.a.z.a.i.disabled);

        c.a.a.z.a.b_2 giftIcon = new f(UiHelper.loadAtlasByName("icon").b("btn_icon_gift"));
        giftIcon.b(5, 6, 40, 40);
        giftIcon.a(c.a.a.z.a.i.disabled);
        b(giftIcon);

        c_2 titleCell = d(titleLabel);
        titleCell.h(labelWidth);
        titleCell.a(16.0f);
        titleCell.c(7.0f);
        titleCell.i();

        c_2 infoCell = d(infoLabel);
        infoCell.h(labelWidth);
        infoCell.a(16.0f);

        com.badlogic.gdx.graphics.g2d.o flareFrames = UiHelper.loadAtlasByName("effect").b("aeffect1");
        // The loop below reads the result as 2 rows of 4.
        com.badlogic.gdx.graphics.g2d.o[][] sparkleFrames =
                flareFrames.a(flareFrames.b() / 4, flareFrames.a() / 2);

        com.badlogic.gdx.graphics.g2d.o[] frames = new com.badlogic.gdx.graphics.g2d.o[7];
        int frameCount = 0;
        for (int r = 0; r < 2; r++) {
            for (int c = 0; c < 4; c++) {
                frames[frameCount++] = sparkleFrames[r][c];
                // The break leaves only the inner loop, at r 1 and c 2 once seven cells are taken,
                // so cell [1][3] is dropped; the outer loop then ends on its own.
                if (frameCount >= frames.length)
                    break;
            }
        }

        sparkleAnimation = new a_2<>(0.065f, frames);

        animating = true;

    }
    
    public void setRoundInfo(int rName, int rNum){
        // lastX and lastY start at 0, so a first call with 0 and 0 leaves the text unset. QM10 and
        // QM18 show only rNum.
        if (lastX != rName || lastY != rNum) {

            String qID = GameState.getInstance().getQuestType();
            if (qID.equals("QM10") || qID.equals("QM18")) infoLabel.a((CharSequence) ("ROUND " + rNum));
            else infoLabel.a((CharSequence) (rName + " / " + rNum));

        }

        lastX = rName;
        lastY = rNum;

    }

    public void refreshQuest(){
        // getQuestData must return at least two values: index 0 goes to rName and index 1 to rNum.
        int[] roundInfo = GameState.getInstance().getQuestData();
        String qID = GameState.getInstance().getQuestType();

        setRoundInfo(roundInfo[0], roundInfo[1]);
        titleLabel.a((CharSequence) UiHelper.getString("quest." + qID));
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        super.a(batch, parentAlpha);

        if (animating) {
            if (!UiHelper.isLoading) frameTime += c.a.a.i.b.a();

            // The sparkle is drawn only while c(frameTime) is false. After that nothing shows
            // until frameTime reaches 1.0, when it restarts from 0.
            if (!sparkleAnimation.c(frameTime))
                batch.a(sparkleAnimation.a(frameTime, true), G() + 2.5f, H() + 2.5f, 45, 45);
            else if (frameTime >= 1.0f)
                frameTime = 0;

        }

    }

}
