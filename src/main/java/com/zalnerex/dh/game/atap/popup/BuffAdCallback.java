/*
 * Applies a buff reward: info adds 1800 seconds to the stored time for the listener's key, caps it
 * at 3600, flags the buff change and adds one to quest "QD99"; error does nothing.
 */
package com.zalnerex.dh.game.atap.popup;

import com.zalnerex.dh.game.atap.assets.Logger;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;

class BuffAdCallback implements Logger {

    final BuffClickListener outer;

    BuffAdCallback(BuffClickListener listener){
        outer = listener;
    }

    @Override
    public void info(String info) {
        try{
            // E.g. 2500 seconds left gives 4300, which is capped to 3600.
            int val = (int)GameDataStore.getInstance().getBuffTime(outer.key) + 1800;
            if(val > 3600){
                val = 3600;
            }
            GameState.getInstance().buffChanged = true;
            GameDataStore.getInstance().setBuffTime(outer.key, (long) val);
            GameState.getInstance().addQuestProgress("QD99",1);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void error(String error) {
    }
}
