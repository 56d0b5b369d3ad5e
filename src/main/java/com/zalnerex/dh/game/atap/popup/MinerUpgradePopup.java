/*
 * Shows a popup listing five miners and lets the player buy their levels, paying enhance stones
 * for miner1 and gems for the others. Pressing a row's button stores that miner in pendingMiner
 * and starts a hold. The override taking delta then calls upgradeMiner every 0.1 seconds until the
 * button is released, a purchase fails or pendingMiner is empty. Each upgrade charges the
 * currency, saves the new level and updates that row's labels, found again by names such as "btn_"
 * plus the id. For miner1 it resets the mining station, and for miner3 to miner5 it starts a
 * 1.5-second banner that the batch override builds on first use and paints over the popup.
 */
package com.zalnerex.dh.game.atap.popup;

import c.a.a.z.a.b_2;
import c.a.a.z.a.g;
import c.a.a.z.a.k.c_2;
import c.a.a.z.a.k.f;
import c.a.a.z.a.k.h;
import c.a.a.z.a.k.i;
import c.a.a.z.a.k.q;
import c.a.a.z.a.k.z.d;
import c.a.a.z.a.l.m;
import com.badlogic.gdx.utils.e0;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.audio.SoundManager;
import com.zalnerex.dh.game.atap.effect.TextPopup;
import com.zalnerex.dh.game.atap.hud.MineActor;
import com.zalnerex.dh.game.atap.hud.ProgressDialog;
import com.zalnerex.dh.game.atap.hud.RewardDialog;
import java.util.Locale;

public class MinerUpgradePopup extends BasePopup {
    /**
     * Used only when miner1 is upgraded, to move the stored enhance stone start time and reset the
     * station with the new bonus.
     */
    ProgressDialog miningStation;
    /**
     * Supplies the mine duration for the miner1 time shift and loads miner3 to miner5 when they
     * are bought.
     */
    MineActor minerState;
    /**
     * One style shared by all five row buttons, so it must be filled before the constructor builds
     * the rows.
     */
    h.a_2 buttonStyle;

    // Miner 구분자 (업그레이드용)
    String[] minerIds = new String[]{"miner1", "miner2", "miner3", "miner4", "miner5"};
    /**
     * Every lookup by name in refresh and upgradeMiner searches this panel, so the rows only count
     * once infoTable has been added to it.
     */
    q popupPanel;
    /**
     * Empty means no miner is selected, and upgradeMiner then ends the hold instead of charging.
     */
    String pendingMiner = "";

    // 홀드 업그레이드 처리용 (연속 터치)
    boolean isHolding = false;
    float holdTimer = 0f; // 터치 다운 또는 마지막 업그레이드 이후 경과 시간

    // miner3~5 구매 연출 표시 여부
    boolean miner3Active = false;
    boolean miner4Active = false;
    boolean miner5Active = false;
    /**
     * These banner actors and startPanel stay null until the batch override first shows a banner,
     * which is why upgradeMiner checks startPanel before clearing them.
     */
    f machineBaseImage;
    f machinePartImage;
    /**
     * Seconds the current purchase banner has been shown; the flags drop once it reaches 1.5.
     */
    float animTimer = 0f;
    q startPanel;
    i buyLabel;

    /**
     * The style must be set before the rows are built, and refresh runs last because it finds the
     * buttons by name inside popupPanel.
     */
    public MinerUpgradePopup(String pName, d pStage, MineActor pMinerState, ProgressDialog pMiningStation) {
        super(pName, pStage);
        minerState = pMinerState;
        miningStation = pMiningStation;

        buttonStyle = new h.a_2();
        buttonStyle.p = GameAssets.assetManager.a(GameAssets.FONT_NUM1, com.badlogic.gdx.graphics.g2d.c_2.class);
        buttonStyle.a = new m(UiHelper.loadAtlasByName("gui").b("common_btn_dark"));
        buttonStyle.b = new m(UiHelper.loadAtlasByName("gui").b("common_btn_brown"));
        buttonStyle.e = new m(UiHelper.loadAtlasByName("gui").b("common_btn_disable"));

        // 닫기 버튼 생성 및 추가
        b(createCloseButton(625f, 735f));

        // Popup Panel 생성
        popupPanel = new q();
        popupPanel.a(new m(UiHelper.loadAtlasByName("gui").b("popupBg")));
        popupPanel.b(25, 30, 650, 740);

        // 제목 리본 및 라벨
        b_2 titleLabel = new f(UiHelper.loadAtlasByName("gui").b("popup_title_ribbon_offline"));
        titleLabel.b(145, 660, 360, 90);
        popupPanel.b(titleLabel);

        i mTitleLabel = new i(UiHelper.translate("other.miner.research"), UiHelper.getCheckStyle());
        mTitleLabel.b(titleLabel.G(), titleLabel.H() + 45, 360, 20);
        mTitleLabel.e(1);
        popupPanel.b(mTitleLabel);

        q infoTable = new q();
        infoTable.b(0, 30, 650, 625);

        infoTable.k0();
        // 업그레이드 리스트 생성
        for (int i = 0; i < minerIds.length; i++) {
            q minerRow = buildMinerRow(minerIds[i]);
            c_2 rowCell = infoTable.d(minerRow);
            rowCell.h(600f);
            rowCell.a(120f);
            rowCell.c((i < 5) ? 6f : 0f);
            rowCell.i();
        }

        popupPanel.b(infoTable);

        // 팝업 패널 추가
        m0().b(popupPanel);

        // 현재 상태에 따라 버튼 텍스트 및 잠금 여부 설정
        refresh();
    }

