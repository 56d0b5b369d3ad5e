/*
 * Builds a three-tab reward popup over GameState quest data: a daily tab (dailyTable), a quest tab
 * (questScroll, built on the first visit) and a kill-count pass tab (passTable). createQuestRow
 * and buildPassRewards name each actor as a prefix plus a quest id or a row number. refresh,
 * claimReward and claimPassReward find those actors again by the same names to update bars, reward
 * buttons and the exclamation badge on each tab. refresh runs from onShow through resetState and
 * again every 5 seconds from a(delta). Holding a quest reward button sets pendingQuestId and
 * holdingReward, and a(delta) then calls claimReward every 0.15 seconds until release, while pass
 * rewards are claimed under QD3 (free) or QD3ADS (after an ad).
 */
package com.zalnerex.dh.game.atap.popup;

import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.audio.SoundManager;
import com.zalnerex.dh.game.atap.hud.ProgressDialog;
import com.zalnerex.dh.game.atap.hud.RewardDialog;
import com.zalnerex.dh.game.atap.util.AdCallback;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;

import java.util.HashMap;
import java.util.Locale;

/**
 * Overrides onShow, refresh and a(delta) from BasePopup. Every widget built here is attached under
 * rootPanel, which the constructor passes to m0().b once the tabs and panels exist.
 */
public class QuestRewardPopup extends BasePopup {
	/**
	 * Panel roots for tab 1 (dailyTable) and tab 3 (passTable). Each is created once in
	 * buildLayout and checked for null in refresh before use.
	 */
	c.a.a.z.a.k.q dailyTable, passTable;
    /**
     * questScroll stays null until tab2 is first selected. refresh checks it to choose between
     * updating the quest rows and only computing the tab2 badge.
     */
    c.a.a.z.a.k.l dailyScroll, questScroll, passScroll;
    c.a.a.z.a.k.q dailyContent, passContent;

    c.a.a.z.a.k.g.a_2 passPrimaryStyle, passSecondaryStyle;

    c.a.a.z.a.k.i totalKillLabel;

    /**
     * Sized 9, matching the nine entries of rewardTypes and rewardAmounts. Slot i holds the
     * row-number image of pass row i + 1, stored by buildPassRewards so refresh can swap it on
     * unlock without a name lookup.
     */
    c.a.a.z.a.k.f[] passNumImages = new c.a.a.z.a.k.f[9];

    /**
     * Used both as the height of each pass row cell and as the full length a pass kill bar reaches
     * at 100 percent.
     */
    int progressBarHeight = 140;

    // 퀘스트 탭에 표시되는 퀘스트 ID 목록
    String[] questIds = {"QB1", "QB2", "QB98", "QB6", "QB5" ,"QB7", "QB16", "QB13", "QB12", "QB14", "QB8", "QB9", "QB10", "QB11"};

    // 패스 광고 보상 종류와 양
    private final String[] rewardTypes = {"gem", "gem", "keyD", "gem", "gem", "keyL", "gem", "gem", "keyT"};
    /**
     * Parallel to rewardTypes: index = pass row number - 1. The strings are shown as labels in
     * buildPassRewards and parsed with Integer.parseInt in claimPassReward, so each must stay a
     * plain integer.
     */
    private final String[] rewardAmounts = {"50", "50", "1", "50", "50", "1", "50", "50", "1"};

    /**
     * An empty string means no quest is pending; claimReward checks for it first and ends the
     * hold.
     */
    private String pendingQuestId = "";
    /**
     * Set while a quest reward button is held down; a(delta) keeps calling claimReward for as long
     * as it stays true.
     */
    boolean holdingReward = false;
    /**
     * Counts up by delta while holding. The touch handler sets it to 0.15 rather than 0, so the
     * first frame of a hold already reaches the threshold and claims at once.
     */
    float holdTimer = 0f;
    /**
     * Accumulates delta between the periodic refreshes in a(delta); reset to 0 on each refresh
     * tick and by resetState.
     */
    float refreshTimer = 0f;

    c.a.a.z.a.k.q rootPanel = new c.a.a.z.a.k.q();
    c.a.a.z.a.k.k.a_2 scrollStyle;
    c.a.a.z.a.k.h.a_2 rewardButtonStyle;
    c.a.a.z.a.k.h tab1Button;
    c.a.a.z.a.k.f tab1Alert;
    c.a.a.z.a.k.h tab3Button;
    c.a.a.z.a.k.f tab3Alert;
    c.a.a.z.a.k.h tab2Button;
    c.a.a.z.a.k.f tab2Alert;

