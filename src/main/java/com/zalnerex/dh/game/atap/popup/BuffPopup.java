/*
 * Shows a popup with one column per buff id from GameState, each with a name, an icon, a "30m"
 * label and a button whose text and stage label are refreshed from the stored remaining seconds.
 * The constructor builds the layout and attaches a BuffClickListener to each button. onShow must
 * run before act does anything, since it either locks every button behind the "shoppack2" purchase
 * or opens the update gate by setting elapsed to 1. While the gate is open, act rewrites every
 * button each frame once UiHelper.sessionToken is set.
 */
package com.zalnerex.dh.game.atap.popup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;

public class BuffPopup extends BasePopup {
    /**
     * Once true, act stops refreshing, so the buy text set in onShow stays.
     */
    boolean purchased = false;
    /**
     * Gate for act: below 1 nothing is refreshed; onShow sets it to 1, after which it only grows.
     */
    float elapsed = 0;

    /**
     * Three slots indexed by buff position; each button owns its label as a child.
     */
    TextButton buffButtons[] = new TextButton[3];
    Label buffLabels[] = new Label[3];


    public BuffPopup(String title, c.a.a.z.a.k.z.d skin) {
        super(title, skin);

        Table tbl = new Table();
        tbl.setBackground(new TextureRegionDrawable(UiHelper.loadAtlasByName("gui").findRegion("popup_bg_common2")));

        tbl.setBounds(0,100,550,370);

        for(int i = 0;i < GameState.getInstance().buffIds.length;i++){
            String s = GameState.getInstance().buffIds[i];
            Table ctbl = new Table();

            Label lb = new Label(UiHelper.translate("ads."+s), UiHelper.getCheckStyle());
            lb.setBounds(0,235,140,40);
            lb.setAlignment(Align.center);
            ctbl.addActor(lb);

            Image imgf =  new Image(UiHelper.loadAtlasByName("gui").findRegion("reward_daily_frame_complete"));
            imgf.setBounds(0,83,140,140);
            ctbl.addActor(imgf);

            Image imgm = new Image(UiHelper.loadAtlasByName("icon").findRegion(s));

            imgm.setBounds(20,103,100,100);
            ctbl.addActor(imgm);

            // minutes added per ad
            Label addLabel = new Label(30+"m", UiHelper.getInfoStyle());
            addLabel.setPosition(90,95);
            addLabel.setColor(Color.GREEN);
            ctbl.addActor(addLabel);

            buffButtons[i] = new TextButton("",UiHelper.getFrameStyle());
            buffButtons[i].setName("buffBtn_"+i);
            buffButtons[i].setBounds(0,8,140,65);
            buffButtons[i].t0().c(25);
            // Starts disabled and blank until act's first refresh fills it.
            buffButtons[i].setDisabled(true);

            buffLabels[i] = new Label("", UiHelper.getInfoStyle());
            buffLabels[i].setBounds(0,15,140,20);
            buffLabels[i].setAlignment(Align.center);
            buffButtons[i].addActor(buffLabels[i]);
            ctbl.addActor(buffButtons[i]);

            Cell<Table> cll = tbl.add(ctbl);
            cll.width(140);
            cll.height(300);
            // The first two columns get 15 left padding and every column gets 15 right padding.
            cll.padLeft(i <= 1 ? 15:0);
            cll.padRight(15);

            // The buff id is also the key BuffClickListener and BuffAdCallback use for the stored
            // time.
            buffButtons[i].addListener(new BuffClickListener(s));
        }

        this.getContentTable().addActor(tbl);


        Label hlb = new Label(UiHelper.translate("other.buff.help"), UiHelper.getCheckStyle());
        // Centers the 300-wide label on the 550-wide table: 275 - 150 = 125.
        hlb.setBounds(tbl.getWidth() /2 -300 /2,60,300,20);
        hlb.setAlignment(Align.center);
        hlb.setColor(Color.WHITE);
        this.getContentTable().addActor(hlb);


        Image ribbonImg =  new Image(UiHelper.loadAtlasByName("gui").findRegion("popup_title_ribbon_offline"));
        ribbonImg.setBounds(tbl.getWidth() /2 -360 /2,415,360,70);
        this.getContentTable().addActor(ribbonImg);

        Label lb = new Label(UiHelper.translate("other.buff"), UiHelper.getCheckStyle());
        lb.setAlignment(Align.center);
        lb.setBounds(ribbonImg.getX(),420,360,70);
        this.getContentTable().addActor(lb);

        this.addActor(this.createCloseButton(500, 440));

    }


    @Override
    public void onShow() {
        super.onShow();
        String s = GameDataStore.getInstance().getPurchase("shoppack2");
        // Any non-empty purchase value counts as bought.
        if(!s.equals("")){
            purchased = true;
            for(int i = 0;i < buffButtons.length;i++){
                buffButtons[i].setDisabled(true);
                buffButtons[i].setText(UiHelper.translate("other.buy"));
                buffButtons[i].t0().c(0);
                buffLabels[i].setText("");
            }
        }else{
            elapsed = 1;
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Only proceeds when not purchased and the gate has been opened by onShow.
        if(!purchased){
            if(elapsed < 1){
                return;
            }
        }else{
            return;
        }
        // Nothing is refreshed until a session token exists.
        if(UiHelper.sessionToken == null){
            return;
        }

        elapsed += delta;

        for(int i = 0;i < GameState.getInstance().buffIds.length;i++){
            String bid = GameState.getInstance().buffIds[i];
            int remaining = (int)GameDataStore.getInstance().getBuffTime(bid);
            if(remaining > 0){
                String sc;
                // E.g. 7 seconds gives "00:07"; 125 gives m = 2, s = 5 and "02:05".
                if(remaining < 60){
                    sc = "00:"+(remaining < 10 ? ("0"+remaining) : remaining);
                }else{
                    int m = remaining/60;
                    int s = remaining%60;
                    sc = (m < 10 ? ("0"+m) : m)+":"+(s < 10 ? ("0"+s) : s);
                }


                // one stack per 1800 seconds
                int buffStage = (remaining / 1800) + 1;
                // Here a button stays enabled only below 1800 seconds: 1799 is stage 1 and
                // enabled, 1800 is stage 2 and disabled.
                if(buffStage >= 2){
                    buffButtons[i].setDisabled(true);
                }else{
                    buffButtons[i].setDisabled(false);
                }
                buffButtons[i].setText(sc);
                buffLabels[i].setText("( "+buffStage+" / 2 )");
            }else{
                buffButtons[i].setDisabled(false);
                buffButtons[i].setText(UiHelper.translate("ads.show"));
                buffLabels[i].setText("( 0 / 2 )");
            }
        }
    }
}
