/*
 * Computes an idle reward from a start and end time and shows it as a grid of reward slots, with a
 * plain claim button and a doubled, ad-gated claim button. refreshRewards caps the elapsed
 * seconds, fills rewardEntries with "type,amount" strings (gold first, then any item boxes) and
 * reuses or creates one slot widget per entry index. Both click handlers read that same list,
 * grant each entry through UiHelper.giveReward and pass the list to GameState.showRewardResult.
 * The doubled path rewrites every entry with its doubled amount before showing the result, so
 * refreshRewards must run before each claim to rebuild the list.
 */
package com.zalnerex.dh.game.atap.popup;

import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.hud.RewardDialog;
import com.zalnerex.dh.game.atap.assets.Logger;
import com.zalnerex.dh.game.atap.assets.UiHelper;

import java.util.Locale;

/**
 * 보상 상세 팝업.
 *
 * <p>방치 보상(기본 최대 8시간)을 표시하며,
 * 광고 시청 보상(2배) 버튼과 수령 버튼을 제공한다.
 */
public class RewardPopup extends BasePopup {

    /** 보상 목록. "rewardType,value" 형식으로 저장. */
    com.badlogic.gdx.utils.a_2<String> rewardEntries = new com.badlogic.gdx.utils.a_2<>();
    /** 최대 6종 보상 아이템 슬롯. */
    c.a.a.z.a.k.q[] itemSlots = new c.a.a.z.a.k.q[6];
    /** 최대 6종 아이템 아이콘. */
    c.a.a.z.a.k.f[] itemImages = new c.a.a.z.a.k.f[6];
    /** 경과 시간 문자열 조립용 버퍼. */
    StringBuffer timeBuilder = new StringBuffer();
    /** 광고 시청 보상 버튼. 시청 후 2배 보상 수령. */
    c.a.a.z.a.k.h adButton;
    /** 일반 수령 버튼. 광고 없이 1배 보상 수령. */
    c.a.a.z.a.k.h normalButton;
    /** 아이템 슬롯들이 배치되는 컨테이너. */
    c.a.a.z.a.k.q itemTable;
    /** 경과 시간 표시 라벨. */
    c.a.a.z.a.k.i timeLabel;

    /**
     * 생성자.
     *
     * @param title 다이얼로그 타이틀
     * @param skin 다이얼로그 스타일
     */
    public RewardPopup(String title, c.a.a.z.a.k.z.d skin) {
        super(title, skin);

        // ── 메인 패널 구성 ──────────────────────────────────
        c.a.a.z.a.k.q panel = new c.a.a.z.a.k.q();
        panel.a(new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("gui").b("popupBg")));
        panel.b(25, 30, 550, 550);

