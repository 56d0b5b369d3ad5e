/*
 * Builds a stage-selection popup for BattleScreen with four sections: a stage slider with four
 * hold-to-repeat arrow buttons and a move button, a treasure panel showing three tier rates and a
 * gold amount for the chosen stage, six skill buttons whose flags are stored in GameDataStore, and
 * a wave-reward claim area. setCurrentStage is the entry point each time the popup is shown: it
 * loads maxStage, clamps the starting stage, resets the hold state and refreshes the reward area.
 * The slider listener, stepSlider and setCurrentStage all route through updateStageInfo. A held
 * arrow sets shared timer fields, and the per-frame a(float) consumes them by calling stepSlider.
 */
package com.zalnerex.dh.game.atap.popup;

import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.BattleScreen;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.audio.SoundManager;
import com.zalnerex.dh.game.atap.hud.FramedImage;

public class StageSelectWindow extends BasePopup {

    c.a.a.z.a.k.i stageLabel, stageTitleLabel, goldLabel;
    /**
     * One entry per treasure tier, in the order D, C, B built in the constructor; updateStageInfo
     * fills index i from element i of the rate array.
     */
    private c.a.a.z.a.k.i[] rateLabels = new c.a.a.z.a.k.i[3];

    c.a.a.z.a.k.o stageSlider;
    BattleScreen gameScreen;

    /**
     * Holds 0 until setCurrentStage reads it from GameDataStore. The move button and stepSlider cap
     * stages against it.
     */
    int maxStage = 0;
    /**
     * Seconds the current arrow has been held; reaching 0.5 switches stepSlider calls from the 0.1
     * s interval to the 0.05 s interval.
     */
    float holdTimer = 0f;
    /**
     * Seconds since the last step while held; reset to 0 after each stepSlider call.
     */
    float repeatTimer = 0f;
    /**
     * Set by an arrow press and cleared on release or by setCurrentStage; a(float) steps the
     * slider only while it is true.
     */
    boolean repeating = false;
    /**
     * Compared in stepSlider against the strings given to each arrow's a call: left, left2, right
     * and right2.
     */
    String pressedButton = "";


    private c.a.a.z.a.k.q rewardPanel;
    private c.a.a.z.a.k.f rewardIcon;
    private c.a.a.z.a.k.i rewardAmountLabel;
    private c.a.a.z.a.k.i rewardWaveLabel;
    c.a.a.z.a.k.h rewardButton;

    /**
     * All widgets are created once here. setCurrentStage fills them in later, so the stage labels,
     * rates and reward area stay empty until it runs.
     */
    public StageSelectWindow(String name, c.a.a.z.a.k.z.d skin, final BattleScreen gameScreen) {
        super(name, skin);
        this.gameScreen = gameScreen;
        c.a.a.z.a.k.q mainTable = new c.a.a.z.a.k.q();
        mainTable.b(0, 640, 600, 340);

        stageLabel = new c.a.a.z.a.k.i("", UiHelper.defaultLabelStyle());
        stageLabel.b(mainTable.F() /2 -100,280,200,20);
        stageLabel.a(c.a.a.w.b_2.C);
        stageLabel.h(1.05f);
        stageLabel.e(1);

        c.a.a.z.a.b_2 line = new c.a.a.z.a.k.f(UiHelper.getAtlas("gui").b("line4"));
        line.b(mainTable.F() /2 -200,stageLabel.H() -30,400,15);
        mainTable.b(line);

        stageTitleLabel = new c.a.a.z.a.k.i("", UiHelper.titleLabelStyle());
        stageTitleLabel.b(mainTable.F() /2 -100,line.H() -43,200,20);
        stageTitleLabel.e(1);
        mainTable.b(stageTitleLabel);


        c.a.a.z.a.k.o.b_2 sliderStyle = new c.a.a.z.a.k.o.b_2();
        sliderStyle.a = UiHelper.createColorDrawable(300,15,c.a.a.w.b_2.i);
        sliderStyle.e = UiHelper.createColorDrawable(300,15,c.a.a.w.b_2.z);
        sliderStyle.c =   new c.a.a.z.a.l.m(new com.badlogic.gdx.graphics.g2d.o(UiHelper.getAtlas("icon").b("slider_pointer")));
        // The 1 to 100 given here is only a starting range; setCurrentStage later calls
        // stageSlider.d(1f, maxStage) before setting a stage.
        stageSlider = new c.a.a.z.a.k.o(1f,100f,1f,false,sliderStyle);
        stageSlider.b(mainTable.F() /2 -150, 140,300, 50);
        stageSlider.k(1f);
        stageSlider.b(new c.a.a.z.a.l.c_2(){
            @Override
            public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                // The slider value is cast to int, dropping any fraction, before it is used for
                // the title and for updateStageInfo.
                int stage = (int)stageSlider.a0();
                stageTitleLabel.a((CharSequence) ("STAGE "+ Integer.toString(stage)));
                updateStageInfo(stage);
            }
        });