    // 버튼을 누르고 있는 동안 0.1초마다 업그레이드
    @Override
    public void a(float delta) {
        // The parent update runs first, then at most one upgrade fires per call.
        super.a(delta);
        if (isHolding) {
            holdTimer += delta;
            // Resetting to zero drops any overshoot, so at about 60 calls a second an upgrade
            // fires roughly every six calls, about ten per second.
            if (holdTimer >= 0.1f) {
                holdTimer = 0f;
                upgradeMiner();
            }
        }
    }

    // 각 Miner 업그레이드 Row 생성
    public q buildMinerRow(final String minerId) {
        // Row layout relied on throughout: [0] and [3] feed the price and bonus formulas, [1] is
        // the level, [2] the max level and [4] the current bonus.
        final String[] info = GameState.getInstance().getRow(minerId);
        // The level goes through UiHelper.parseInt, while the max level must be a plain decimal
        // for Integer.parseInt, which throws on anything else.
        int level = UiHelper.parseInt(info[1]);
        int maxLevel = Integer.parseInt(info[2]);

        q tblInfo = new q();
        tblInfo.a("tblInfo_" + minerId);
        tblInfo.a(new m(UiHelper.loadAtlasByName("gui").b("message_list_n")));
        b_2 itemImg = new f(UiHelper.loadAtlasByName("icon").b(minerId));
        itemImg.b(15, 15, 90, 90);
        tblInfo.b(itemImg);

        // A miner at level 0 shows no level text until its first upgrade.
        String levelMsg = (level > 0) ? "Lv " + level : "";
        i infoLv = new i(levelMsg, UiHelper.getInfoStyle());
        infoLv.a("levelLb_" + minerId);
        infoLv.b(15, 5, 90, 20);
        infoLv.e(1);
        tblInfo.b(infoLv);

        b_2 listTitleTop = new f(UiHelper.loadAtlasByName("gui").b("Inset_Grey"));
        listTitleTop.b(130, 70, 270, 40);
        tblInfo.b(listTitleTop);

        i titleLb = new i(UiHelper.translate("label." + minerId), UiHelper.getCheckStyle());
        titleLb.a(c.a.a.w.b_2.C);
        titleLb.b(130, 70, 270, 40);
        titleLb.e(1);
        tblInfo.b(titleLb);

        // 수집 증가량 표시
        String bonusStr = "";
        // miner1's bonus uses the compact format with 5 as its second argument and the others use
        // the short format; upgradeMiner repeats this split when it rewrites the label.
        if (minerId.equals("miner1")) {
            bonusStr = UiHelper.formatCompact(UiHelper.parseFloat(info[4]), 5);
        } else {
            bonusStr = UiHelper.formatShort(UiHelper.parseFloat(info[4]));
        }
        i tallyLb = new i(UiHelper.translate("label.des." + minerId, bonusStr), UiHelper.getCheckStyle());
        tallyLb.a("desLb_" + minerId);
        tallyLb.b(120, 10, 270, 50);
        tallyLb.h(0.95f);
        tallyLb.e(1);
        tblInfo.b(tallyLb);

        // 업그레이드 버튼 및 가격 (row에 추가)
        h updateBtn = new h("", buttonStyle);
        // The names given to the row, labels and button are how refresh() and upgradeMiner() find
        // them later.
        updateBtn.a("btn_" + minerId);
        updateBtn.b(440, 5, 150, 80);
        c_2 labelCell = updateBtn.t0();
        labelCell.h(70);
        labelCell.d(36);
        tblInfo.b(updateBtn);

        // 버튼 안의 비용 재화 아이콘
        String resourceName = (minerId.equals("miner1")) ? "enhanceStone" : "gem";
        b_2 itemImg2 = new f(UiHelper.loadAtlasByName("icon").b(resourceName));
        itemImg2.b(15, updateBtn.s() / 2 - 19, 38, 38);
        updateBtn.b(itemImg2);

        //최대 레벨 정보 표시
        i miningMaxLv = new i("Max Lv." + String.format(Locale.KOREA, "%,d", maxLevel), UiHelper.getInfoStyle());
        miningMaxLv.b(updateBtn.G() + 14, updateBtn.H() + updateBtn.s() + 6, updateBtn.F(), 15);
        miningMaxLv.e(8);
        miningMaxLv.h(0.85f);
        miningMaxLv.a(c.a.a.w.b_2.f);
        tblInfo.b(miningMaxLv);
        // The first callback selects this row's miner and starts the hold, and the second ends it;
        // returning true from the first is part of that pairing.
        updateBtn.b(new g() {
            @Override
            public boolean a(c.a.a.z.a.f event, float x, float y, int pointer, int button) {
                pendingMiner = minerId;
                // Starting at the 0.1 threshold makes the first upgrade fire on the very next
                // delta update instead of a tenth of a second later.
                holdTimer = 0.1f;
                isHolding = true;
                return true;
            }

            @Override
            public void b(c.a.a.z.a.f event, float x, float y, int pointer, int button) {
                isHolding = false;
                // Releasing ends the hold and also calls SoundManager.stopSfxSuppression.
                SoundManager.getInstance().stopSfxSuppression();
            }

        });
        return tblInfo;
    }