    /**
     * Builds the frame, close button, styles and the three tab buttons, wires them to one shared
     * change callback and a single-selection group, then calls buildLayout to create the daily and
     * pass panels.
     */
    public QuestRewardPopup(String title, c.a.a.z.a.k.z.d style) {
        super(title, style);

        rootPanel.a(new c.a.a.z.a.l.m(UiHelper.getAtlas("gui").b("popup_bg_common")));
        rootPanel.b(0f, 0f, 600f, 800f);
        rootPanel.b(createCloseButton(530f, 720f));

        c.a.a.w.b_2 scrollBgColor = new c.a.a.w.b_2();
        scrollBgColor.a(0.3f, 0.7f, 0.3f, 1f);

        // scrollStyle is handed to every ProgressDialog created in createQuestRow, so the quest
        // bars share these two color drawables.
        scrollStyle = new c.a.a.z.a.k.k.a_2();
        scrollStyle.e = UiHelper.createColorDrawable(200, 16, scrollBgColor);
        scrollStyle.c = UiHelper.createColorDrawable(0, 16, scrollBgColor);

        // Tab buttons and their icons
        c.a.a.z.a.k.h.a_2 tabButtonStyle = new c.a.a.z.a.k.h.a_2();
        tabButtonStyle.p = GameAssets.manager.a(GameAssets.tabFont, com.badlogic.gdx.graphics.g2d.c_2.class);
        tabButtonStyle.a = new c.a.a.z.a.l.m(UiHelper.getAtlas("gui").b("tab2"));
        tabButtonStyle.b = new c.a.a.z.a.l.m(UiHelper.getAtlas("gui").b("tab1"));
        tabButtonStyle.f = tabButtonStyle.b;

        // reward button Style
        rewardButtonStyle = new c.a.a.z.a.k.h.a_2();
        rewardButtonStyle.p = GameAssets.manager.a(GameAssets.buttonFont, com.badlogic.gdx.graphics.g2d.c_2.class);
        rewardButtonStyle.a = new c.a.a.z.a.l.m(UiHelper.getAtlas("gui").b("common_btn_green"));
        rewardButtonStyle.b = new c.a.a.z.a.l.m(UiHelper.getAtlas("gui").b("common_btn_dark"));
        rewardButtonStyle.e = new c.a.a.z.a.l.m(UiHelper.getAtlas("gui").b("common_btn_disable"));

        // Each tab button carries its own alert icon as a child, built before the button joins
        // rootPanel. The alert starts off and is later switched by refresh and the claim methods.
        tab1Button = new c.a.a.z.a.k.h(UiHelper.getText("quest.tab1"), tabButtonStyle);
        tab1Button.b(20f, 710f, 150f, 60f);
        tab1Alert = new c.a.a.z.a.k.f(UiHelper.getAtlas("icon").b("Exclamation_mark"));
        tab1Alert.b(false);        // 기본은 안보인다;
        tab1Alert.b(130f, 30f);
        tab1Button.b(tab1Alert);
        rootPanel.b(tab1Button);

        tab3Button = new c.a.a.z.a.k.h(UiHelper.getText("quest.tab3"), tabButtonStyle);
        tab3Button.b(175f, 710f, 150f, 60f);
        tab3Alert = new c.a.a.z.a.k.f(UiHelper.getAtlas("icon").b("Exclamation_mark"));
        tab3Alert.b(false);        // 기본은 안보인다;
        tab3Alert.b(130f, 30f);
        tab3Button.b(tab3Alert);
        rootPanel.b(tab3Button);

        tab2Button = new c.a.a.z.a.k.h(UiHelper.getText("quest.tab2"), tabButtonStyle);
        tab2Button.b(330f, 710f, 150f, 60f);
        tab2Alert = new c.a.a.z.a.k.f(UiHelper.getAtlas("icon").b("Exclamation_mark"));
        tab2Alert.b(false);        // 기본은 안보인다;
        tab2Alert.b(130f, 30f);
        tab2Button.b(tab2Alert);
        rootPanel.b(tab2Button);
        if (!GameDataStore.getInstance().getLanguage().equals("ko")) {
            tab1Button.s0().h(0.95f);
            tab2Button.s0().h(0.95f);
            tab3Button.s0().h(0.95f);
        }
        // background line
        c.a.a.z.a.b_2 line = new c.a.a.z.a.k.f(UiHelper.getAtlas("gui").b("line"));
        line.b(20f, 706f, 560f, 4f);
        rootPanel.b(line);

        // 탭 변경 callback
        c.a.a.z.a.l.c_2 tab1ChangeCallback = new c.a.a.z.a.l.c_2() {
            @Override
            public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                // 클릭안될경우 대응
                if (!((c.a.a.z.a.k.h)actor).m0()) return;

                SoundManager.getInstance().play("uiClick1");

                // Each panel takes its own tab button's m0() value, so the three panels follow
                // whichever tab the group has selected. A null panel is skipped because
                // questScroll does not exist before the first tab2 visit.
                if (dailyTable != null) {
                    dailyTable.b(tab1Button.m0());
                }
                if (questScroll != null) {
                    questScroll.b(tab2Button.m0());
                }
                if (passTable != null) {
                    passTable.b(tab3Button.m0());
                }

                // 퀘스트 리스트 생성
                if (tab2Button.m0()) {
                    // The quest list is built lazily on the first visit to tab2. refresh is called
                    // right after so the new bars and buttons show current progress immediately.
                    if (questScroll == null) {
                        // Built only when questScroll is still null, so later visits to tab2 reuse
                        // the existing list and its actors.
                        c.a.a.z.a.k.q scrollContentRow = new c.a.a.z.a.k.q();
                        scrollContentRow.k0();
                        questScroll = new c.a.a.z.a.k.l(scrollContentRow, new c.a.a.z.a.k.l.d());
                        questScroll.e(false);
                        questScroll.b(0f, 20f, 600f, 670f);

                        c.a.a.z.a.k.c_2 cellActor;
                        // One row per questIds entry, in array order. Each row keeps the names
                        // that refresh and claimReward look up later.
                        for (int rowIndex = 0; rowIndex < questIds.length; rowIndex++) {
                            c.a.a.z.a.k.q questRowActor = createQuestRow(questIds[rowIndex]);
                            cellActor = scrollContentRow.d(questRowActor);
                            cellActor.h(550f);
                            cellActor.a(120f);
                            cellActor.c(5f);
                            cellActor.i();
                        }

                        rootPanel.b(questScroll);
                        refresh();
                    }
                }
            }
        };

        // toggle button group
        c.a.a.z.a.k.b_2<c.a.a.z.a.k.h> tabGroup = new c.a.a.z.a.k.b_2<>();
        tabGroup.b(1);        // 선택될수 있는 개수 지정
        tabGroup.a(1);        // 시작하자마자 선택되는것 지정

        tabGroup.a(tab1Button);
        tabGroup.a(tab2Button);
        tabGroup.a(tab3Button);
        // All three tabs share tab1ChangeCallback, so any change to tab logic applies to every
        // tab.
        tab1Button.b(tab1ChangeCallback);
        tab2Button.b(tab1ChangeCallback);
        tab3Button.b(tab1ChangeCallback);
        // 테이블이 생성된다.
        buildLayout();