        mainTable.b(stageSlider);
        mainTable.b(stageLabel);

        c.a.a.z.a.b_2 moveButton = new c.a.a.z.a.k.h(UiHelper.getText("other.stage.move"), UiHelper.textButtonStyle());
        moveButton.b(mainTable.F() /2 -85,50,170,60);
        mainTable.b(moveButton);
        moveButton.b(new c.a.a.z.a.l.c_2(){
            @Override
            public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                // The slider value is clamped against maxStage before use; for example, with the
                // slider at 40 and maxStage 35, stage 35 is moved to.
                int stage = (int)stageSlider.a0();
                if(stage < 0) stage = 1;
                else if(stage > maxStage) stage = maxStage;
                // The same encoded id goes both to GameDataStore as the current stage and to
                // startStage, so the stored stage and the started stage agree.
                String stageId = UiHelper.encodeInt(stage);
                // setStageMoving(true) runs before startStage. The close call and sound come
                // after the move, so a thrown exception leaves the popup open.
                try{
                    GameDataStore.getInstance().setCurrentStage(stageId);
                    gameScreen.setStageMoving(true);
                    gameScreen.startStage(stageId,'N');
                    StageSelectWindow.this.b((c.a.a.z.a.a_2) null);
                    SoundManager.getInstance().playEffect("uiClick2");
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });

        FramedImage leftArrowButton2 = new FramedImage(UiHelper.getAtlas("gui").b("page_arrow_prev"),10,(int)stageSlider.G()-50,134,40,60);
        leftArrowButton2.a("left");
        mainTable.b(leftArrowButton2);

        FramedImage leftArrowButton = new FramedImage(UiHelper.getAtlas("gui").b("page_arrow_prev2"),10,(int)leftArrowButton2.G()-56,134,56,60);
        leftArrowButton.a("left2");
        mainTable.b(leftArrowButton);

        FramedImage rightArrowButton2 = new FramedImage(UiHelper.getAtlas("gui").b("page_arrow_next"),10,
                (int)(stageSlider.G()+stageSlider.F()+10),134,40,60);
        rightArrowButton2.a("right");
        mainTable.b(rightArrowButton2);

        FramedImage rightArrowButton = new FramedImage(UiHelper.getAtlas("gui").b("page_arrow_next2"),10,(int)(rightArrowButton2.G()+60),134,56,60);
        rightArrowButton.a("right2");
        mainTable.b(rightArrowButton);


        // One listener is shared by all four arrows, so which arrow was pressed is known only from
        // pressedButton, which stepSlider reads on later frames.
        c.a.a.z.a.g arrowListener = new c.a.a.z.a.g(){
            @Override
            public boolean a(c.a.a.z.a.f event, float x, float y, int pointer, int button)
            {
                // If this yields null or an empty string, repeating is left unchanged and no
                // stepping starts.
                pressedButton = event.g().u();
                if (pressedButton != null && !pressedButton.equals(""))
                {
                    // starts above the first threshold so the first step happens right away
                    repeatTimer = 0.12f;
                    holdTimer = 0f;
                    repeating = true;
                }
                return true;
            }

            @Override
            public void b(c.a.a.z.a.f event, float x, float y, int pointer, int button)
            {
                repeating = false;
            }


        };
        leftArrowButton.b(arrowListener);
        rightArrowButton.b(arrowListener);
        leftArrowButton2.b(arrowListener);
        rightArrowButton2.b(arrowListener);
        m0().b(mainTable);


        //===================================== treasure
        c.a.a.z.a.k.q treasurePanel = new c.a.a.z.a.k.q();
        treasurePanel.i0();
        treasurePanel.b(50,250,500,120);

        c.a.a.z.a.b_2 treasureLine = new c.a.a.z.a.k.f(UiHelper.getAtlas("gui").b("line2"));
        treasureLine.b(treasurePanel.F() /2 -200,treasurePanel.s(),400,10);

        c.a.a.z.a.k.i treasureHelp = new c.a.a.z.a.k.i(UiHelper.getText("other.treasure.help1"), UiHelper.defaultLabelStyle());
        treasureHelp.e(1);
        treasureHelp.b(treasureLine.G(),treasureLine.H()+27,treasureLine.F(),20);

        treasurePanel.b(treasureLine);
        treasurePanel.b(treasureHelp);

        com.badlogic.gdx.graphics.g2d.n mimicAtlas = UiHelper.loadAtlas("monster/mimic","mimic");
        c.a.a.z.a.k.f silverMimic = new c.a.a.z.a.k.f(mimicAtlas.b("__mimic_chest_brown_silver_mimic_idle"));
        c.a.a.z.a.k.f goldMimic = new c.a.a.z.a.k.f(mimicAtlas.b("__mimic_chest_brown_gold_mimic_idle"));
        c.a.a.z.a.k.i treasure1Label = new c.a.a.z.a.k.i(UiHelper.getText("label.reward.treasure1"), UiHelper.defaultLabelStyle());
        c.a.a.z.a.k.i treasure4Label = new c.a.a.z.a.k.i(UiHelper.getText("label.reward.treasure4"), UiHelper.defaultLabelStyle());
        c.a.a.z.a.k.f goldIcon = new c.a.a.z.a.k.f(UiHelper.getAtlas("icon").b("gold"));
        goldLabel = new c.a.a.z.a.k.i("", UiHelper.valueLabelStyle());


        c.a.a.z.a.k.c_2 silverMimicCell = treasurePanel.d(silverMimic);
        silverMimicCell.h(50f);
        silverMimicCell.a(50f);
        silverMimicCell.e(10f);
        silverMimicCell.c(2f);

        c.a.a.z.a.k.c_2 treasure1Cell = treasurePanel.d(treasure1Label);
        treasure1Cell.h(140f);
        treasure1Cell.a(20f);
        treasure1Cell.e(10f);
        treasure1Cell.f(15f);
        treasure1Cell.c(5f);

        c.a.a.z.a.k.q rateTable = new c.a.a.z.a.k.q();
        // The tier colour chosen below depends on the index: 0 gets one colour, 1 another, and
        // every later index the third.
        String tierStrings[] = {"D","C","B"};
        for(int i=0 ; i< tierStrings.length; i++)
        {
            c.a.a.z.a.k.i tierLabel = new c.a.a.z.a.k.i(tierStrings[i], UiHelper.gradeLabelStyle());
            tierLabel.e(1);
            if(i == 0) tierLabel.a(c.a.a.w.b_2.g);
            else if(i == 1) tierLabel.a(c.a.a.w.b_2.n);
            else tierLabel.a(c.a.a.w.b_2.v);

            rateLabels[i] = new c.a.a.z.a.k.i("", UiHelper.valueLabelStyle());
            rateLabels[i].e(8);

            c.a.a.z.a.k.c_2 tierCell = rateTable.d(tierLabel);
            tierCell.h(25f);
            tierCell.a(15f);
            tierCell.e(5f);

            c.a.a.z.a.k.c_2 rateCell = rateTable.d(rateLabels[i]);
            rateCell.h(60f);
            rateCell.a(15f);
            // Only the last of the three rate cells gets no trailing 10f value, so nothing follows
            // the B rate.
            rateCell.e(i < 2 ? 10f : 0f);
        }
        c.a.a.z.a.k.c_2 rateTableCell = treasurePanel.d(rateTable);
        rateTableCell.h(300f);
        rateTableCell.a(20f);
        rateTableCell.a(2);
        rateTableCell.f(15f);
        rateTableCell.c(2f);
        rateTableCell.i();

        c.a.a.z.a.k.c_2 goldMimicCell = treasurePanel.d(goldMimic);
        goldMimicCell.h(50f);
        goldMimicCell.a(50f);
        goldMimicCell.e(10f);

        c.a.a.z.a.k.c_2 treasure4Cell = treasurePanel.d(treasure4Label);
        treasure4Cell.h(140f);
        treasure4Cell.a(20f);
        treasure4Cell.e(10f);
        treasure4Cell.f(15f);

        c.a.a.z.a.k.c_2 goldIconCell = treasurePanel.d(goldIcon);
        goldIconCell.h(38f);
        goldIconCell.a(38f);
        goldIconCell.e(10f);
        goldIconCell.f(15f);

        c.a.a.z.a.k.c_2 goldLabelCell = treasurePanel.d(goldLabel);
        goldLabelCell.h(240f);
        goldLabelCell.a(20f);
        goldLabelCell.f(15f);
        goldLabelCell.i();

        m0().b(treasurePanel);
        //===================================== end


        //===================================== skill
        c.a.a.z.a.k.q skillTable = new c.a.a.z.a.k.q();
        skillTable.b(50,440,500,160);


        c.a.a.z.a.k.g.a_2 skillButtonStyle = new c.a.a.z.a.k.g.a_2();
        skillButtonStyle.a = new c.a.a.z.a.l.m(UiHelper.getAtlas("gui").b("radioOff"));
        skillButtonStyle.f = new c.a.a.z.a.l.m(UiHelper.getAtlas("gui").b("radioOn"));

        c.a.a.z.a.b_2 skillLine = new c.a.a.z.a.k.f(UiHelper.getAtlas("gui").b("line2"));
        skillLine.b(skillTable.F() /2 -200,skillTable.s(),400,10);

        c.a.a.z.a.k.i inputHelp = new c.a.a.z.a.k.i(UiHelper.getText("other.skill.help1"), UiHelper.defaultLabelStyle());
        inputHelp.e(1);
        inputHelp.b(skillTable.F() /2 -100,skillLine.H()+27,200,20);

        skillTable.b(skillLine);
        skillTable.b(inputHelp);

        m0().b(skillTable);


        for (int i=0;i<6;++i)
        {
            String skillName = "skill"+(i+1);
            c.a.a.z.a.k.f skillIcon = new c.a.a.z.a.k.f(UiHelper.getAtlas("icon").b(skillName));
            c.a.a.z.a.k.c_2 iconCell = skillTable.d(skillIcon);
            iconCell.h(65f);
            iconCell.a(65f);
            iconCell.e(10f);
            iconCell.c(10f);
        }

        skillTable.j0();

        for (int i=0;i<6;++i)
        {
            String skillName = "skill"+(i+1);
            c.a.a.z.a.k.g skillButton = new c.a.a.z.a.k.g(skillButtonStyle);
            skillButton.a(skillName);
            c.a.a.z.a.k.c_2 buttonCell = skillTable.d(skillButton);
            buttonCell.h(80f);
            buttonCell.a(40f);
            buttonCell.e(5f);
            // f is only called when the stored flag is true, so it always receives true; a false
            // flag leaves the button as constructed.
            if(GameDataStore.getInstance().getBoolean(skillName)){
                skillButton.f(GameDataStore.getInstance().getBoolean(skillName));
            }

            skillButton.b(new c.a.a.z.a.l.c_2(){

                @Override
                public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                    c.a.a.z.a.k.g skillButton = (c.a.a.z.a.k.g)actor;
                    // The flag is written under the key read back from the button through u().
                    // updateSkills is called after the write, so it runs once the new value is
                    // stored.
                    GameDataStore.getInstance().putBoolean(skillButton.u(),skillButton.m0());
                    GameState.getInstance().updateSkills();

                    SoundManager.getInstance().playSound("uiClick1");
                }

            });
        }

