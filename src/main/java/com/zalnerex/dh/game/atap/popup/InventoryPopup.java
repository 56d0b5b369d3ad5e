package com.zalnerex.dh.game.atap.popup;

import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;

import java.util.LinkedHashMap;

/**
 * 아이템 인벤토리 팝업 다이얼로그.
 *
 * <p>보유한 아이템 상자(itemBox1~5)를 그리드 형태로 표시하며,
 * 각 상자 슬롯 클릭 시 상세 정보를 보여주는 {@link ItemBoxDialog}를 열 수 있다.
 * {@link GameState}의 아이템 데이터로 상자 개수를 읽는다.
 *
 * <p>주요 기능:
 * <ul>
 *   <li>itemBox1~5 상자 종류별 슬롯 표시 (상자가 0개인 종류는 숨김)</li>
 *   <li>상자 보유 수량 갱신 ({@link #refresh()})</li>
 *   <li>상자 클릭 시 {@link ItemBoxDialog} 표시</li>
 * </ul>
 */
public class InventoryPopup extends BasePopup {

    /** 표시할 아이템 상자 종류 배열. */
    final String[] itemBoxKeys = new String[]{"itemBox1", "itemBox2", "itemBox3", "itemBox4", "itemBox5"};
    /** 상자 클릭 시 표시되는 상세 정보/상호작용 다이얼로그. */
    public ItemBoxDialog itemDetail;
    /** 상자 종류 ID -> 슬롯 UI 매핑. {@link #removeBox}로 개별 슬롯 제거 가능. */
    public LinkedHashMap<String, c.a.a.z.a.k.q> boxTables = new LinkedHashMap<>();
    /** 메인 패널 테이블. 배경 이미지와 타이틀을 담는 컨테이너. */
    c.a.a.z.a.k.q panel;
    /** 상자 그리드 테이블. */
    c.a.a.z.a.k.q boxTable;

    /**
     * 생성자.
     *
     * @param title 다이얼로그 타이틀
     * @param skin 다이얼로그 스타일
     */
    public InventoryPopup(String title, c.a.a.z.a.k.z.d skin) {
        super(title, skin);

        panel = new c.a.a.z.a.k.q();

        panel.a(new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("gui").b("popupBg")));
        panel.b(0, 80, 560, 540);

