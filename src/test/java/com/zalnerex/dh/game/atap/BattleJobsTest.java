package com.zalnerex.dh.game.atap;

import com.zalnerex.dh.game.atap.audio.BattleScreen;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.enemy.monster.Enemy;

import org.junit.Test;

public class BattleJobsTest extends GameTest {
    @Override
    public void startGame() throws Exception {
        launcher = Start.launch();
        GameDataStore.getInstance().setTutorialId("");
        GameState.getInstance().setMode("");
        GameDataStore.getInstance().putBoolean("playAuto", true);
        run(8);
    }

    @Test
    public void probe() throws Exception {
        BattleScreen f = GameState.getInstance().getBattleScreen();
        for (int i = 0; i < 10; i++) {
            run(3);
            StringBuilder sb = new StringBuilder();
            for (Object o : f.getUnits()) { Enemy e = (Enemy) o; sb.append(e.u()).append(' ').append(e.currentTarget).append("; "); }
            System.out.println("T " + f.mode + " stage=" + f.getStageNumber() + " gold=" + GameDataStore.getInstance().getGoldText(false) + " wave=" + GameDataStore.getInstance().getWave() + " best=" + GameDataStore.getInstance().getBestWave() + " units=" + f.getUnits().size + " " + sb);
        }
    }
}