        //===================================== end

        //===================================== reward
        c.a.a.z.a.b_2 rewardLine = new c.a.a.z.a.k.f(UiHelper.getAtlas("gui").b("lineReward"));
        rewardLine.b(mainTable.F() /2 -225,210,450,12);

        m0().b(rewardLine);


        rewardPanel = new c.a.a.z.a.k.q();
        rewardPanel.b(GameAssets.designWidth /2 - 300, 100, 100, 100);
        rewardPanel.a("");
        rewardIcon = new c.a.a.z.a.k.f();
        rewardIcon.a("");
        rewardPanel.b(rewardIcon);

        rewardAmountLabel = new c.a.a.z.a.k.i("", UiHelper.valueLabelStyle());
        rewardAmountLabel.b(0, 10, rewardPanel.F(), 20);
        rewardAmountLabel.e(1);
        rewardPanel.b(rewardAmountLabel);

        rewardWaveLabel = new c.a.a.z.a.k.i("", UiHelper.defaultLabelStyle());
        rewardWaveLabel.b(rewardPanel.G() + rewardPanel.F() + 10, rewardPanel.H() + 40, 250, 20);
        rewardWaveLabel.h(0.95f);
        rewardWaveLabel.e(1);

        rewardButton = new c.a.a.z.a.k.h(UiHelper.getText("other.reward"), UiHelper.textButtonStyle());
        rewardButton.b(rewardWaveLabel.G() + rewardWaveLabel.F() + 10, rewardPanel.H() + 15, 120, 60);
        rewardButton.g(true);
        rewardButton.b(new c.a.a.z.a.l.c_2(){
            @Override
            public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                // The claim runs only when isRewardReady is true; otherwise the button gets
                // g(true) again, the same call refreshReward makes before checking readiness.
                if(GameState.getInstance().isRewardReady()){
                    String[] rewardParts = GameState.getInstance().getWaveReward();
                    if(rewardParts != null){
                        String round = rewardParts[0];
                        String partName = rewardParts[1];
                        String amountText = rewardParts[2];
                        try{
                            // The wave number is stored before the item is given. If parseInt
                            // fails on the amount, the catch skips giveItem, the popup and the
                            // sound, but refreshReward below still runs.
                            GameDataStore.getInstance().putString("rewardWave", round);
                            UiHelper.giveItem(partName, Integer.parseInt(amountText));
                            UiHelper.showRewardPopup(StageSelectWindow.this.C(), UiHelper.getText("other.reward"), partName, amountText);
                            SoundManager.getInstance().playSound("btnClick1");
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }

                    // refreshReward runs even when getWaveReward returned null, so the panel
                    // changes to the help state once no reward remains. refreshNotice is skipped
                    // when gameScreen is null.
                    refreshReward();
                    if(StageSelectWindow.this.gameScreen != null){
                        StageSelectWindow.this.gameScreen.refreshNotice();
                    }
                } else{
                    StageSelectWindow.this.rewardButton.g(true);
                }
            }
        });