    @Override
    public void onShow() {
        super.onShow();
        // Clears banner flags, the hold and the selection so nothing from the last time the popup
        // was open carries over.
        miner3Active = false;
        miner4Active = false;
        miner5Active = false;
        isHolding = false;
        pendingMiner = "";
        animTimer = 0f;
    }

    /**
     * Rebuilds each button's caption from the stored level: "Max" with the button disabled at or
     * above the max level, otherwise the price of the next level. Missing buttons are skipped, and
     * a button already disabled is not enabled again here.
     */
    @Override
    public void refresh() {
        String minerName;
        for (int i = 0; i < minerIds.length; i++) {
            minerName = minerIds[i];
            h button = (h) popupPanel.b("btn_" + minerIds[i]);
            if (button != null) {
                final String[] info = GameState.getInstance().getRow(minerName);
                int level = UiHelper.parseInt(info[1]);
                int maxLevel = Integer.parseInt(info[2]);

                if (level >= maxLevel) {
                    button.g(true);
                    button.a((CharSequence) "Max");
                } else {
                    button.a((CharSequence) UiHelper.formatCompact(UiHelper.calcItemValue(minerName, info[0], level, UiHelper.parseFloat(info[3])), 5));
                }
            }
        }
    }

    // pendingMiner를 한 단계 업그레이드 (선택된 미너가 없으면 홀드 종료)
    public void upgradeMiner() {
        // Ends the hold instead of upgrading, so a stray update with no selection stops repeating.
        if (pendingMiner.equals("")) {
            isHolding = false;
            return;
        }
        final String minerName = pendingMiner;
        final String[] info = GameState.getInstance().getRow(minerName);
        if (info == null) return;

        int level = UiHelper.parseInt(info[1]);
        int maxLevel = Integer.parseInt(info[2]);

        // Already at max level, so nothing is charged. refresh() redraws the buttons so this one
        // shows "Max".
        if ((level + 1) > maxLevel) {
            refresh();
            return;
        }

        try {
            h button = (h) popupPanel.b("btn_" + minerName);

            // 현재 레벨 기준 업그레이드 비용
            int price = (int) UiHelper.calcItemValue(minerName, info[0], level, UiHelper.parseFloat(info[3]));

            if (minerName.equals("miner1")) {
                // The balance is read as text and parsed as a long; for example, a price of 500
                // against a balance of 300 stops the hold and shows the enhance stone error.
                long currency = Long.parseLong(GameDataStore.getInstance().getEnhanceStoneText(false));
                if (price > currency) {
                    isHolding = false;
                    RewardDialog msgPopup = UiHelper.getMessagePanel();
                    msgPopup.setMessage(UiHelper.translate("error.buy.enhanceStone"));

                    // popup stage에 추가.
                    C().a(msgPopup);
                    return;
                } else {
                    // The charge and HUD refresh happen before the level is saved, and only when
                    // the balance covers the price.
                    GameDataStore.getInstance().adjustEnhanceStone(false, price);
                    GameState.getInstance().refreshHud();
                }
            } else {
                // Same check as the miner1 branch, but against the gem balance and with the gem
                // error message.
                long currency = Long.parseLong(GameDataStore.getInstance().getGemText(false));
                if (price > currency) {
                    isHolding = false;
                    RewardDialog msgPopup = UiHelper.getMessagePanel();
                    msgPopup.setMessage(UiHelper.translate("error.buy.gem"));

                    // popup stage에 추가.
                    C().a(msgPopup);
                    return;
                } else {
                    GameDataStore.getInstance().changeGem(false, price);
                    GameState.getInstance().refreshHud();
                }
            }

            // Saves level + 1 under this miner in "dataInfos", with both the value and the key
            // passed through encryptValue first.
            GameDataStore.getInstance().updateById("dataInfos", "level", GameDataStore.getInstance().encryptValue(Integer.valueOf(level + 1)), GameDataStore.getInstance().encryptValue((Object) minerName));

            // 업그레이드 성공 후, 업그레이드된 보너스 계산 (업그레이드 후 레벨 기준)
            int newLevel = level + 1;
            // The new bonus uses the level after the upgrade, so the label shows what the player
            // just bought.
            float newBonus = (float) UiHelper.calcBonus(minerName, info[0], newLevel, UiHelper.parseFloat(info[3]));

            // Writes the new level and bonus back into the row array so the label code below reads
            // the upgraded values.
            info[1] = UiHelper.encodeInt(newLevel);
            info[4] = UiHelper.formatFloat(newBonus);

            // 정보 표시 업데이트
            i statusLabel = (i) popupPanel.b("desLb_" + minerName);
            if (statusLabel != null) {
                String showBonus;
                if (minerName.equals("miner1")) {
                    showBonus = UiHelper.formatCompact(UiHelper.parseFloat(info[4]), 5);
                } else {
                    showBonus = UiHelper.formatShort(UiHelper.parseFloat(info[4]));
                }
                statusLabel.a((CharSequence) UiHelper.translate("label.des." + minerName, showBonus));
            }

            i levelLb = (i) popupPanel.b("levelLb_" + minerName);
            if (levelLb != null) {
                levelLb.a((CharSequence) ("Lv " + newLevel));
            }

            // Reaching the max disables the button at once, so the hold cannot charge for another
            // level.
            if (newLevel >= maxLevel) { // 최대 레벨의 경우
                button.g(true); // 버튼 비활성화
                button.a((CharSequence) "Max");
            } else {
                // The next price is worked out from newLevel, the level the next purchase will
                // start from.
                price = (int) UiHelper.calcItemValue(minerName, info[0], newLevel, UiHelper.parseFloat(info[3]));
                button.a((CharSequence) UiHelper.formatCompact(price, 5));
            }

            // miner1의 경우 채굴 스테이션 갱신
            if (minerName.equals("miner1")) {
                // When the station's a0() has reached X(), the stored enhanceStoneTime is moved
                // back by X() times mine duration over speed rate, in milliseconds; X() = 3,
                // duration 10 and rate 2 give 15000 ms before now.
                if ((int) miningStation.a0() >= (int) miningStation.X()) {
                    long startTime = GameState.getInstance().getCurrentTime() - (int) (miningStation.X() * (minerState.getMineDuration() / GameState.getInstance().getSpeedRate()) * 1000f);
                    GameDataStore.getInstance().setActiveTime("enhanceStoneTime", startTime);
                }
                // The station starts over at zero, using the new bonus cut to int.
                miningStation.reset(0f, (int) newBonus);
            } else if (!minerName.equals("miner2")) { //Miner 추가
                minerState.loadMiner(minerName);
                miner3Active = false;
                miner4Active = false;
                miner5Active = false;
                // Clearing these strings lets the matching banner branch fill the panel again,
                // because each branch runs only while its checked string is empty.
                if (startPanel != null) {
                    buyLabel.a("");
                    machineBaseImage.a("");
                    machinePartImage.a("");
                }
                if(minerName.equals("miner3")) {
                    miner3Active = true;
                    animTimer = 0f;
                } else if (minerName.equals("miner4")) {
                    miner4Active = true;
                    animTimer = 0f;
                } else if (minerName.equals("miner5")) {
                    miner5Active = true;
                    animTimer = 0f;
                }
            }

            // 업그레이드 성공 사운드 재생 및 텍스트 팝업 추가 (+1)
            SoundManager.getInstance().playSoundSilenced("btnClick3", 0.8f);
            TextPopup textPopup = e0.b(TextPopup.class);
            if (textPopup != null) {
                // The row table is found by its "tblInfo_" name; the popup is also added to
                // UiHelper.overlayActors when that list exists.
                q btnTbl = (q) popupPanel.b("tblInfo_" + minerName);
                textPopup.setup(38, 45, "+1", null);
                btnTbl.b(textPopup);
                if (UiHelper.overlayActors != null) {
                    UiHelper.overlayActors.add(textPopup);
                }
            }
        } catch (Exception e) {
            // Any exception, such as a balance that does not parse, is printed and ends only this
            // step, so a running hold tries again on the next tick.
            e.printStackTrace();
        }
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        // The parent is painted first so the banner appears on top of the popup.
        super.a(batch, parentAlpha);
        if(miner3Active || miner4Active || miner5Active) {
            animTimer += c.a.a.i.b.a();
            // Once the banner reaches 1.5 seconds the flags drop, yet this call still paints it
            // one last time.
            if(animTimer >= 1.5f){
                miner3Active = false;
                miner4Active = false;
                miner5Active = false;
            }

            // Built once on the first banner and reused afterwards; upgradeMiner clears its
            // strings instead of making new actors.
            if(startPanel == null) {
                startPanel = new q();
                startPanel.a(new m(UiHelper.loadAtlasByName("gui").b("title_btn_start")));
                startPanel.b(0, GameAssets.designHeight / 2 - 100, GameAssets.designWidth, 200);

                machineBaseImage = new f();
                machineBaseImage.a("");
                machinePartImage = new f();
                machinePartImage.a("");

                b_2 arrow = new f(UiHelper.loadAtlasByName("icon").b("arrow"));
                arrow.b(startPanel.F() / 2 - 12.5f, startPanel.s() / 2 - 35, 25, 32);
                startPanel.b(arrow);

                buyLabel = new i("", UiHelper.getCheckStyle());
                buyLabel.a("");
                buyLabel.b(startPanel.F() / 2 - 50, startPanel.s() - 55, 100, 20);
                buyLabel.e(1);
                startPanel.b(buyLabel);
            }

            // Each branch fills the banner once per purchase: miner3 checks buyLabel, miner4
            // checks machineBaseImage and miner5 checks machinePartImage, and setting that actor's
            // string to a non-empty value stops it refilling.
            if(miner3Active && buyLabel.u().equals("")){
                miner4Active = false;
                miner5Active = false;
                buyLabel.a((CharSequence) UiHelper.translate("label.miner3"));
                buyLabel.a("buyLb_miner3");
                machineBaseImage.a(new m(UiHelper.loadAtlasByName("object").b("winch_machine_base")));
                machinePartImage.a(new m(UiHelper.loadAtlasByName("object").b("winch_machine_wheel")));
                machineBaseImage.b(GameAssets.designWidth / 2 - 140, GameAssets.designHeight / 2 - 51, 80, 68);
                machinePartImage.b(GameAssets.designWidth / 2 + 140 - 80, GameAssets.designHeight / 2 - 48, 60, 60);

            }
            else if(miner4Active && machineBaseImage.u().equals("")) {
                miner5Active = false;
                miner3Active = false;
                buyLabel.a((CharSequence) UiHelper.translate("label.miner4"));
                machineBaseImage.a(new m(UiHelper.loadAtlasByName("object").b("mine_cart_body01")));
                machineBaseImage.a("mine_cart_body01");
                machinePartImage.a(new m(UiHelper.loadAtlasByName("object").b("mine_cart_body")));
                machineBaseImage.b(GameAssets.designWidth / 2 - 160, GameAssets.designHeight / 2 - 54, 110, 70);
                machinePartImage.b(GameAssets.designWidth / 2 + 160 - 110, GameAssets.designHeight / 2 - 54, 110, 70);
            }
            else if(miner5Active && machinePartImage.u().equals("")) {
                miner4Active = false;
                miner3Active = false;
                buyLabel.a((CharSequence) UiHelper.translate("label.miner5"));
                machineBaseImage.a(new m(UiHelper.loadAtlasByName("object").b("platform")));
                machinePartImage.a(new m(UiHelper.loadAtlasByName("object").b("container")));
                machinePartImage.a("container");
                machineBaseImage.b(GameAssets.designWidth / 2 - 160, GameAssets.designHeight / 2 - 36, 100, 34);
                machinePartImage.b(GameAssets.designWidth / 2 + 160 - 110, GameAssets.designHeight / 2 - 54, 100, 70);
            }

            // The banner actors are painted directly with the batch on each call rather than added
            // to the stage.
            startPanel.a(batch, parentAlpha);
            machineBaseImage.a(batch, parentAlpha);
            machinePartImage.a(batch, parentAlpha);
        }
    }
}