        m0().b(rootPanel);
    }

    /**
     * Builds one quest row: a title label, a progress bar and a reward button with an icon, each
     * named with a prefix plus questId. The button's touch listener only arms the hold state; the
     * claim itself happens later in claimReward, driven by a(delta).
     */
    public c.a.a.z.a.k.q createQuestRow(String questId) {
        c.a.a.z.a.k.q questRowTable = new c.a.a.z.a.k.q();

        // The QD0 row gets a different background and the name tblInfo_QD0. buildLayout looks that
        // name up on later calls so it can reset the row instead of adding a second one.
        if (questId.equals("QD0"))
        {
            questRowTable.a(new c.a.a.z.a.l.m(UiHelper.getAtlas("gui").b("titleBg2")));
            questRowTable.a("tblInfo_" + questId);
        }
            else
            {
                questRowTable.a(new c.a.a.z.a.l.m(UiHelper.getAtlas("gui").b("message_list_d")));
            }

        // 알속에 컨텐츠
        String questTitle = "";
        // QB1 starts with an empty title because refresh writes it from the quest goal once
        // questScroll exists.
        if (questId.equals("QB1")) {
        }
        else
        {
            questTitle = UiHelper.getText("quest." + questId);
        }
        c.a.a.z.a.k.i rewardTitleLabel = new c.a.a.z.a.k.i(questTitle, UiHelper.getLabelStyle());
        // Names built as prefix + questId ("titleLb_", "barActor_", "rewardBtn_", "rewardImg_")
        // are how refresh and claimReward find these actors later, so they must stay in step with
        // those lookups.
        rewardTitleLabel.a("titleLb_" + questId);
        rewardTitleLabel.e(1);
        rewardTitleLabel.b(50f, 70f, 260f, 20f);
        questRowTable.b(rewardTitleLabel);

        // The bar starts with fixed values; refresh replaces them with real progress the first
        // time it finds the row by its barActor_ name.
        ProgressDialog rewardProgressBar = new ProgressDialog(0f, 100f, 1f, false, 260f, 22f, scrollStyle);
        rewardProgressBar.a("barActor_" + questId);
        rewardProgressBar.b(50f, 25f, 260f, 22f);
        rewardProgressBar.k(1f);
        questRowTable.b(rewardProgressBar);

        // The button label is the quest's slot 4 truncated to an int; for example 25.0 becomes
        // "25". refresh later rewrites the label and may add a multiplier suffix.
        String rewardCount = Integer.toString((int)GameState.getInstance().getQuest(questId)[4]);

        // 보상버튼
        c.a.a.z.a.k.h rewardButtonActor = new c.a.a.z.a.k.h(rewardCount, rewardButtonStyle);
        c.a.a.z.a.k.c_2 rewardButtonCell = rewardButtonActor.t0();
        rewardButtonCell.h(80f);
        rewardButtonCell.d(36f);

        rewardButtonActor.a("rewardBtn_" + questId);
        rewardButtonActor.b(370f, 15f, 160f, 90f);
        rewardButtonActor.g(true);

        // Completed daily quests get the mission_tab_icon_2_focus icon with explicit size, and all
        // other rows get a gem icon. claimReward applies the same swap when a daily quest becomes
        // completed.
        if (questId.startsWith("QD"))
        {
            if (GameState.getInstance().isCompleted(questId)) {
                c.a.a.z.a.b_2 spriteIconActor = new c.a.a.z.a.k.f(UiHelper.getAtlas("icon").b("mission_tab_icon_2_focus"));
                spriteIconActor.a("rewardImg_" + questId);
                spriteIconActor.b(15f, 21f, 40f, 48f);
                rewardButtonActor.b(spriteIconActor);
            }
            else
            {
                c.a.a.z.a.b_2 spriteIconActor = new c.a.a.z.a.k.f(UiHelper.getAtlas("icon").b("gem"));
                spriteIconActor.a("rewardImg_" + questId);
                spriteIconActor.b(15f, 25f);
                rewardButtonActor.b(spriteIconActor);
            }
        }
        else
        {
            c.a.a.z.a.b_2 spriteIconActor = new c.a.a.z.a.k.f(UiHelper.getAtlas("icon").b("gem"));
            spriteIconActor.a("rewardImg_" + questId);
            spriteIconActor.b(15f, 25f);
            rewardButtonActor.b(spriteIconActor);

        }


        // 누를경우
        rewardButtonActor.b(new c.a.a.z.a.g() {
            @Override
            public boolean a(c.a.a.z.a.f event, float x, float y, int pointer, int button) {
                pendingQuestId = questId;


                // 보상
                if (!pendingQuestId.equals("")) {
                    holdTimer = 0.15f;
                    holdingReward = true;
                }

                return true;
            }

            @Override
            public void b(c.a.a.z.a.f event, float x, float y, int pointer, int button) {
                holdingReward = false;
            }
        });

        questRowTable.b(rewardButtonActor);
        return questRowTable;
    }


    // 팝업 나타날때
    @Override
    public void onShow() {
        super.onShow();

        resetState();
    }

    // 퀘스트 진행 상황과 탭 알림을 갱신한다
    @Override
    public void refresh() {
        HashMap<String, float[]> mapQD = GameState.getInstance().getQuests();

        // Daily rows are updated only when dailyTable exists. The tab1 badge is recomputed from
        // the same loop, so it is not touched while dailyTable is null.
        if (dailyTable != null) {
            boolean hasDailyReward = false;
            com.badlogic.gdx.utils.a_2 questDailyArray = GameState.getInstance().getDailyQuestIds();
            for (int i = 0; i < questDailyArray.d; i++) {
                String questKey = (String) questDailyArray.get(i);
                // Ids in the daily list with no entry in the quest map get no update and do not
                // count toward the badge.
                if (mapQD.get(questKey) != null) {
                    float[] questData = mapQD.get(questKey);

                    float progress = questData[1];
                    float goal = questData[2];

                    ProgressDialog dailyProgressBar = (ProgressDialog) dailyTable.b("barActor_" + questKey);
                    if (dailyProgressBar != null) {
                        dailyProgressBar.setProgress(progress, goal);
                    }

                    c.a.a.z.a.k.h dailyRewardButton = (c.a.a.z.a.k.h) dailyTable.b("rewardBtn_" + questKey);
                    // A ready reward gets g(false) and marks the badge; otherwise the button gets
                    // g(true). The same pair of calls is used for every reward button in this
                    // class.
                    if (dailyRewardButton != null) {
                        // 퀘스트준비완료
                        if (GameState.getInstance().isRewardReady(questKey, "D")) {
                            dailyRewardButton.g(false);
                            hasDailyReward = true;
                        }

                        // 받을 보상이 없는 상태
                        else {
                            dailyRewardButton.g(true);
                        }
                    }
                }
            }

            // The badge shows when at least one daily quest is ready; one ready quest is enough.
            if (hasDailyReward) {
                if (tab1Alert != null)
                    tab1Alert.b(true);
            } else {
                if (tab1Alert != null)
                    tab1Alert.b(false);
            }
        }

        // Once the quest list exists, bars, the QB1 title, button state and button text are all
        // refreshed per id, and the tab2 badge follows the ready check.
        if (questScroll != null) {
            boolean hasQuestReward = false;
            for (int i = 0; i < questIds.length; i++) {
                String questKey = questIds[i];
                if (mapQD.get(questKey) != null) {
                    float[] questData = mapQD.get(questKey);

                    float progress = questData[1];
                    float goal = questData[2];
                    float phase = questData[3];

                    ProgressDialog dailyProgressBar = (ProgressDialog) questScroll.b("barActor_" + questKey);
                    if (dailyProgressBar != null) {
                        dailyProgressBar.setProgressRange(progress, phase, goal);

                        // QB98 values are divided by 60 and truncated for display; for example
                        // progress 150 and goal 600 show "2m / 10m".
                        if (questKey.equals("QB98")) {
                            // 분 단위로 표시
                            dailyProgressBar.setLabelText((int) (progress / 60) + "m / " + (int) (goal / 60) + "m");
                        }
                    }


                    // The QB1 title is the localized quest.QB1 text with the goal formatted in
                    // Korean locale grouping, so a goal of 12345 is inserted as "12,345".
                    if (questKey.equals("QB1")) {
                        c.a.a.z.a.k.i dailyRewardTitle = (c.a.a.z.a.k.i) questScroll.b("titleLb_" + questKey);
                        if (dailyRewardTitle != null) {
                            // The QB1 title is built here from goal, which is why
                            // createQuestRow leaves it empty.
                            dailyRewardTitle.a((CharSequence)
                                    UiHelper.formatText("quest.QB1", String.format(Locale.KOREA, "%,d", (int) goal))
                            );
                        }
                    }

                    // 숫자버튼 변경
                    c.a.a.z.a.k.h dailyRewardButton = (c.a.a.z.a.k.h) questScroll.b("rewardBtn_" + questKey);
                    if (dailyRewardButton != null) {
                        // 퀘스트준비완료
                        if (GameState.getInstance().isRewardReady(questKey, "B")) {
                            dailyRewardButton.g(false);
                            hasQuestReward = true;
                        }

                        // 받을 보상이 없는 상태
                        else {
                            dailyRewardButton.g(true);
                        }

                        // The label is slot 4 as an int, plus " X n" when getRewardMultiplier
                        // returns more than 1; for example slot 4 = 30 with multiplier 3 shows "30
                        // X 3", and multiplier 1 shows just "30".
                        String textRewardCount = Integer.toString((int) questData[4]);

                        int upgradeBuyCount = GameState.getInstance().getRewardMultiplier(questKey);
                        if (upgradeBuyCount > 1) {
                            textRewardCount += " X " + upgradeBuyCount;
                        }

                        dailyRewardButton.a((CharSequence) textRewardCount);
                    }
                }
            }
            if (hasQuestReward) {
                if (tab2Alert != null)
                    tab2Alert.b(true);
            } else {
                if (tab2Alert != null)
                    tab2Alert.b(false);
            }
        }
        else
        {
            // Before the quest tab has been opened there is no questScroll, but the tab2 badge is
            // still computed directly from GameState.
            boolean hasQuestReward = false;
            // The loop stops at the first ready quest, since one is enough to show the badge.
            for (int i = 0; i < questIds.length; i++) {
                String questKey = questIds[i];
                if (GameState.getInstance().isRewardReady(questKey, "B")) {
                    hasQuestReward = true;
                    break;
                }
            }
            if (hasQuestReward) {
                if (tab2Alert != null)
                    tab2Alert.b(true);
            } else {
                if (tab2Alert != null)
                    tab2Alert.b(false);
            }
        }

        // 누적 몬스터 처치 수
        if (passScroll != null) {
            if (mapQD.get("QD3") != null) {
                float[] questData = mapQD.get("QD3");

                float progress = questData[1];
                float goal = questData[2];
                float phase = questData[3];

                // The total kill count is QD3's slot 1 as an int with Korean grouping, for example
                // 1500.0 shows "1,500".
                totalKillLabel.a((CharSequence) String.format(Locale.KOREA, "%,d", (int) progress));

                boolean hasPassReward = false;
                // kill per proBar size
                for (int rowIndex = 0; rowIndex < GameState.getInstance().killSteps.length - 1; rowIndex++) {
                    int maxKillValue = GameState.getInstance().killSteps[(rowIndex + 1)];
                    int minKillValue = GameState.getInstance().killSteps[rowIndex];

                    // 현재까지 진행한 %
                    float currentKillPer = progress >= maxKillValue ? 100 : progress < minKillValue ? 0 : (((progress - minKillValue) * 100f) / (maxKillValue - minKillValue));

                    // 실제 길이 비율
                    float currentKillSize = (currentKillPer * progressBarHeight) / 100;

                    // A row counts as unlocked only when progress reaches its upper bound, that is
                    // at exactly 100 percent.
                    boolean isPassUnlocked = currentKillPer >= 100 ? true : false;

                    // The bar actor is named with the 1-based row number, so row index 0 is
                    // proBar_1.
                    c.a.a.z.a.k.f passNumBgImage = (c.a.a.z.a.k.f) passContent.b("proBar_" + (rowIndex + 1));

                    if (passNumBgImage != null) {
                        // 길이가 달라졌을 때만 변경한다.
                        if (passNumBgImage.s() != currentKillSize) {
                            UiHelper.log("proBar chage=>" + (rowIndex + 1));
                            // The two values applied here are the same ones buildPassRewards used
                            // at creation: progressBarHeight - size, then size. The s() comparison
                            // above skips rows whose size has not changed, so repeat refreshes do
                            // nothing for them.
                            passNumBgImage.g(progressBarHeight - currentKillSize);
                            passNumBgImage.b(currentKillSize);
                        }
                    }

                    // PASS가 있는지 체크
                    if (!hasPassReward) {
                        if (GameState.getInstance().isRewardReady("QD3", "D"))
                            hasPassReward = true;
                    }

                    // 잠금이 풀린 구간
                    if (isPassUnlocked) {
                        // passNumImages slots stay null until buildPassRewards has filled them.
                        if (passNumImages[rowIndex] != null) {
                            // The name is changed to "pass_num_bg" right after the swap, so each
                            // row is unlocked only once however often refresh runs.
                            if (passNumImages[rowIndex].u().equals("pass_num_lock")) {
                                passNumImages[rowIndex].a(new c.a.a.z.a.l.m(UiHelper.getAtlas("icon").b("pass_num_bg")));
                                passNumImages[rowIndex].a("pass_num_bg");

                                // 숫자라벨은 살아난다
                                c.a.a.z.a.k.i lockLabel = (c.a.a.z.a.k.i) passContent.b("numLb_" + (rowIndex + 1));
                                if (lockLabel != null) {
                                    lockLabel.b(true);
                                }

                                // 버튼 활성화
                                c.a.a.z.a.k.g btnPass1 = (c.a.a.z.a.k.g) passContent.b("pass1Btn_" + (rowIndex + 1));
                                if (btnPass1 != null) {
                                    btnPass1.g(false);
                                }

                                c.a.a.z.a.k.g btnPass2 = (c.a.a.z.a.k.g) passContent.b("pass2Btn_" + (rowIndex + 1));
                                if (btnPass2 != null) {
                                    btnPass2.g(false);
                                }
                            }
                        }
                    }
                }

                // The tab3 badge follows the QD3 ready check; that check does not depend on the
                // row, so its result is the same for every iteration above.
                if (hasPassReward) {
                    if (tab3Alert != null)
                        tab3Alert.b(true);
                } else {
                    if (tab3Alert != null)
                        tab3Alert.b(false);
                }
            }
        }

    }

    /**
     * Clears the hold, both timers and the pending quest, then refreshes. Clearing holdingReward
     * first means no claim can fire from a hold that was active when the popup last closed.
     */
    public void resetState() {
        holdingReward = false;
        holdTimer = 0f;
        refreshTimer = 0f;
        pendingQuestId = "";

        refresh();
    }

    /**
     * Creates the daily and pass panels on the first call and rebuilds their row contents on every
     * call. Daily rows and pass rows are built only when GameState reports more than one daily
     * quest id.
     */
    public void buildLayout() {
        // The frames, scroll panes and styles are created once; later calls reuse them and only
        // rebuild the rows.
        if (dailyTable == null) {
            c.a.a.z.a.k.q dailyQuestScrollFrame = new c.a.a.z.a.k.q();
            dailyQuestScrollFrame.k0();
            dailyTable = dailyQuestScrollFrame;
            dailyTable.b(0f, 20f, 600f, 670f);

            // 실제 출력되는 테이블
            c.a.a.z.a.k.q dailyContentRow = new c.a.a.z.a.k.q();
            dailyContentRow.k0();
            dailyContent = dailyContentRow;
            dailyScroll = new c.a.a.z.a.k.l(dailyContent, new c.a.a.z.a.k.l.d());
            dailyScroll.e(false);
            dailyScroll.b(0f, 0f, 600f, 505f);

            dailyTable.b(dailyScroll);
        }

        // k() runs on dailyContent before rows are added again, on every call.
        dailyContent.k();
        c.a.a.z.a.e rewardActor = null;
        // table empty
        if (dailyTable.h0() == 0) {
            c.a.a.z.a.k.i array = new c.a.a.z.a.k.i(UiHelper.getText("other.attendance.init"), UiHelper.getLabelStyle());
            array.e(1);
            array.a(c.a.a.w.b_2.f);
            array.h(1.02f);
            c.a.a.z.a.k.c_2 cellActor = dailyTable.d(array);
            cellActor.h(550f);
            cellActor.a(30f);
            cellActor.c(5f);
            cellActor.i();

        } else {
            rewardActor = (c.a.a.z.a.k.q) dailyTable.b("tblInfo_QD0");

            if (rewardActor != null) {
                // QD0 초기화
                ProgressDialog barActor = (ProgressDialog) rewardActor.b("barActor_QD0");
                if (barActor != null) {
                    // The bar gets k(0f), and the icon goes back to the gem image at the size used
                    // for a row that is not yet completed.
                    barActor.k(0f);
                }

                c.a.a.z.a.k.f iconActor = (c.a.a.z.a.k.f) rewardActor.b("rewardImg_QD0");
                if (iconActor != null) {
                    iconActor.a(new c.a.a.z.a.l.m(UiHelper.getAtlas("icon").b("gem")));
                    iconActor.b(15f, 25f, 38f, 38f);
                }
            }
        }


        // 실제 출력되는 테이블 rows
        com.badlogic.gdx.utils.a_2 questDailyArray = GameState.getInstance().getDailyQuestIds();

        if (questDailyArray != null) {
            int QuestDailyArraySize = questDailyArray.d;
            // A list with zero or one id adds no daily rows at all, and the same more-than-one
            // check gates the pass rows at the end of this method.
            if (QuestDailyArraySize > 1) {
                for (int i = 0; i < questDailyArray.d; i++) {

                    String questDailyKey = (String) questDailyArray.get(i);

                    if (questDailyKey.length() > 0) {
                        // QD0 goes straight into dailyTable, outside the scrolling dailyContent,
                        // and is created only when no existing QD0 row was found above. Every
                        // other non-empty id becomes a scrolling row; empty ids are skipped.
                        if (questDailyKey.equals("QD0")) {
                            if (rewardActor == null)
                            {
                                c.a.a.z.a.k.q questRowActor = createQuestRow(questDailyKey);
                                c.a.a.z.a.k.c_2 cellActor = dailyTable.d(questRowActor);
                                cellActor.h(560f);
                                cellActor.a(120f);
                            }
                        } else {
                            c.a.a.z.a.k.q questRowActor = createQuestRow(questDailyKey);
                            c.a.a.z.a.k.c_2 cellActor = dailyContent.d(questRowActor);
                            cellActor.h(550f);
                            cellActor.a(120f);
                            cellActor.c(5f);
                            cellActor.i();
                        }
                    }
                }
            }
        }

        // dailyTable is passed to rootPanel.b on every call, not only when it is first created.
        rootPanel.b(dailyTable);

        /////////////////////////////////////////////////////////////////////////////////////////////////////////
        // pass Table
        if (passTable == null)
        {
            c.a.a.z.a.k.q passQuestScrollFrame = new c.a.a.z.a.k.q();
            passQuestScrollFrame.k0();

            passTable = passQuestScrollFrame;
            passTable.b(0f, 20f, 600f, 670f);

            passTable.b(false);        // 기본은 비활성상태

            c.a.a.z.a.k.i passRewardTitleLb = new c.a.a.z.a.k.i(UiHelper.getText("other.attendance.init"), UiHelper.getLabelStyle());
            passRewardTitleLb.e(1);
            passRewardTitleLb.a(c.a.a.w.b_2.f);
            passRewardTitleLb.h(1.02f);
            c.a.a.z.a.k.c_2 cellActor = passTable.d(passRewardTitleLb);
            cellActor.h(550f);
            cellActor.a(30f);
            cellActor.a(2);
            cellActor.c(10f);
            cellActor.i();

            c.a.a.z.a.b_2 checkImage1 = new c.a.a.z.a.k.f(UiHelper.getAtlas("gui").b("btnPass1"));
            checkImage1.b(100f, 400f, 160f, 90f);

            c.a.a.z.a.b_2 checkImage2 = new c.a.a.z.a.k.f(UiHelper.getAtlas("gui").b("btnPass2"));
            checkImage2.b(400f, 400f, 160f, 90f);

            cellActor = passTable.d(checkImage1);
            cellActor.h(140f);
            cellActor.a(80f);
            cellActor.c(2f);
            cellActor.e(25f);

            cellActor = passTable.d(checkImage2);
            cellActor.h(140f);
            cellActor.a(80f);
            cellActor.c(2f);
            cellActor.i();

            c.a.a.z.a.b_2 lineView = new c.a.a.z.a.k.f(UiHelper.getAtlas("gui").b("lineReward"));
            lineView.b(25f, 505f, 550f, 12f);
            passTable.b(lineView);

            c.a.a.z.a.k.i freeRewardTitleLb = new c.a.a.z.a.k.i(UiHelper.getText("other.pass.free"), UiHelper.getLabelStyle());
            freeRewardTitleLb.e(1);

            c.a.a.z.a.k.i adRewardTitleLb = new c.a.a.z.a.k.i(UiHelper.getText("other.pass.ads"), UiHelper.getLabelStyle());
            adRewardTitleLb.e(1);

            cellActor = passTable.d(freeRewardTitleLb);
            cellActor.h(140f);
            cellActor.a(15f);
            cellActor.e(25f);

            cellActor = passTable.d(adRewardTitleLb);
            cellActor.h(140f);
            cellActor.a(15f);
            cellActor.i();

            // 스컬 아이콘과 누적 처치 수
            c.a.a.z.a.b_2 skullImage = new c.a.a.z.a.k.f(UiHelper.getAtlas("icon").b("common_item_skull"));
            skullImage.b(passTable.F() / 2 - 18, 575f);

            // totalKillLabel starts empty; refresh fills it from QD3 once passScroll exists.
            totalKillLabel = new c.a.a.z.a.k.i("", UiHelper.getNumberLabelStyle());
            totalKillLabel.b(passTable.F() / 2 - 20, skullImage.H() - 25, 40f, 20f);
            totalKillLabel.e(1);

            passTable.b(skullImage);
            passTable.b(totalKillLabel);

            c.a.a.z.a.k.q passContentRow = new c.a.a.z.a.k.q();
            passContentRow.k0();
            passContent = passContentRow;

            // Creating passScroll here is what lets refresh run its pass section.
            passScroll = new c.a.a.z.a.k.l(passContent, new c.a.a.z.a.k.l.d());
            passScroll.e(false);
            passScroll.b(0f, 0f, 600f, 480f);

            passTable.b(passScroll);

            // pass1의 배경
            passPrimaryStyle = new c.a.a.z.a.k.g.a_2();
            passPrimaryStyle.a = new c.a.a.z.a.l.m(UiHelper.getAtlas("gui").b("pass_reward_bg_normal"));
            passPrimaryStyle.e = new c.a.a.z.a.l.m(UiHelper.getAtlas("gui").b("pass_reward_bg_dim"));


            // pass2의 배경
            passSecondaryStyle = new c.a.a.z.a.k.g.a_2();
            passSecondaryStyle.a = new c.a.a.z.a.l.m(UiHelper.getAtlas("gui").b("pass_reward_bg_yellow"));
            passSecondaryStyle.e = new c.a.a.z.a.l.m(UiHelper.getAtlas("gui").b("pass_reward_bg_dim"));


            rootPanel.b(passTable);
        }

        // k() runs on passContent before buildPassRewards adds the rows again; passNumImages slots
        // are overwritten as the rows are rebuilt.
        passContent.k();
        if (questDailyArray != null && questDailyArray.d > 1) {
            buildPassRewards();
        }
    }

    /**
     * Called by a(delta) every 0.15 seconds while a reward button is held. Each call tries one
     * claim of pendingQuestId through GameState, updates the affected rows and badges directly,
     * adds gems and saves. Any exception is printed and the hold continues.
     */
    public void claimReward() {
        // With no pending quest the hold ends at once, so later frames do not call this again.
        if (pendingQuestId.equals("")) {
            holdingReward = false;
            return;
        }

        // The button is looked up through rootPanel, so the same lookup finds daily and quest tab
        // buttons. When n0() is true on it, the hold ends without a claim.
        c.a.a.z.a.k.h rewardButton = (c.a.a.z.a.k.h) rootPanel.b("rewardBtn_" + pendingQuestId);
        if (rewardButton != null) {
            if (rewardButton.n0()) {
                holdingReward = false;
                return;
            }
        }

        // Copied so the rest of the claim uses one id even if a new touch changes pendingQuestId.
        String questId = pendingQuestId;

        try {
            int rewardGemCount = 0;
            // Non-daily quests need a positive getRewardAmount before claiming; at zero or below
            // the method returns and the hold continues until release. That amount is what the
            // player receives for these quests.
            if (!questId.startsWith("QD")) {
                rewardGemCount = GameState.getInstance().getRewardAmount(questId);
                if (rewardGemCount <= 0) return;
            }

            // If claimQuest fails, the else branch only gives the button g(true) and adds nothing.
            if (GameState.getInstance().claimQuest(questId)) {
                float[] questData = GameState.getInstance().getQuest(questId);
                // Slot 4 is read after claimQuest, so it is the value GameState holds once the
                // claim is recorded.
                int addGemCount = (int) questData[4];

                if (questId.startsWith("QD")) {
                    // Claiming any daily quest except QD0 adds 1 to QD0's progress. The QD0 bar
                    // and button are then updated directly, so the change is visible without
                    // waiting for refresh.
                    if (!questId.equals("QD0")) {
                        GameState.getInstance().addQuestProgress("QD0", 1f);

                        float[] questD0Data = GameState.getInstance().getQuest("QD0");

                        // QD0의 바gauge update
                        ProgressDialog barActorD0 = (ProgressDialog) dailyTable.b("barActor_QD0");
                        if (barActorD0 != null) {
                            barActorD0.setProgress(questD0Data[1], questD0Data[2]);
                        }

                        // QD의 보상버튼 update
                        c.a.a.z.a.k.h rewardBtnD0 = (c.a.a.z.a.k.h) dailyTable.b("rewardBtn_QD0");
                        if (rewardBtnD0 != null) {
                            // 퀘스트준비완료
                            if (GameState.getInstance().isRewardReady("QD0", "D")) {
                                rewardBtnD0.g(false);
                            }

                            // 받을 보상이 없는 상태
                            else {
                                rewardBtnD0.g(true);
                            }
                        }
                    }

                    // 이미 보상을 다 받은 상태
                    if (GameState.getInstance().isCompleted(questId)) {
                        c.a.a.z.a.k.f questImage;
                        if (questId.startsWith("QD")) {
                            questImage = (c.a.a.z.a.k.f) dailyTable.b("rewardImg_" + questId);
                        } else {
                            questImage = (c.a.a.z.a.k.f) dailyScroll.b("rewardImg_" + questId);
                        }

                        if (questImage != null) {
                            questImage.a(new c.a.a.z.a.l.m(UiHelper.getAtlas("icon").b("mission_tab_icon_2_focus")));
                            questImage.b(15f, 21f, 40f, 48f);
                        }
                    }
                    // 퀘스트 탭의 알림
                    com.badlogic.gdx.utils.a_2 questDailyArray = GameState.getInstance().getDailyQuestIds();
                    boolean hasDailyReward = false;

                    for (int i = 0; i < questDailyArray.d; i++) {
                        String questDailyKey = (String) questDailyArray.get(i);

                        if (questDailyKey.length() > 0) {
                            if (GameState.getInstance().isRewardReady(questDailyKey, "D")) {
                                hasDailyReward = true;
                                break;
                            }
                        }
                    }

                    if (hasDailyReward) {
                        if (tab1Alert != null)
                            tab1Alert.b(true);
                    } else {
                        if (tab1Alert != null)
                            tab1Alert.b(false);
                    }

                    // Daily quests pay the post-claim slot 4 value rather than a getRewardAmount
                    // result.
                    rewardGemCount = addGemCount;
                }


                // 일일퀘스트가 아닐경우
                else {
                    // 진행 바 갱신
                    float progress = questData[1];
                    float goal = questData[2];
                    float phase = questData[3];

                    // questScroll exists here because quest tab buttons are only created inside
                    // it.
                    ProgressDialog dailyProgressBar = (ProgressDialog) questScroll.b("barActor_" + questId);
                    if (dailyProgressBar != null) {
                        dailyProgressBar.setProgressRange(progress, phase, goal);

                        if (questId.equals("QB98")) {
                            // 분 단위로 표시
                            dailyProgressBar.setLabelText((int) (progress / 60) + "m / " + (int) (goal / 60) + "m");
                        }
                    }

                    // 숫자버튼 변경
                    rewardButton.a((CharSequence) Integer.toString((int) addGemCount));

                    boolean hasQuestReward = false;
                    // The tab2 badge stays on while any quest tab id is still ready and goes off
                    // once none is.
                    for (int k = 0; k < questIds.length; k++) {
                        String questb_key = questIds[k];
                        // 준비완료된 퀘스트가 있을경우
                        if (GameState.getInstance().isRewardReady(questb_key, "B")) {
                            hasQuestReward = true;
                            break;
                        }
                    }

                    if (hasQuestReward) {
                        //quest 탭의 알림표시
                        if (tab2Alert != null)
                            tab2Alert.b(true);
                    } else {
                        if (tab2Alert != null)
                            tab2Alert.b(false);
                    }
                }

                // The claimed button gets g(true) straight away; the next refresh gives it
                // g(false) again if GameState reports another reward ready.
                if (rewardButton != null) {
                    rewardButton.g(true);
                }

                // Gems are added first and saveProgress runs after, so the saved state includes
                // the claim that claimQuest recorded above.
                GameDataStore.getInstance().changeGem(true, rewardGemCount);
                GameState.getInstance().saveProgress();

                UiHelper.showRewardMessage(C(), UiHelper.getText("other.reward.quest"), "gem", Integer.toString((int) rewardGemCount));

                SoundManager.getInstance().play("btnClick1");
            } else {
                if (rewardButton != null) {
                    rewardButton.g(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one row per pass step to passContent. Each row has a vertical kill bar, an optional
     * free reward button (QD3), an optional ad reward button (QD3ADS), a row-number image and
     * label, and the kill target. Buttons for locked rows get g(true), and refresh's unlock step
     * later calls g(false) on them.
     */
    public void buildPassRewards() {
        float[] questD3DataArray = GameState.getInstance().getQuest("QD3");

        // QD3 slot 0 is read as the step reached and slot 1 as the kill count; buildPassRewards
        // and refresh both read kills from slot 1.
        float currentStep = questD3DataArray[0];

        // 실제 killcnt
        float killCount = questD3DataArray[1];

        float[] questD3AdsDataArray = GameState.getInstance().getQuest("QD3ADS");

        float freeRewardStep = questD3AdsDataArray[0];

        // One comma-separated flag per pass row, indexed by row index. The value is split once
        // here and read per row below.
        String[] adReward = GameDataStore.getInstance().getCachedValue("questMonsterReward").split(",");
        for (int rowIndex = 0; rowIndex < GameState.getInstance().killSteps.length - 1; rowIndex++) {


            int maxKillValue = GameState.getInstance().killSteps[(rowIndex + 1)];
            int minKillValue = GameState.getInstance().killSteps[rowIndex];

            // 받았는지 받지않았는지 체크용
            String adRewardYN = adReward[rowIndex];
            // Only the exact string "Y" counts as taken; any other value leaves the ad button in
            // place.
            boolean isAdReward = adRewardYN.equals("Y") ? true : false;

            // 현재까지 진행한 %
            float currentKillPer = killCount >= maxKillValue ? 100 : killCount < minKillValue ? 0 : (((killCount - minKillValue) * 100f) / (maxKillValue - minKillValue));

            // 실제 길이 비율
            float currentKillSize = (currentKillPer * progressBarHeight) / 100;

            boolean isPassUnlocked = currentKillPer >= 100 ? true : false;

            c.a.a.z.a.k.q scrollContentRow = new c.a.a.z.a.k.q();

            c.a.a.z.a.b_2 backgroundImg = new c.a.a.z.a.k.f(UiHelper.getAtlas("icon").b("pass_prg_bg"));
            backgroundImg.b(290f, 0f, 20f, progressBarHeight);
            scrollContentRow.b(backgroundImg);

            c.a.a.z.a.b_2 progressBarImg = new c.a.a.z.a.k.f(UiHelper.getAtlas("icon").b("pass_prg_bar"));
            progressBarImg.a("proBar_" + (rowIndex + 1));
            // Same scaling as refresh: a row at 50 percent has size 70, placed at
            // progressBarHeight - 70 = 70.
            progressBarImg.b(290f, progressBarHeight - currentKillSize, 20f, currentKillSize);
            scrollContentRow.b(progressBarImg);


            UiHelper.log("monsterKillLimit=>" + GameState.getInstance().killSteps[(rowIndex + 1)]);
            UiHelper.log("per=>" + currentKillPer);
            UiHelper.log("sizePer=>" + currentKillSize);


            c.a.a.z.a.k.g passReward1Button = null;
            // pass1 보상
            if ((rowIndex + 1) >= currentStep) {
                passReward1Button = new c.a.a.z.a.k.g(passPrimaryStyle);
                passReward1Button.a("pass1Btn_" + (rowIndex + 1));
                passReward1Button.b(85f, 15f, 140f, 110f);
                scrollContentRow.b(passReward1Button);

                c.a.a.z.a.b_2 passRewardIconImg = new c.a.a.z.a.k.f(UiHelper.getAtlas("icon").b("gem"));
                passRewardIconImg.b(passReward1Button.F() / 2 - 19, passReward1Button.s() / 2 - 19);
                passReward1Button.b(passRewardIconImg);

                // The label text "20" matches the 20 gems that claimPassReward grants for QD3.
                c.a.a.z.a.k.i passRewardCountLb = new c.a.a.z.a.k.i("20", UiHelper.getNumberLabelStyle());
                passRewardCountLb.b(passReward1Button.F() / 2 - 20, passRewardIconImg.H() - 22, 40f, 20f);
                passRewardCountLb.e(1);
                passReward1Button.b(passRewardCountLb);
            }

            c.a.a.z.a.k.g passReward2Button = null;
            // pass2 보상 광고여부에 따라 유무를 찾는다
            if (!isAdReward) {

                passReward2Button = new c.a.a.z.a.k.g(passSecondaryStyle);
                passReward2Button.a("pass2Btn_" + (rowIndex + 1));
                passReward2Button.b(375f, 15f, 140f, 110f);
                scrollContentRow.b(passReward2Button);

                // pass2 보상 - ad icon
                c.a.a.z.a.b_2 ironRewardAdIconImg = new c.a.a.z.a.k.f(UiHelper.getAtlas("icon").b("common_ads"));
                ironRewardAdIconImg.b(passReward2Button.F() / 2 - 25, passReward2Button.s() - 25, 50f, 50f);
                passReward2Button.b(ironRewardAdIconImg);

                // pass2 보상 - icon
                c.a.a.z.a.b_2 ironRewardIconImg = new c.a.a.z.a.k.f(UiHelper.getAtlas("icon").b(rewardTypes[rowIndex]));
                ironRewardIconImg.b(passReward2Button.F() / 2 - 19, passReward2Button.s() / 2 - 19);
                passReward2Button.b(ironRewardIconImg);

                // pass2 보상 - count
                c.a.a.z.a.k.i ironRewardCountLb = new c.a.a.z.a.k.i(rewardAmounts[rowIndex], UiHelper.getNumberLabelStyle());
                ironRewardCountLb.b(passReward2Button.F() / 2 - 20, ironRewardIconImg.H() - 22, 40f, 20f);
                ironRewardCountLb.e(1);
                passReward2Button.b(ironRewardCountLb);
            }


            //pass img
            String passNumImageResourceName = isPassUnlocked ? "pass_num_bg" : "pass_num_lock";


            // 잠금이 풀리지않았다면;
            if (!isPassUnlocked) {
                if (passReward1Button != null) {
                    passReward1Button.g(true);
                }

                if (passReward2Button != null) {
                    passReward2Button.g(true);
                }
            }


            // These images are replaced on each call, so refresh always works with the images of
            // the latest rebuild.
            passNumImages[rowIndex] = new c.a.a.z.a.k.f(UiHelper.getAtlas("icon").b(passNumImageResourceName));
            // The actor name doubles as the lock state. refresh compares it with "pass_num_lock" to
            // decide whether the unlock swap is still pending.
            passNumImages[rowIndex].a(passNumImageResourceName);
            passNumImages[rowIndex].b(275f, 40f, 50f, 50f);
            scrollContentRow.b(passNumImages[rowIndex]);

            // pass num
            c.a.a.z.a.k.i passRewardNumLb = new c.a.a.z.a.k.i(Integer.toString(rowIndex + 1), UiHelper.getNumberLabelStyle());
            passRewardNumLb.a("numLb_" + (rowIndex + 1));
            // The number label copies the image's position and is given b(false) while the row is
            // locked. The unlock step in refresh calls b(true) on it when the image is swapped.
            passRewardNumLb.b(passNumImages[rowIndex].G(), passNumImages[rowIndex].H(), 50f, 50f);
            passRewardNumLb.e(1);
            passRewardNumLb.a(c.a.a.w.b_2.z);

            if (!isPassUnlocked) {
                passRewardNumLb.b(false);
            }

            scrollContentRow.b(passRewardNumLb);

            // pass kill count
            String passRewardKillInfo = String.format(Locale.KOREA, "%,d", GameState.getInstance().killSteps[(rowIndex + 1)]) + " KILL";
            c.a.a.z.a.k.i passRewardKillInfoLb = new c.a.a.z.a.k.i(passRewardKillInfo, UiHelper.getNumberLabelStyle());
            passRewardKillInfoLb.b(passNumImages[rowIndex].G(), passNumImages[rowIndex].H() + passNumImages[rowIndex].s() + 4, 50f, 20f);
            passRewardKillInfoLb.e(1);
            scrollContentRow.b(passRewardKillInfoLb);

            if (passReward1Button != null) {
                passReward1Button.b(new c.a.a.z.a.l.c_2() {
                    @Override
                    public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                        c.a.a.z.a.k.g button = (c.a.a.z.a.k.g) actor;
                        // The row number is parsed back from the button name, so "pass1Btn_3"
                        // claims row 3 under QD3.
                        int rowNumber = Integer.parseInt(button.u().replace("pass1Btn_", ""));

                        claimPassReward(button, "QD3", rowNumber);

                    }
                });
            }


            if (passReward2Button != null) {
                passReward2Button.b(new c.a.a.z.a.l.c_2() {
                    @Override
                    public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                        c.a.a.z.a.k.g button = (c.a.a.z.a.k.g) actor;
                        // Nothing happens unless both gameCamera and gameView are set.
                        if (UiHelper.gameCamera != null && UiHelper.gameView != null) {
                            int rowNumber = Integer.parseInt(button.u().replace("pass2Btn_", ""));

                            // 방어전 횟수가 8회 이상이면 keyD 보상 제한
                            if (rewardTypes[rowNumber - 1].equals("keyD")) {
                                // 해당 횟수를 넘었으면, 아래 메세지처리 + 광고보기 일시 중지
                                if (Integer.parseInt(GameDataStore.getInstance().getCachedValue("defenceBattleCnt")) >= 8) {
                                    String error_message = UiHelper.getText("error.defence.max");

                                    UiHelper.showToast(QuestRewardPopup.this.C(), error_message, 1.5f);
                                    SoundManager.getInstance().play("btnError");
                                    return;
                                }
                            }

                            // The listener is assigned before either branch below runs. onComplete
                            // parses the row from the button name again and claims it under
                            // QD3ADS; onFailure does nothing, so a failed ad grants nothing.
                            UiHelper.gameView.listener = new AdCallback() {
                                @Override
                                public void onComplete(String message) {
                                    int rowNumber = Integer.parseInt(button.u().replace("pass2Btn_", ""));

                                    claimPassReward(button, "QD3ADS", rowNumber);
                                }

                                @Override
                                public void onFailure(String message) {
                                }
                            };

                            // 광고 제거 상태면 광고 없이 바로 보상
                            if (GameDataStore.getInstance().hasShopPack1())
                                UiHelper.gameView.listener.info("");
                            else {
                                UiHelper.gameCamera.showRewardedAd();
                            }

                        }
                    }
                });
            }

            // The cell height equals progressBarHeight, so each row is exactly as tall as a full
            // kill bar.
            c.a.a.z.a.k.c_2 cellActor = passContent.d(scrollContentRow);
            cellActor.h(600f);
            cellActor.a((float) progressBarHeight);
            cellActor.i();

        }

    }

    /**
     * Grants one pass reward for a 1-based row number (the parameter named rowIndex holds that
     * number). QD3 grants 20 gems through claimQuest when the row's step conditions hold. QD3ADS
     * flips the row's questMonsterReward flag from N to Y and grants that row's rewardTypes and
     * rewardAmounts entry. Both paths show a RewardDialog, play the click sound and call M() on
     * the button.
     */
    public void claimPassReward(c.a.a.z.a.k.g button, String questId, int rowIndex) {
        float[] questPassDataArray = GameState.getInstance().getQuest(questId);
        if (questId.equals("QD3")) {
            float currentStep = questPassDataArray[1];

            float killCount = questPassDataArray[3];
            // 보상이 있는 구간
            int monsterKillLimit = GameState.getInstance().killSteps[(rowIndex)];

            int previousMonsterKillLimit = GameState.getInstance().killSteps[(rowIndex - 1)];

            // When currentStep is below the limit, the method returns with no dialog and no
            // reward.
            if (currentStep >= monsterKillLimit) {
                // Below the previous limit, only the error.before.reward dialog is shown and
                // claimQuest is not called.
                if (killCount < previousMonsterKillLimit) {
                    RewardDialog dialog = UiHelper.createRewardDialog();
                    dialog.setMessage(UiHelper.getText("error.before.reward"));
                    C().a(dialog);
                } else {
                    try {
                        if (GameState.getInstance().claimQuest(questId)) {
                            String addRewardType = "gem";
                            // The free pass reward is a fixed 20 gems whatever the row.
                            int addRewardCount = 20;

                            UiHelper.addReward(addRewardType, addRewardCount);

                            RewardDialog dialog = UiHelper.createRewardDialog();
                            dialog.setReward(UiHelper.getText("other.reward.quest"), addRewardType, String.valueOf(addRewardCount));
                            C().a(dialog);
                            SoundManager.getInstance().play("btnClick1");

                            // The tab3 badge is recomputed from QD3 after the claim.
                            if (GameState.getInstance().isRewardReady("QD3", "D")) {
                                if (tab3Alert != null)
                                    tab3Alert.b(true);
                            } else {
                                if (tab3Alert != null)
                                    tab3Alert.b(false);
                            }


                            button.M();


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } else if (questId.equals("QD3ADS")) {
            try {
                {
                    String[] adReward = GameDataStore.getInstance().getCachedValue("questMonsterReward").split(",");
                    if (adReward != null) {
                        // Only a flag still equal to "N" is claimed, so a repeat callback for a
                        // row already marked "Y" grants nothing.
                        if (adReward[rowIndex - 1].equals("N")) {
                            adReward[rowIndex - 1] = "Y";
                            // The flags are joined back with commas and no trailing comma; for
                            // example claiming row 2 of "Y,N,N" stores "Y,Y,N".
                            StringBuilder joinedFlags = new StringBuilder();
                            for (int i = 0; i < adReward.length; i++) {
                                if (i == 0) {
                                    joinedFlags.append(adReward[i]);
                                } else {
                                    joinedFlags.append(",");
                                    joinedFlags.append(adReward[i]);
                                }

                            }

                            // The updated flags are stored with updateMaster before the reward is
                            // added, and buildPassRewards reads this value to decide whether the
                            // ad button is built.
                            GameDataStore.getInstance().updateMaster("questMonsterReward", joinedFlags.toString());


                            String addRewardType = rewardTypes[rowIndex - 1];
                            String addRewardCount = rewardAmounts[rowIndex - 1];


                            UiHelper.addReward(addRewardType, Integer.parseInt(addRewardCount));

                            RewardDialog dialog = UiHelper.createRewardDialog();
                            dialog.setReward(UiHelper.getText("other.reward.quest"), addRewardType, String.valueOf(addRewardCount));
                            C().a(dialog);
                            SoundManager.getInstance().play("btnClick1");

                            // Each ad pass claim also adds 1 to the progress of quest QD99.
                            GameState.getInstance().addQuestProgress("QD99", 1.0f);


                            button.M();

                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    // 5초마다 새로고침하고, 보상 버튼을 누르고 있으면 0.15초마다 보상을 받는다
    @Override
    public void a(float delta) {
        super.a(delta);


        // 데이터 새로고침
        refreshTimer += delta;
        // The timer is reset to 0 rather than reduced by 5, so a long frame does not trigger extra
        // refreshes.
        if (refreshTimer >= 5f) {
            refreshTimer = 0f;

            // 5초마다 새로고침해주기
            refresh();
        }


        // 보상처리
        if (holdingReward) {
            holdTimer += delta;

            if (holdTimer >= 0.15f) {
                // Reset before claimReward so the next claim needs another 0.15 seconds of hold,
                // even if this claim throws or returns early.
                holdTimer = 0f;

                claimReward();
            }

        }

    }
}