        m0().b(rewardPanel);
        m0().b(rewardWaveLabel);
        m0().b(rewardButton);

        //===================================== end

        c.a.a.z.a.k.h.a_2 buttonStyle = new c.a.a.z.a.k.h.a_2();
        buttonStyle.p = GameAssets.assetManager.a(GameAssets.FONT_KO1, com.badlogic.gdx.graphics.g2d.c_2.class);
        buttonStyle.a = new c.a.a.z.a.l.m(UiHelper.getAtlas("gui").b("common_btn_dark"));
        buttonStyle.b = new c.a.a.z.a.l.m(UiHelper.getAtlas("gui").b("common_btn_brown"));

        c.a.a.z.a.b_2 closeButton = new c.a.a.z.a.k.h(UiHelper.getText("other.close"),buttonStyle);
        closeButton.b(mainTable.F() /2 -70, 10, 140, 70);
        m0().b(closeButton);

        closeButton.b(new c.a.a.z.a.l.c_2(){
            @Override
            public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                SoundManager.getInstance().playSound("uiClick1");
                StageSelectWindow.this.b((c.a.a.z.a.a_2) null);
            }

        });
    }

    @Override
    public void a(float delta) {
        // super.a(delta) runs before the repeat logic, whether or not an arrow is held.
        super.a(delta);

        // steps the slider while an arrow is held, faster after half a second
        if (repeating)
        {
            repeatTimer += delta;
            holdTimer += delta;
            if (holdTimer >= 0.5f)
            {
                if (repeatTimer >= 0.05f){
                    repeatTimer = 0;
                    stepSlider();
                }
            } else{
                if (repeatTimer >= 0.1f){
                    repeatTimer = 0;
                    stepSlider();
                }
            }
        }
    }

    /**
     * Needs to run before the popup is used, because maxStage stays 0 until this reads it and both
     * the move button and stepSlider clamp against it.
     */
    public void setCurrentStage(String stage)
    {
        // The hold fields are cleared here so a press left over from an earlier showing does not
        // keep stepping the slider.
        super.onShow();
        repeating = false;
        repeatTimer = 0;
        holdTimer = 0f;
        pressedButton = "";

        int stageNum = UiHelper.getStageNumber(stage);
        maxStage = GameDataStore.getInstance().getMaxStage();
        // Only the upper bound is clamped; for example, stage 30 with maxStage 25 opens on 25. A
        // value below 1 passes through unchanged.
        if(stageNum > maxStage) stageNum = maxStage;


        stageSlider.d(1f, maxStage);
        stageTitleLabel.a((CharSequence) ("STAGE "+ stageNum));
        stageSlider.k(stageNum);
        updateStageInfo(stageNum);

        // If a guide is waiting on this screen under the key stageInfo, the key is cleared and the
        // hint popup dismissed, so the guide ends once the popup opens.
        if(GameState.getInstance().getGuideKey().equals("stageInfo")){
            GameState.getInstance().setGuideKey("");
            GameState.getInstance().getHintPopup().dismiss();
        }


        //===================================== reward
        refreshReward();
        //===================================== end
    }

    /**
     * Fills the stage text, the three tier rates and the gold amount for a 1-based stage number.
     * The slider listener, stepSlider and setCurrentStage all call it after changing the stage.
     */
    public void updateStageInfo(int stage)
    {
        int level = UiHelper.getStageLevel(stage);
        stageLabel.a((CharSequence) UiHelper.getText("stage.info."+level));

        // GameState and getRewardAmount take a 0-based index, so stage 1 reads index 0. Stage 0
        // would pass -1.
        int stageIdx = stage - 1;
        for(int i=0 ; i< 3; i++){
            // Each rate is printed with Float.toString plus a percent sign; for example, 2.5 shows
            // as 2.5%. getTreasureRates is called once per tier inside the loop.
            rateLabels[i].a((CharSequence) (Float.toString(GameState.getInstance().getTreasureRates(stageIdx)[i])+"%"));
        }

        goldLabel.a((CharSequence) ("X "+UiHelper.formatNumber(UiHelper.getRewardAmount("gold","treasureIdle",stageIdx,0f),5)));
    }


    /**
     * Sets the reward area from GameState.getWaveReward, whose three elements are read as wave
     * round, item id and amount text. Any exception, such as a non-numeric amount, is printed and
     * leaves the widgets as they were before the failing step.
     */
    public void refreshReward()
    {
        // The button starts each refresh with g(true) and gets g(false) only when a reward exists
        // and isRewardReady is true.
        this.rewardButton.g(true);
        try{
            String rewardParts[] = GameState.getInstance().getWaveReward();

            if(rewardParts != null){
                String round = rewardParts[0];
                String partId = rewardParts[1];
                String amountText = rewardParts[2];

                // The frame and icon drawables are rebuilt only when this check fails; then the id
                // is passed to rewardIcon.a after the check, whether or not they were rebuilt.
                if( !rewardIcon.equals(partId)){
                    rewardPanel.a(new c.a.a.z.a.l.m(UiHelper.getAtlas("icon").b(UiHelper.getFrameIconName(partId))));
                    rewardIcon.a(new c.a.a.z.a.l.m(UiHelper.getAtlas("icon").b(partId)));
                    UiHelper.fitItemIcon(100,partId,rewardIcon);
                }

                rewardIcon.a(partId);

                rewardAmountLabel.a((CharSequence) UiHelper.formatNumber((double)Integer.parseInt(amountText), 5));
                rewardWaveLabel.a((CharSequence) UiHelper.formatText("other.wave.clear",round));


                if(GameState.getInstance().isRewardReady()){
                    this.rewardButton.g(false);
                }

            } else if( !rewardIcon.equals("helpIcon")){
                rewardPanel.a(new c.a.a.z.a.l.m(UiHelper.getAtlas("icon").b(UiHelper.getFrameIconName(""))));
                rewardIcon.a(new c.a.a.z.a.l.m(UiHelper.getAtlas("icon").b("icon_help")));
                rewardIcon.a("helpIcon");
                rewardIcon.b(30,24,45,52);

                rewardAmountLabel.a((CharSequence) "");
                rewardWaveLabel.a((CharSequence) "Coming soon.");
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Moves the stage one step for the held arrow: left and right change it by 1, left2 and right2
     * by 10. Moves stop at 1 and at maxStage, and the labels and rates are then updated for the
     * new stage.
     */
    public void stepSlider()
    {
        int stage = (int)stageSlider.a0();
        if(pressedButton.equals("left")){
            // At either end, the method returns before touching the labels, so holding an arrow
            // past the limit does nothing.
            if(stage <= 1) return;
            stage -= 1;
        } else if(pressedButton.equals("left2")){
            if(stage <= 1) return;
            // A jump of 10 is clamped rather than refused; for example, from stage 5, left2 gives
            // -5 and then 1.
            stage -= 10;
            if(stage < 1) stage = 1;
        } else if(pressedButton.equals("right")){
            if(stage >=maxStage) return;
            stage += 1;
        } else if(pressedButton.equals("right2")){
            if(stage >=maxStage) return;
            // For example, with maxStage 23, right2 from 18 gives 28, which is clamped to 23.
            stage += 10;
            if(stage >maxStage) stage = maxStage;
        }

        // If pressedButton matches none of the four names, the stage is unchanged but these
        // updates still run with the current slider value.
        stageLabel.a((CharSequence) ("STAGE "+ stage));
        stageSlider.k(stage);
        updateStageInfo(stage);
    }


}