        c.a.a.z.a.k.f topBackground = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("gui").b("topBg2"));
        topBackground.b(panel.F() / 2f - 180f, 495, 360, 70);
        panel.b(topBackground);

        c.a.a.z.a.k.i headerLabel = new c.a.a.z.a.k.i(UiHelper.translate("other.inventory"), UiHelper.getCheckStyle());
        headerLabel.b(topBackground.G(), topBackground.H(), topBackground.F(), 70);
        headerLabel.e(1);
        panel.b(headerLabel);

        c.a.a.z.a.k.f lineImg = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("gui").b("line2"));
        lineImg.b(panel.F() / 2f - 220f, 450, 440, 8);
        panel.b(lineImg);

        boxTable = new c.a.a.z.a.k.q();
        boxTable.k0();
        boxTable.i0();
        boxTable.b(30, 40, 500, 380);

        // Counts only slots actually shown, starting at 1. Boxes with no stock leave no gap, and
        // the fourth shown slot takes the first branch below.
        int itemIndex = 1;

        // ── 보유 아이템 슬롯 구성 ─────────────────────────────────────
        for(int boxIdx = 0; boxIdx < itemBoxKeys.length; boxIdx++) {
            String boxKey = itemBoxKeys[boxIdx];
            // The order of itemBoxKeys fixes slot order. A null value or a count of zero or less
            // hides that box type.
            String countStr = GameState.getInstance().getItemCount(boxKey);
            int boxCount;

            if(countStr != null && (boxCount = UiHelper.parseInt(countStr)) > 0) {
                c.a.a.z.a.k.q slot = createBoxSlot(boxKey, boxCount);
                // 4개 단위로 줄바꿈
                if(itemIndex % 4 == 0) {
                    c.a.a.z.a.k.c_2 cell = boxTable.d(slot);
                    cell.h(120f);
                    cell.a(120f);
                    cell.c(5f);
                    cell.i();
                }
                else {
                    c.a.a.z.a.k.c_2 cell = boxTable.d(slot);
                    cell.h(120f);
                    cell.a(120f);
                    cell.e(5f);
                    cell.c(5f);
                }

                // The map keeps each slot so refresh can reuse it and update its count label
                // instead of building a new one.
                boxTables.put(boxKey, slot);
                itemIndex++;
            }
        }

        panel.b(boxTable);
        m0().b(panel);

        // ── 도움말 ─────────────────────────────────────────────────────
        String helpText = UiHelper.translate("other.inventory.help");
        c.a.a.z.a.k.i helpLabel = new c.a.a.z.a.k.i(helpText, UiHelper.getCheckStyle());
        helpLabel.b(panel.F() / 2f - 200f, 40, 400, 20);
        helpLabel.e(1);
        helpLabel.a(c.a.a.w.b_2.C);
        if (!GameDataStore.getInstance().getLanguage().equals("ko")) {
            helpLabel.h(0.9f);
        }
        m0().b(helpLabel);

        b(createCloseButton(510, 590));
    }

    /** 아이템 상자 정보 슬롯 생성. 이미지와 개수 레이블을 포함하고 클릭 이벤트 설정. */
    public c.a.a.z.a.k.q createBoxSlot(String boxKey, int count) {
        c.a.a.z.a.k.q boxTbl = new c.a.a.z.a.k.q();
        // These names are looked up later. refresh finds the count label by "itemCntLb_" + boxKey,
        // so the prefixes must match.
        boxTbl.a("boxTblInfo_" + boxKey);
        boxTbl.a(new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("icon").b(UiHelper.getRewardFrameName(boxKey))));
        boxTbl.b(0, 0, 120, 120);

        c.a.a.z.a.k.f boxImage = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b(boxKey));
        boxImage.a("itemImg_" + boxKey);
        boxImage.b(25, 25, 70, 70);
        boxTbl.b(boxImage);

        c.a.a.z.a.k.i countLabel = new c.a.a.z.a.k.i("X " + count, UiHelper.getInfoStyle());
        countLabel.a("itemCntLb_" + boxKey);
        countLabel.a(c.a.a.z.a.i.disabled);
        countLabel.b(67, 15, 40, 20);
        countLabel.e(16);
        boxTbl.b(countLabel);

        // 상자 클릭 시 아이템 상세 다이얼로그 표시
        boxImage.b(new c.a.a.z.a.l.d() {
            @Override
            public void b(c.a.a.z.a.f event, float x, float y) {
                try {
                    // 최초 호출 시 다이얼로그 생성
                    if(itemDetail == null) {
                        // One ItemBoxDialog is created on the first click and shared by every
                        // slot. Each later click only changes its box key.
                        c.a.a.z.a.k.z.d dialogStyle = new c.a.a.z.a.k.z.d();
                        dialogStyle.b = GameAssets.manager.a(GameAssets.FONT_KO1, com.badlogic.gdx.graphics.g2d.c_2.class);
                        dialogStyle.d = UiHelper.getDimBackground();
                        itemDetail = new ItemBoxDialog("", dialogStyle, InventoryPopup.this);
                    }
                    // 선택된 상자 타입으로 상세 정보 갱신
                    itemDetail.setBoxKey(boxKey);
                    itemDetail.a(InventoryPopup.this.C(), null);
                    // The 500×400 area is centred: half the design width minus 250 and half the
                    // design height minus 200.
                    itemDetail.b(GameAssets.designWidth / 2 - 250, GameAssets.designHeight / 2 - 200, 500, 400);
                } catch(Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        return boxTbl;
    }

    /** 상자 개수가 0이 되었을 때 슬롯을 맵에서 제거. 실제 테이블에서의 제거는 {@link #refresh()} 갱신 시. */
    public void removeBox(String boxKey) {
        // Only the map entry goes. The next refresh builds a fresh slot if that box's count is
        // positive again; at zero the box is left out of the grid anyway.
        if(boxTables != null) {
            boxTables.remove(boxKey);
        }
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void refresh() {
        // ── 상자 개수 갱신 및 슬롯 다시 렌더링 ─────────────────────────────
        // 현재 보유 상자 개수를 읽어서 기존 슬롯을 갱신하거나 새 슬롯 추가
        try {
            // The grid is rebuilt from scratch on every hide, so row breaks follow the current set
            // of stocked boxes. Existing slot objects are re-added rather than recreated.
            boxTable.k();

            int slotIndex = 1;

            for(int keyIdx = 0; keyIdx < itemBoxKeys.length; keyIdx++) {
                String boxKey = itemBoxKeys[keyIdx];
                String countStr = GameState.getInstance().getItemCount(boxKey);
                int boxCount;

                if(countStr != null && (boxCount = UiHelper.parseInt(countStr)) > 0) {
                    c.a.a.z.a.k.q slot;
                    // 이미 슬롯이 있으면 개수 레이블만 갱신
                    if((slot = boxTables.get(boxKey)) == null) {
                        // A box type with no slot yet gets a new one, for example stock that went
                        // from zero to positive after construction.
                        slot = createBoxSlot(boxKey, boxCount);
                    }
                    else {
                        String labelName = "itemCntLb_" + boxKey;
                        // The lookup name must match the one set in createBoxSlot. If no label is
                        // found, the old count stays.
                        c.a.a.z.a.k.i countLabel = (c.a.a.z.a.k.i) slot.b(labelName);
                        if(countLabel != null) {
                            countLabel.a((CharSequence)("X " + boxCount));
                        }
                    }

                    // 4개 단위로 줄바꿈
                    if(slotIndex % 4 == 0) {
                        c.a.a.z.a.k.c_2 cell = boxTable.d(slot);
                        cell.h(120f);
                        cell.a(120f);
                        cell.c(5f);
                        cell.i();
                    }
                    else {
                        c.a.a.z.a.k.c_2 cell = boxTable.d(slot);
                        cell.h(120f);
                        cell.a(120f);
                        cell.e(5f);
                        cell.c(5f);
                    }

                    // Boxes whose count fell to zero are not re-added to the grid. They keep their
                    // map entry unless removeBox was called.
                    boxTables.put(boxKey, slot);
                    slotIndex++;
                }
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
}