        c.a.a.z.a.b_2 headerBg = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("gui").b("titleBg3"));
        headerBg.b(panel.F()/2 - 190, 505, 380, 70);
        panel.b(headerBg);

        c.a.a.z.a.k.i headerLabel = new c.a.a.z.a.k.i(UiHelper.translate("other.reward.idle"), UiHelper.getCheckStyle());
        headerLabel.b(headerBg.G(), headerBg.H()+5, 380, 70);
        headerLabel.e(1);
        panel.b(headerLabel);

        c.a.a.z.a.b_2 timeIcon = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("common_item_stopwatch"));
        timeIcon.b(170, 440, 50, 50);
        panel.b(timeIcon);

        timeLabel = new c.a.a.z.a.k.i("", UiHelper.getInfoStyle());
        timeLabel.b(panel.F()/2 - 70, timeIcon.H(), 140, 50);
        timeLabel.e(1);
        panel.b(timeLabel);

        c.a.a.z.a.b_2 lineImg = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("gui").b("lineReward"));
        lineImg.b(25, 410, 500, 12);
        panel.b(lineImg);

        itemTable = new c.a.a.z.a.k.q();
        itemTable.k0();
        itemTable.b(0, 140, panel.F(), 250);
        panel.b(itemTable);

        m0().b(panel);

        // ── 버튼 구성 ─────────────────────────────────────
        adButton = new c.a.a.z.a.k.h(UiHelper.translate("other.reward") + " X 2", UiHelper.getFrameStyle());
        adButton.b(panel.F()/2 - 155, 25, 150, 80);
        panel.b(adButton);

        c.a.a.z.a.b_2 adCloverImage = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("common_ads"));
        adCloverImage.b(0, 55, 60, 60);
        adButton.b(adCloverImage);

        normalButton = new c.a.a.z.a.k.h(UiHelper.translate("other.reward"), UiHelper.getDefaultButtonStyle());
        normalButton.b(panel.F()/2 + 5, 25, 150, 80);
        panel.b(normalButton);

        // ── 광고 시청 보상 버튼 핸들러 ───────────────────────────
        // 광고 시청 성공 시 2배 보상 지급. 광고를 표시할 수 없으면 오류 메시지 표시.
        adButton.b(new c.a.a.z.a.l.c_2(){
            @Override
            public void a(a_2 event, c.a.a.z.a.b_2 actor) {
                c.a.a.z.a.k.a_2 btn = (c.a.a.z.a.k.h) actor;
                try {
                    // If either helper is missing, the click returns before a listener is set, so
                    // nothing is granted and no message is shown.
                    if(UiHelper.gameCamera == null || UiHelper.gameView == null) {
                        return;
                    }
                    // 광고 시청 성공 콜백. 2배 보상 계산 및 지급.
                    UiHelper.gameView.listener = new Logger(){
                        @Override
                        public void error(String s) {
                        }

                        @Override
                        public void info(String s) {
                            try {
                                // The quest progress is added once per doubled claim, before any
                                // reward is granted.
                                GameState.getInstance().addQuestProgress("QD99", 1.0f);
                                // 2배 보상 계산 및 지급
                                for(int i = 0; i < rewardEntries.d; i++) {
                                    String[] parts = rewardEntries.get(i).split(",");
                                    String rewardType = parts[0];
                                    // Each amount is doubled and granted, e.g. "gold,1500.0"
                                    // grants 3000.0 and "itemBox1,3" grants 6.0.
                                    double amount = Double.parseDouble(parts[1]) * 2D;
                                    UiHelper.giveReward(rewardType, amount);
                                    // Index 0 is always gold because refreshRewards adds it first,
                                    // so it keeps its decimal form; the other entries are stored
                                    // as int ("itemBox1,6") because formatValue reads non-gold
                                    // amounts with Integer.parseInt, which would fail on "6.0".
                                    if(i == 0) {
                                        rewardEntries.set(i, rewardType + "," + Double.toString(amount));
                                    } else {
                                        rewardEntries.set(i, rewardType + "," + Integer.toString((int)amount));
                                    }
                                }
                                // The list passed here now holds the doubled amounts, so the
                                // result shows what was actually granted.
                                GameState.getInstance().showRewardResult(UiHelper.translate("other.reward.idle"), rewardEntries, RewardPopup.this);
                            } catch(Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    };
                    // hasShopPack1 이면 광고 없이 바로 성공 콜백 호출
                    if(GameDataStore.getInstance().hasShopPack1()) {
                        btn.g(true);
                        UiHelper.gameView.listener.info("");
                    }
                    // 광고 표시 가능 시 광고 표시
                    else if(UiHelper.gameCamera.isRewardedAdReady()) {
                        btn.g(true);
                        UiHelper.gameCamera.showRewardedAd();
                    }
                    // 광고를 표시할 수 없으면 연결 오류 메시지 표시
                    else {
                        // When no ad is ready, only a connection error message is shown; g(true)
                        // is not called on the button on this path.
                        RewardDialog message = UiHelper.getMessagePanel();
                        message.showMessage(UiHelper.translate("error.connection"), 1.5f);
                        RewardPopup.this.C().a(message);
                    }
                } catch(Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // ── 일반 수령 버튼 핸들러 ────────────────────────────────
        // 광고 시청 없이 기본 보상 1배 수령.
        normalButton.b(new c.a.a.z.a.l.c_2(){
            @Override
            public void a(a_2 event, c.a.a.z.a.b_2 actor) {
                c.a.a.z.a.k.a_2 btn = (c.a.a.z.a.k.h) actor;
                try {
                    btn.g(true);

                    for(int i = 0; i < rewardEntries.d; i++) {
                        String[] parts = rewardEntries.get(i).split(",");
                        String rewardType = parts[0];
                        String amountStr = parts[1];
                        // The inner try lets one bad entry fail on its own while the remaining
                        // entries are still granted and the result is still shown.
                        try {
                            UiHelper.giveReward(rewardType, Double.parseDouble(amountStr));
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Unlike the ad path, the entries are passed with their original, undoubled
                    // amounts.
                    GameState.getInstance().showRewardResult(UiHelper.translate("other.reward.idle"), rewardEntries, RewardPopup.this);
                } catch(Exception x) {
                    x.printStackTrace();
                }
            }
        });
    }

    /**
     * Readies the popup before each show (UiHelper.showRewardDialog).
     */
    public void prepare() {
        // Only delegates to onShow; the reward values themselves are set by refreshRewards.
        onShow();
    }

    /** 시작/종료 시각(밀리초)으로 경과 시간과 보상을 계산하고 보상 UI를 재구성. */
    public void refreshRewards(long startTime, long endTime) {
        // Clearing the buffer keeps the new time string from being appended to the previous one.
        timeBuilder.setLength(0);

        // The table and the entry list are emptied first so repeated calls do not pile up cells or
        // entries.
        if (itemTable != null && itemTable.h0() > 0) {
            itemTable.k();
        }
        if(rewardEntries.d > 0) {
            rewardEntries.clear();
        }

        // Reverses the g(true) that the click handlers apply, so both buttons start every refresh
        // in the same state.
        adButton.g(false);
        normalButton.g(false);

        try {
            // 경과 시간 계산 (초 단위)
            long elapsedSec = (endTime - startTime) / 1000;

            // 최대 누적 시간 계산 (8시간 기본 + 추가 시간)
            long maxSec = 28800L;
            // The cap is 28800 s (8 h) plus the "al" stat in minutes, e.g. al = 90 gives 28800 +
            // 5400 = 34200 s.
            int additionalMinutes = (int) GameState.getInstance().getStat("al");
            if(additionalMinutes > 0) {
                maxSec = 28800L + additionalMinutes * 60;
            }

            // 최대 시간 제한 적용
            if(elapsedSec > maxSec) {
                elapsedSec = maxSec;
            }

            // For example, 3725 s gives 1 h, 2 min and 5 s, shown as "01:02:05"; only values below
            // 10 get a leading zero.
            long hours = elapsedSec / 3600;
            long minutes = elapsedSec % 3600 / 60;
            long seconds = elapsedSec % 3600 % 60;

            String hourStr = Long.toString(hours);
            String minStr = Long.toString(minutes);
            String secStr = Long.toString(seconds);

            String hPadded = hours < 10 ? "0" + hours : hourStr;
            String mPadded = minutes < 10 ? "0" + minutes : minStr;
            String sPadded = seconds < 10 ? "0" + seconds : secStr;

            timeBuilder.append(hPadded).append(":").append(mPadded).append(":").append(sPadded);
            timeLabel.a((CharSequence)timeBuilder.toString());

            // 현재 최고 웨이브 기반 기본 골드 계산 (최소 10웨이브)
            int currentWave = GameDataStore.getInstance().getBestWave() - 1;
            if(currentWave <= 10) {
                currentWave = 10;
            }
            double baseCost = UiHelper.calcBaseCost(currentWave);
            // The gold bonus is truncated to a whole percentage.
            int bonusRate = (int)GameState.getInstance().getGoldBonus();

            double totalReward = 0D;

            float[] boxDropRates = GameState.getInstance().getBoxRates(currentWave);

            int boxType1Count = 0;
            int boxType2Count = 0;
            int boxType3Count = 0;
            // Only whole minutes count; leftover seconds add neither gold nor box rolls.
            int minuteCount = (int)(elapsedSec / 60L);

            // 분당 보상 계산 및 상자 드롭 판정
            for(int i = 0; i < minuteCount; i++) {
                totalReward += 10D * baseCost;

                // 6분마다 상자 드롭 판정
                if((i + 1) % 6 != 0) {
                    continue;
                }

                if(UiHelper.rollChance(boxDropRates[2]/10.0f)) {
                    boxType3Count++;
                }
                else if(UiHelper.rollChance(boxDropRates[1]/10.0f)) {
                    boxType2Count++;
                }
                else {
                    boxType1Count++;
                }
            }

            // Applies the bonus as total × (1 + bonus/100), e.g. 1000 with 25 gives "gold,1250.0".
            rewardEntries.add("gold," + (totalReward + totalReward * bonusRate / 100.0));

            // Box types with a zero count are left out, so there are one to four entries, which
            // fits the six-element slot arrays.
            if(boxType1Count > 0) {
                rewardEntries.add("itemBox1," + boxType1Count);
            }
            if(boxType2Count > 0) {
                rewardEntries.add("itemBox2," + boxType2Count);
            }
            if(boxType3Count > 0) {
                rewardEntries.add("itemBox3," + boxType3Count);
            }

            // 보상 항목들을 슬롯에 배치
            for(int idx = 0; idx < rewardEntries.d; idx++) {
                String[] parts = rewardEntries.get(idx).split(",");
                String rewardType = parts[0];
                String rewardAmount = parts[1];

                // 최초 생성 시 슬롯 구성
                if(itemSlots[idx] == null) {
                    itemSlots[idx] = new c.a.a.z.a.k.q();
                    itemSlots[idx].a(new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("icon").b("mission_reward_frame_dark")));
                    itemSlots[idx].b(0, 0, 120, 120);

                    itemImages[idx] = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b(rewardType));
                    itemImages[idx].a("itemImg_" + rewardType);
                    UiHelper.layoutItemIcon(120, rewardType, itemImages[idx]);
                    itemSlots[idx].b(itemImages[idx]);

                    c.a.a.z.a.k.i countLabel = new c.a.a.z.a.k.i(formatValue(rewardType, rewardAmount),
                        UiHelper.getInfoStyle());
                    countLabel.a("itemCnt");
                    countLabel.b(20, 20, 80, 20);
                    countLabel.e(1);
                    itemSlots[idx].b(countLabel);
                }
                else {
                    // 기존 슬롯 업데이트
                    if(!("itemImg_" + rewardType).equals(itemImages[idx].u())) {
                        itemImages[idx].a(new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("icon").b(rewardType)));
                        UiHelper.layoutItemIcon(120, rewardType, itemImages[idx]);
                    }
                    if(itemImages[idx] != null) {
                        itemImages[idx].a("itemImg_" + rewardType);
                    }

                    // The label is found by the "itemCnt" name it was given when the slot was
                    // created.
                    c.a.a.z.a.b_2 foundActor = itemSlots[idx].b("itemCnt");
                    c.a.a.z.a.k.i countLabel = (c.a.a.z.a.k.i) foundActor;
                    if(countLabel != null) {
                        countLabel.a((CharSequence)formatValue(rewardType, rewardAmount));
                    }
                }

                int slotIdx = idx + 1;
                // 4개 단위로 줄바꿈
                if(slotIdx % 4 == 0) {
                    c.a.a.z.a.k.c_2 cell = itemTable.d(itemSlots[idx]);
                    cell.h(120.0F);
                    cell.a(120.0F);
                    cell.c(5.0F);
                    cell.i();
                }
                else {
                    c.a.a.z.a.k.c_2 cell = itemTable.d(itemSlots[idx]);
                    cell.h(120.0F);
                    cell.a(120.0F);
                    cell.c(5.0F);
                    cell.e(5.0F);
                }
            }
        } catch(Exception x) {
            x.printStackTrace();
            b((c.a.a.z.a.a_2) null);
        }
    }

    /** 보상 타입에 따라 값 포맷팅. 골드는 압축 형식, 아이템은 콤마 포함 정수. */
    public String formatValue(String rewardType, String amount) {
        // Gold is parsed as a double and passed to formatCompact with 5. Other types must be
        // integer strings, which "%,d" groups with commas, e.g. "12345" becomes "12,345".
        return rewardType.equals("gold")
            ? UiHelper.formatCompact(Double.parseDouble(amount), 5)
            : String.format(Locale.KOREA, "%,d", Integer.parseInt(amount));
    }
}
