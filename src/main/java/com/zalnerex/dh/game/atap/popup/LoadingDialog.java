/*
 * Shows a modal, fixed loading window that loops a 30-frame spinner above a centered message line
 * and can close itself. Callers set the text through the show methods or their aliases. On each
 * frame, draw advances the spinner clock and counts down any timed close. It also turns a message
 * that waits for a reply into an error after 10 s. Both the countdown and the reply timeout end in
 * stop, which hides the window.
 */
package com.zalnerex.dh.game.atap.popup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;

public class LoadingDialog extends BasePopup {
    /**
     * Spinner clock in seconds. Every show method resets it, and while waitingReply is set it also
     * measures how long the reply has been awaited.
     */
    private float stateTime = 0.0f;
    private boolean animating = false;
    private boolean waitingReply = false;
    /**
     * Seconds a timed message stays up before stop. elapsed counts up toward it only while
     * animating is true.
     */
    private float duration = 2f;
    private float elapsed = 0f;

    private Animation<TextureRegion> frames;
    private Label messageLabel;

    public LoadingDialog(String title, WindowStyle windowStyle) {
        super(title, windowStyle);

        setModal(true);
        setMovable(false);
        setResizable(false);

        TextureRegion region = UiHelper.loadAtlasByName("effect").findRegion("loading");
        // Cuts the atlas region into an 8 by 4 grid of equal cells, e.g. a 640x320 region gives
        // 80x40 cells.
        TextureRegion[][] regions = region.split(region.getRegionWidth() / 8, region.getRegionHeight() / 4);

        TextureRegion[] regionArr = new TextureRegion[30];

        int index = 0;

        // Copies cells row by row. The break stops at 30, so the fourth row gives only six frames
        // and its last two cells are left out.
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 8; j++) {
                regionArr[index ++] = regions[i][j];

                if (index >= regionArr.length)
                    break;
            }
        }

        // At 0.02 s per frame the 30 frames loop every 0.6 s.
        frames = new Animation<TextureRegion>(0.02f, regionArr);

        messageLabel = new Label("", UiHelper.getCheckStyle());
        messageLabel.setBounds(GameAssets.designWidth / 2 - 300, GameAssets.designHeight / 2 - 40, 600, 20);
        messageLabel.setAlignment(Align.center);

        waitingReply = false;
    }

    /**
     * Shows text with no timed close. When message2 is true, the draw loop replaces it with the
     * retry error after 10 s unless a later show call or stop clears the wait first.
     */
    public void showMessage(String message, boolean message2) {
        stateTime = 0f;
        waitingReply = message2;
        messageLabel.setText(message);
    }

    public void showTimedMessage(String message, float message2) {
        animating = true;
        waitingReply = false;
        elapsed = 0f;
        stateTime = 0f;
        duration = message2;
        messageLabel.setText(message);
    }

    /**
     * Clears the reply wait but leaves animating as it is, so a countdown already running still
     * closes the window.
     */
    public void showStatic(String message) {
        stateTime = 0f;
        waitingReply = false;
        messageLabel.setText(message);
    }

    // An error stays up for 1 s, then the dialog hides itself.
    public void showError(String message) {
        showTimed(message, 1f);
    }

    public void showLong(String message) {
        showTimedMessage(message, 2f);
    }

    /**
     * Clears both flags before hiding, so neither the countdown nor the reply timeout carries over
     * to the next time the dialog is drawn.
     */
    public void stop() {
        animating = false;
        waitingReply = false;
        hide(null);
    }

    // Other names the callers use: a message without and with the reply timeout, a timed message
    // that then closes, and closing.
    public void setMessage(String message) {
        showStatic(message);
    }

    public void c(String message) {
        showStatic(message);
    }

    public void updateMessage(String message) {
        showStatic(message);
    }

    public void setMessage(String message, boolean waitReply) {
        showMessage(message, waitReply);
    }

    public void setProgressMessage(String message, boolean waitReply) {
        showMessage(message, waitReply);
    }

    public void showSuccess(String message) {
        showLong(message);
    }

    public void closeWithMessage(String message, float duration) {
        showTimed(message, duration);
    }

    public void close() {
        stop();
    }

    public void q0() {
        stop();
    }

    public void dismiss() {
        stop();
    }

    /**
     * Does the same steps as showTimedMessage. showError and closeWithMessage start their
     * countdown through here.
     */
    public void showTimed(String message, float message2) {
        animating = true;
        waitingReply = false;
        elapsed = 0f;
        stateTime = 0f;
        duration = message2;
        messageLabel.setText(message);
    }

    @Override
    public void draw (Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // Delta time is added only inside draw, so both clocks run only while the dialog is on
        // stage and being drawn.
        stateTime += Gdx.graphics.getDeltaTime();

        // Draws a 70x70 spinner centered horizontally, 2 units above the screen middle. Looping is
        // on, so stateTime may grow without limit.
        if (frames != null)
            batch.draw(frames.getKeyFrame(stateTime, true),GameAssets.designWidth / 2 - 35, GameAssets.designHeight / 2 + 2,70,70);

        if (animating) {
            elapsed += Gdx.graphics.getDeltaTime();

            if (elapsed >= duration)
                stop();
        }

        // Clears the flag first so the error is posted once. showError then starts a 1 s countdown
        // that closes the dialog.
        if (waitingReply) {
            if (stateTime >= 10.f) {
                waitingReply = false;
                showError(UiHelper.translate("error.again"));
            }
        }

        // Draws the label last and by hand, over the window and spinner, because it is not added
        // as a child in this class.
        messageLabel.draw(batch, parentAlpha);
    }

}
