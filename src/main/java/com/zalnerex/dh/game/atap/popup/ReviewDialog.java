/*
 * Shows a two-step review prompt: a start panel holds the question label, with yes and no buttons
 * below it. Both button listeners share the stage field. From stage 0, yes moves to stage 10 and
 * no moves to stage 20, and showStage then rewrites the label and button texts for the new stage.
 * In stage 10, yes passes the store link on and both buttons call b(null) on the dialog. In stage
 * 20, only the yes button remains, centred, and it calls b(null).
 */
package com.zalnerex.dh.game.atap.popup;

import com.zalnerex.dh.game.atap.assets.UiHelper;

public class ReviewDialog extends BasePopup {
    /**
     * The listeners only ever set 0, 10 or 20, and showStage(0) touches nothing but the start
     * panel.
     */
    int stage = 0;
    c.a.a.z.a.k.q content = new c.a.a.z.a.k.q();
    c.a.a.z.a.k.q startPanel;
    c.a.a.z.a.k.i reviewLabel;
    c.a.a.z.a.k.h yesButton;
    c.a.a.z.a.k.h noButton;

    public ReviewDialog(String title, c.a.a.z.a.k.z.d style) {
        super(title, style);
        content.b(0, 0, 560, 400);
        m0().b(content);

        startPanel = new c.a.a.z.a.k.q();
        // The panel starts 30 below half of content.s() with height 120. Every later stage moves
        // it to 50 below with height 220.
        startPanel.b(0, content.s()/2-30,560, 120);
        startPanel.a(new c.a.a.z.a.l.m(UiHelper.getAtlas("gui").b("title_btn_start")));
        content.b(startPanel);

        reviewLabel = new c.a.a.z.a.k.i(UiHelper.getText("confirm.review1"), UiHelper.getLabelStyle());
        reviewLabel.e(1);
        reviewLabel.h(1.05f);
        reviewLabel.b(0, 0, startPanel.F(), startPanel.s());
        startPanel.b(reviewLabel);

        yesButton = new c.a.a.z.a.k.h(UiHelper.getText("other.yes"), UiHelper.getYesButtonStyle());
        // Both buttons are 140 wide. Yes starts 145 left of half of content.F() and no starts 5
        // right of it, leaving a 10-unit gap around the midpoint.
        yesButton.b(content.F()/2-145, 60, 140, 60);
        noButton = new c.a.a.z.a.k.h(UiHelper.getText("other.no"), UiHelper.getNoButtonStyle());
        noButton.b(content.F()/2+5, 60, 140, 60);
        content.b(yesButton);
        content.b(noButton);
        yesButton.b(new c.a.a.z.a.l.c_2() {
            @Override
            public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                if(stage==20) {
                    ReviewDialog.this.b((c.a.a.z.a.a_2)null);
                } else if(stage==10) {
                    c.a.a.i.f.a("market://details?id=com.zalnerex.dh.game.atap");
                    ReviewDialog.this.b((c.a.a.z.a.a_2) null);
                } else {
                    // Only stage 0 advances here. showStage then swaps the texts for stage 10.
                    if(stage==0) stage = 10;
                    showStage(stage);
                }
            }
        });
        noButton.b(new c.a.a.z.a.l.c_2() {
            @Override
            public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                if(stage==10) {
                    ReviewDialog.this.b((c.a.a.z.a.a_2)null);
                } else {
                    if(stage==0) stage = 20;
                    showStage(stage);
                }
            }
        });
    }

    public void showStage(int stage) {
        this.stage = stage;
        if(stage==0) {
            startPanel.b(true);
        } else {
            startPanel.b(0, content.s()/2-50,560, 220);
            // The label is resized to the panel's new F() and s() so it follows the larger panel.
            reviewLabel.c(startPanel.F(), startPanel.s());
            if(stage==10) {
                yesButton.a((CharSequence) UiHelper.getText("other.review"));
                reviewLabel.a((CharSequence) UiHelper.getText("confirm.review2"));
            } else if(stage==20) {
                reviewLabel.a((CharSequence) UiHelper.getText("confirm.review3"));
                yesButton.a((CharSequence) UiHelper.getText("other.confirm"));
                // 140 / 2 = 70, so once noButton gets false the lone yes button sits centred on
                // half of content.F().
                yesButton.f(content.F()/2-70);
                noButton.b(false);
            }
        }
    }
}
