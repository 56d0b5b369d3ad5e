/*
 * Handles a click on a buff button by reading its stored remaining seconds, then either starting
 * the reward flow through BuffAdCallback or disabling the button.
 */
package com.zalnerex.dh.game.atap.popup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.SoundManager;

class BuffClickListener extends ChangeListener {
    final String key;

    BuffClickListener(String key){
        this.key = key;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {

        Button btn = (TextButton) actor;
        int remaining = (int)GameDataStore.getInstance().getBuffTime(key);

        // Stage rises every 1800 seconds: 1799 gives 1, 1800 gives 2 and 3600 gives 3, so the
        // reward flow runs only below 3600.
        int buffStage = (remaining / 1800) + 1;
        if(buffStage <= 2){
            SoundManager.getInstance().playSound("btnClick1");
            if(UiHelper.gameCamera != null && UiHelper.gameView != null){
                // The callback is installed before the ad is requested, and ad-free players get it
                // invoked directly; nothing happens unless both UiHelper objects exist.
                UiHelper.gameView.listener = new BuffAdCallback(this);
                if(GameDataStore.getInstance().isAdFree()){
                    UiHelper.gameView.listener.info("");
                }else{
                    UiHelper.gameCamera.showRewardedAd();
                }
            }
        }else{
            btn.setDisabled(true);
        }
    }
}
