/*
 * Extends k with a stretched "pro1" background, a value label and an optional extra label, all
 * drawn at the dialog's own position. The setters write "counter / max" as truncated ints below
 * 1e9 and through UiHelper.formatNumber at or above it. setProgress and setProgressRangeAnimated
 * pass k a percentage, while l passes the raw value to super.k.
 */
package com.zalnerex.dh.game.atap.hud;

import c.a.a.z.a.k.i;
import c.a.a.z.a.k.k;
import com.zalnerex.dh.game.atap.assets.UiHelper;

public class ProgressDialog extends k {

    com.badlogic.gdx.graphics.g2d.o background = new com.badlogic.gdx.graphics.g2d.o(UiHelper.loadAtlasByName("gui").b("pro1"));
    i valueLabel;
    i extraLabel;
    public boolean showExtra = false;

    public ProgressDialog(float x, float y, float w, boolean model, float mCellW, float mCellH, k.a_2 mCellStyle){
        super(x, y, w, model, mCellStyle);

        valueLabel = new i("", UiHelper.getValueLabelStyle());
        valueLabel.b(0, 0, mCellW, mCellH);
        valueLabel.e(1);
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {

        // Drawn before super so it lies under everything else, 4 units wider on each side and 1
        // unit beyond the top and bottom.
        batch.a(background, G() - 4, H() - 1, F() + 8, s() + 2);

        super.a(batch, parentAlpha);

        valueLabel.b(G(), H());
        valueLabel.a(batch, parentAlpha);

        if (showExtra && extraLabel != null){
            extraLabel.b(G(), H());
            extraLabel.a(batch, parentAlpha);
        }

    }

    /**
     * Only empties the text and leaves showExtra true, so the empty extra label is still drawn.
     */
    public void clearExtra(String info){
        if (extraLabel != null) extraLabel.a((CharSequence) "");
    }

    public void showExtra(String info){

        if (extraLabel == null) {
            extraLabel = new i("", UiHelper.getTitleLabelStyle());
            // Sized from valueLabel so both labels share one box.
            extraLabel.b(0, 0, valueLabel.F(), valueLabel.s());
            extraLabel.e(1);
        }

        showExtra = true;

        extraLabel.a((CharSequence) info);
        valueLabel.a((CharSequence) "");

    }

    public void setLabelText(String text){
        valueLabel.a((CharSequence) text);
    }

    public void setProgress(float counter, float max){

        // For example, 12.7 of 40.9 shows "12 / 40"; once either side reaches 1e9, both go through
        // formatNumber.
        if (counter >= 1000000000.0f || max >= 1000000000.0f)
            valueLabel.a((CharSequence) (UiHelper.formatNumber((double)counter) + " / " + UiHelper.formatNumber((double)max)));
        else
            valueLabel.a((CharSequence) ((int)counter + " / " + (int)max));

        // 25 of 200 gives 12.5; a max of 0 gives Infinity or NaN from float division.
        k(counter / max * 100.0f);

    }

    /**
     * Sets the value and shows it as "value / max".
     */
    public void l(float value){

        if (value >= 1000000000.0f || X() >= 1000000000.0f)
            valueLabel.a((CharSequence) (UiHelper.formatNumber((double)value) + " / " + UiHelper.formatNumber((double)X())));
        else
            valueLabel.a((CharSequence) ((int)value + " / " + (int)X()));

        super.k(value);

    }

    /**
     * Gives the bar a new range (the mine's new cap, MinerUpgradePopup) and redraws its label.
     */
    public void reset(float min, int max){
        d(min, max);
        l(a0());
    }

    public void setProgressRange(float counter, float min, float max){
        setProgressRangeAnimated(counter, min, max, false);
    }

    public void setProgressRangeAnimated(float counter, float min, float max, boolean animated){

        if (counter >= 1000000000.0f || max >= 1000000000.0f)
            valueLabel.a((CharSequence) (UiHelper.formatNumber((double)counter) + " / " + UiHelper.formatNumber((double)max)));
        else
            valueLabel.a((CharSequence) ((int)counter + " / " + (int)max));

        // For example, 150 between 100 and 300 gives 25; an empty or inverted range fills to 100.
        float range = max - min;
        if (range > 0) k((counter - min) / range * 100.0f);
        else k(100);

    }

}
