/*
 * Builds a popup with up to three sections, all drawn into popupTable: a list of dated reward
 * entries read from UiHelper.dataMap, a seven-day attendance grid, and three limited-time shop
 * cards. The constructor creates only the first section button (mailBtn). Each time the popup
 * opens, onShow reads persisted values to decide whether to add the week and event buttons. Each
 * section's content is built lazily, once, by loadMailList, loadWeekList or loadEventList. The
 * shared clickListener passes every section button's m0() result to that section's content, so a
 * new button must get that listener and join buttonGroup. Progress is kept in GameDataStore
 * ("weekReward", "eventPackTime", purchases) and GameState ("post_" keys), and a(float) refreshes
 * the two countdown labels from the frame delta.
 */
package com.zalnerex.dh.game.atap.popup;

import c.a.a.w.b_2;
import c.a.a.z.a.k.c_2;
import c.a.a.z.a.k.f;
import c.a.a.z.a.k.h;
import c.a.a.z.a.k.i;
import c.a.a.z.a.k.l;
import c.a.a.z.a.k.q;
import c.a.a.z.a.l.m;
import com.badlogic.gdx.utils.s0;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.Logger;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.audio.SoundManager;
import com.zalnerex.dh.game.atap.hud.RewardDialog;

import java.util.Locale;

/**
 * Keeps the section buttons and their lazily built contents in fields, so later calls can test
 * them for null and reuse them instead of rebuilding.
 */
public class EventPopup extends BasePopup {
	/**
	 * Attendance rewards by claim index: index n is granted when n days have already been claimed.
	 * The first claim gives 200 gem; the seventh gives 1 itemBox4 plus a separate 500 gem. Both
	 * arrays must keep the same length, since the grid loops over weekItemNames and the claim
	 * reads both by the same index.
	 */
	String[] weekItemNames = {"gem", "keyL", "gem", "keyT", "gem", "shopBoxKey", "itemBox4"};
	int[] weekItemCounts = {200, 5, 300, 5, 400, 20, 1};
	/**
	 * Parallel arrays read with the same card index in loadEventList (key, buy-label key,
	 * displayed price), so they must stay equal in length.
	 */
	String[] shopEventKeys = {"shopevent1", "shopevent2", "shopevent3"};
	String[] shopBuyLabels = {"other.shop.buy1", "other.shop.buy3", "other.shop.buy4"};
	String[] shopPrices = {"1", "5", "10"};

	c.a.a.z.a.k.b_2<h> buttonGroup;
	h.a_2 btnStyle;
	h mailBtn, weekBtn, eventBtn;
	q popupTable, mailTable, weekGroup;
	l mailScroll, eventScroll;
	c.a.a.z.a.l.c_2 clickListener;
	i refreshLabel, timeLabel;
	f redDot, refreshBtn, timeIcon;

	h weekRewardBtn;
	/**
	 * Set only by onShow, and cleared by onShow or by a(float) once the three-day window has
	 * passed. While it is false, clickListener and a(float) ignore the event section.
	 */
	boolean eventActive = false;
	/**
	 * Start of the event window, in the same units as s0.a(). The window ends 259200 seconds after
	 * it.
	 */
	long eventPackTime = 0;
	/**
	 * Number of attendance days already claimed, parsed from the stored "weekReward" value of the
	 * form day:time; weekLastTime holds the second half.
	 */
	int weekDay = 0;
	long weekLastTime = 0;
	/**
	 * Seconds accumulated from delta; a countdown label is refreshed when its timer reaches 1.
	 * Setting a timer to 1 makes the refresh happen on the next frame.
	 */
	private float weekTimer = 0, eventTimer = 0;


	/**
	 * Builds the frame and only the first section button; the other sections wait for onShow.
	 * redDot is an indicator passed in by the caller that updateRedDot switches on or off.
	 */
	public EventPopup(String name,
					  c.a.a.z.a.k.z.d style,
					  f redDot){
		super(name, style);
		this.redDot = redDot;
		popupTable = new q();
		popupTable.a(new m(UiHelper.loadAtlasByName("gui")
									  .b("popupBg")));
		popupTable.b(0, 50, 600, 800);
		m0().b(popupTable);

		b(createCloseButton(550, 800));

		btnStyle = new h.a_2();
		btnStyle.p = GameAssets.assetManager.a(GameAssets.FONT_KO1, com.badlogic.gdx.graphics.g2d.c_2.class);
		btnStyle.b = new m(UiHelper.loadAtlasByName("gui")
										.b("line5"));
		// styleView is the same object as btnStyle, so copying b into f here changes btnStyle for
		// every button later built with it.
		c.a.a.z.a.k.a_2.b_2 styleView = btnStyle;
		styleView.f = styleView.b;

		f line = new f(UiHelper.loadAtlasByName("gui")
									 .b("line"));
		line.b(30, 710, 500, 4);
		popupTable.b(line);

		mailBtn = new h(UiHelper.translate("other.post"), btnStyle);
		mailBtn.b(20, line.H() - 16, 170, 32);
		mailBtn.t0().c(55);

		f fontIcon = new f(UiHelper.loadAtlasByName("icon")
										  .b("btn_icon_mail"));
		// The icon gets x 25 only when the language setting is "ko"; every other language gets 0.
		if(GameDataStore.getInstance()
						.getLanguage()
						.equals("ko")){
			fontIcon.b(25, 25, 40, 40);
		} else {
			fontIcon.b(0, 25, 40, 40);
		}
		mailBtn.b(fontIcon);
		popupTable.b(mailBtn);

		// Shared by every section button. It acts only for an actor whose m0() is true, then hands
		// each existing section the m0() result of its own button. Each section's content
		// therefore follows the state of its button.
		clickListener = new c.a.a.z.a.l.c_2(){
			@Override
			public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor){
				if(!((h) actor)
						.m0())
					return;
				SoundManager.getInstance()
							.playSoundOnce("uiClick1");

				// weekGroup, mailScroll and eventScroll may not exist yet, hence the null checks
				// before each sync.
				if(weekGroup != null)
					weekGroup.b(weekBtn.m0());

				// Selecting this button builds the list on first use; reload false leaves an
				// already built list as it is.
				if(mailBtn != null && mailBtn.m0()){
					loadMailList(false);
				}
				if(mailBtn != null && mailScroll != null){
					mailScroll.b(mailBtn.m0());
					if(refreshBtn != null){
						refreshBtn.b(mailBtn.m0());
					}
					if(refreshLabel != null){
						refreshLabel.b(mailBtn.m0());
					}
				}


				// Event content is synced only while eventActive. Choosing its button builds the
				// cards once and sets eventTimer to 1, so the countdown label is filled on the
				// next frame rather than a second later.
				if(eventActive && eventBtn != null){
					if(eventScroll != null){
						eventScroll.b(eventBtn.m0());
						if(timeIcon != null){
							timeIcon.b(eventBtn.m0());
						}
						if(timeLabel != null){
							timeLabel.b(eventBtn.m0());
						}
					}
					if(eventBtn.m0()){
						loadEventList();
						eventTimer = 1;
					}
				}
			}
		};

		buttonGroup = new c.a.a.z.a.k.b_2<>();
		buttonGroup.b(1);
		buttonGroup.a(1);
		buttonGroup.a(mailBtn);

		mailBtn.b(clickListener);
	}

	/**
	 * Builds the list of dated reward entries from UiHelper.dataMap key "b". The scroll area,
	 * refresh icon and label are created on the first call only. Entries are added on that first
	 * call, or whenever reload is true after mailTable is cleared with k(). A later call with
	 * reload false leaves the list untouched.
	 */
	public void loadMailList(boolean reload){
		boolean reloadMailList = false;
		if(mailScroll == null){
			mailTable = new q();
			mailTable.k0();

			mailScroll = new l(mailTable, new l.d());
			mailScroll.e(false);
			mailScroll.b(20, 40, 560, 615);
			popupTable.b(mailScroll);

			refreshBtn = new f(UiHelper.loadAtlasByName("icon")
											   .b("btn_refresh_n"));
			refreshBtn.b(530, 665, 35, 35);
			popupTable.b(refreshBtn);

			refreshLabel = new i(UiHelper.translate("other.refresh"), UiHelper.getCheckStyle());
			refreshLabel.b(470, refreshBtn.H(), 50, 30);
			refreshLabel.e(16);
			refreshLabel.a(b_2.f);
			popupTable.b(refreshLabel);

			// Refresh shows a loading dialog, fetches "b" on a worker thread, and then closes the
			// dialog. The list is rebuilt only when the response is non-empty; an exception also
			// closes the dialog before the trace is printed.
			refreshBtn.b(new c.a.a.z.a.l.d(){
				@Override
				public void b(c.a.a.z.a.f event, float x, float y){
					LoadingDialog sp = UiHelper.getLoadingDialog();
					sp.setMessage(UiHelper.translate("other.wait"));
					C().a(sp);

					// fetch the mail list off the render thread, then rebuild it on the render thread
					new Thread(new Runnable(){
						@Override
						public void run(){
							try{
								// The response is only checked for length: the rebuild reads
								// UiHelper.dataMap, not this string.
								final String response = UiHelper.gameCamera.fetchData("b");
								c.a.a.i.a.a(new Runnable(){
									@Override
									public void run(){
										UiHelper.getLoadingDialog()
												.close();
										if(response != null && response.length() > 0){
											loadMailList(true);
										}
									}
								});
							} catch(Exception e){
								c.a.a.i.a.a(new Runnable() {
									@Override
									public void run() {
										UiHelper.getLoadingDialog()
												.close();
									}
								});
								e.printStackTrace();
							}
						}
					}).start();
				}
			});


			// A freshly built scroll area is empty, so the first call always fills it.
			reloadMailList = true;
		}

		if(reload){
			if(mailTable != null){
				mailTable.k();
			}
			reloadMailList = true;
		}

		// With no dataMap nothing is listed. A parse failure stops the remaining entries and is
		// only printed; entries already added stay.
		if(UiHelper.dataMap != null && reloadMailList){
			try{
				String json = UiHelper.dataMap.get("b");
				if(json != null && json.length() > 0){
					com.badlogic.gdx.utils.r parser = new com.badlogic.gdx.utils.r();
					// Each element of root is one entry. Its g is used as the id, and it is
					// expected to carry begin and end in yyyyMMdd form plus rewardId and
					// rewardData.
					com.badlogic.gdx.utils.s root = parser.a(json);
					com.badlogic.gdx.utils.s.b_2 iter = root.iterator();
					long now = GameState.getInstance()
										.getCurrentTime();
					while(iter.hasNext()){
						com.badlogic.gdx.utils.s data = iter.next();
						String id = data.g;
						long beginTime = UiHelper.parseCalendar(data.f("begin"), "yyyyMMdd")
																.getTimeInMillis();
						long endTime = UiHelper.parseCalendar(data.f("end"), "yyyyMMdd")
															  .getTimeInMillis();

						// An entry shows only while now lies between begin and end inclusive, and
						// only while the player has no "post_"+id data. Claimed entries therefore
						// drop out on the next rebuild.
						if(now >= beginTime && now <= endTime){
							if(GameState.getInstance()
										 .getData("post_" + id) == null){
								String rewardId = data.f("rewardId");
								int rewardData = data.e("rewardData");
								q infoBg = new q();
								infoBg.a("tblInfo_" + id);
								infoBg.a(new m(UiHelper.loadAtlasByName("gui")
																					   .b("message_list_n")));

								q rewardBg = new q();
								rewardBg.a(new m(UiHelper.loadAtlasByName("icon")
																						   .b(UiHelper.getRewardFrameName(rewardId))));
								rewardBg.b(10, 10, 100, 100);

								f rewardFrame = new f(UiHelper.loadAtlasByName("icon")
																							.b(rewardId));
								rewardFrame.a("itemImg_" + rewardId);
								UiHelper.layoutItemIcon(100, rewardId, rewardFrame);
								rewardBg.b(rewardFrame);

								i i4 = new i(UiHelper.formatCompact(rewardData, 5),
												   UiHelper.getInfoStyle());
								i4.a("itemCnt");
								i4.b(10, 10, 80, 20);
								i4.e(1);

								rewardBg.b(i4);
								infoBg.b(rewardBg);

								// Non-Korean players always see the fixed English line. Korean
								// players see the entry's msg when it is present and non-empty,
								// otherwise the built-in Korean line.
								String desc = null;
								if(!GameDataStore.getInstance()
												 .getLanguage()
												 .equals("ko")){
									desc = "Have a nice day.";
								} else {
									if(data.g("msg") && data.f("msg")
															.length() > 0){
										desc = data.f("msg");
									} else{
										desc = "좋은 하루 보내세요.";
									}
								}
								i descLabel = new i(desc, UiHelper.getCheckStyle());
								descLabel.b(140, 52, 250, 40);
								descLabel.e(1);
								infoBg.b(descLabel);

								// Remaining hours use integer division and truncate. For example,
								// 90,000,000 ms left gives 90,000,000 / 1000 / 60 / 60 = 25h, and
								// anything under an hour shows 0h.
								String endTimeSt = UiHelper.translate("other.time.remaining")+" : "+((endTime - now) / 1000 / 60 / 60)+"h";
								i endTimeLabel = new i(endTimeSt, UiHelper.getCheckStyle());
								endTimeLabel.b(140, 25, 250, 20);
								endTimeLabel.e(1);
								endTimeLabel.a(b_2.f);
								endTimeLabel.h(0.95f);
								infoBg.b(endTimeLabel);

								c.a.a.z.a.b_2 rewardBtn = new h(UiHelper.translate("other.reward"), UiHelper.getDefaultButtonStyle());
								rewardBtn.a("rewardBtn_" + id);
								rewardBtn.b(420, 20, 120, 80);
								infoBg.b(rewardBtn);

								// A claim needs level 50 or more. The id comes from u() with the
								// "rewardBtn_" prefix stripped, and the claim proceeds only while
								// "post_"+id is unset, so a second tap on the same entry grants
								// nothing.
								rewardBtn.b(new c.a.a.z.a.l.c_2() {
									@Override
									public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor){
										if(GameState.getInstance().getLevel() < 50){
											UiHelper.showMessage(C(), UiHelper.translateWithArg("error.useError.level", "50"));
											return;
										}
										String id = ((h) actor).u()
																				   .replace("rewardBtn_", "");
										if(GameState.getInstance().getData("post_" + id) == null){
											try{

												// The post_ marker is written before the grant and
												// the rebuild, so the rebuilt list no longer
												// contains this entry. The id is also inserted into
												// the coupon table.
												String[] ret = new String[1];
												ret[0] = "Y";
												GameState.getInstance().putData("post_" + id, ret);
												GameDataStore.getInstance()
																.executeSql("insert into coupon (id) values('" + GameDataStore.getInstance()
																													 .quote((Object) id) + "');");
												// rewardId and rewardData are captured from the loop
												// iteration that built this button, not derived from
												// the id read off the actor.
												UiHelper.giveReward(rewardId, rewardData);
												RewardDialog pd2 = UiHelper.getMessagePanel();
												pd2.showReward(UiHelper.translate("other.post"), rewardId, Integer.toString(rewardData));
												C().a(pd2);
												// Rebuilding the list and then calling updateRedDot
												// keeps both in step with the new claim.
												loadMailList(true);
												updateRedDot();

												SoundManager.getInstance().playSound("btnClick1");
											} catch(Exception e){
												e.printStackTrace();
											}
										}
									}
								});

								c_2 d = mailTable.d(infoBg);
								d.h(550);
								d.a(120f);
								d.c(5);
								d.i();
							}
						}
					}
				}
			} catch(Exception e){
				e.printStackTrace();
			}
		}

	}

	/**
	 * Decides, each time the popup opens, which section buttons exist, based on the persisted
	 * attendance and event values. Each later button is placed at the previous one's G() + F() -
	 * 5.
	 */
	@Override
	public void onShow(){
		super.onShow();
		boolean showWeekReward = false;
		try{
			// weekReward is stored as day:time. For example, "3:5000" sets weekDay 3 and
			// weekLastTime 5000, and because 3 < 7 the week section is built. A missing or
			// malformed value throws; the exception is printed and showWeekReward stays false.
			String val = GameDataStore.getInstance()
									  .getValue("weekReward");
			String[] vals = val.split(":");
			weekDay = Integer.parseInt(vals[0]);
			weekLastTime = Long.parseLong(vals[1]);
			if(weekDay < 7){
				showWeekReward = true;
				loadWeekList();
				weekTimer = 1;
			}
		} catch(Exception e){
			e.printStackTrace();
		}

		if(showWeekReward){
			// The week button is created once and kept. It gets clickListener and joins
			// buttonGroup, and f(true) is called on it only at creation, not on later shows.
			if(weekBtn == null){
				weekBtn = new h(UiHelper.translate("other.attendance.week"), btnStyle);
				weekBtn.b(20, mailBtn.H(), mailBtn.F(), mailBtn.s());
				weekBtn.t0().c(55);
				popupTable.b(weekBtn);

				f fontIcon = new f(UiHelper.loadAtlasByName("icon")
												  .b("btn_icon_calendar_week"));
				fontIcon.b(0, 25, 40, 40);
				weekBtn.b(fontIcon);
				weekBtn.b(clickListener);
				buttonGroup.a(weekBtn);
				weekBtn.f(true);
			}

			// mailBtn follows weekBtn at G() + F() - 5, the same chaining used for eventBtn below.
			mailBtn.f(weekBtn.G() + weekBtn.F() - 5);
		}

		// This parse is outside any try, so a missing or non-numeric "eventPackTime" throws out of
		// onShow.
		eventPackTime = Long.parseLong(GameDataStore.getInstance()
													.getValue("eventPackTime"));

		long now = s0.a();
		// diff is in seconds. For example, a pack time 100,000,000 ms in the past gives diff
		// 100,000, which is under 259,200, so the event stays eligible.
		long diff = (now - eventPackTime) / 1000;
		// the event pack stays on offer for three days
		if(diff < 259200){
			String shopevent1 = GameDataStore.getInstance()
											 .getPurchase("shopevent1");
			String shopevent2 = GameDataStore.getInstance()
											 .getPurchase("shopevent2");
			String shopevent3 = GameDataStore.getInstance()
											 .getPurchase("shopevent3");
			// Inside the window, the event is set active when any of the three purchase records is
			// empty. Outside the window it is always set inactive.
			if(shopevent1.length() <= 0 || shopevent2.length() <= 0 || shopevent3.length() <= 0){
				eventActive = true;
			}
		} else{
			eventActive = false;
		}
		// finished re-reads all three purchases; when every record is non-empty, no event button
		// is created.
		boolean finished = false;
		if(eventActive){
			if(eventBtn == null){

				String __shopevent1 = GameDataStore.getInstance()
												   .getPurchase("shopevent1");
				String __shopevent2 = GameDataStore.getInstance()
												   .getPurchase("shopevent2");
				String __shopevent3 = GameDataStore.getInstance()
												   .getPurchase("shopevent3");
				if(__shopevent1.length() > 0 && __shopevent2.length() > 0 && __shopevent3.length() > 0){
					finished = true;
				}
				if(!finished){
					eventBtn = new h(UiHelper.translate("shop.shopevent"), btnStyle);
					// Without a week button the event button starts at 20 and gets f(true);
					// otherwise it follows weekBtn at G() + F() - 5.
					int posX = 20;
					if(weekBtn != null){
						posX = (int) (weekBtn.G() + weekBtn.F()) - 5;
					}
					eventBtn.b(posX, mailBtn.H(), mailBtn.F(), mailBtn.s());
					c_2 d = eventBtn.t0();
					d.c(55);
					d.d(15);
					f fontIcon = new f(UiHelper.loadAtlasByName("icon")
													  .b("btn_icon_event"));
					fontIcon.b(0, 25, 40, 40);
					eventBtn.b(fontIcon);
					popupTable.b(eventBtn);
					eventBtn.b(clickListener);
					buttonGroup.a(eventBtn);
					if(weekBtn == null){
						eventBtn.f(true);
					}
				}
			}
			if(!finished){
				if(eventBtn != null){
					if(mailBtn != null){
						mailBtn.f(eventBtn.G() + eventBtn.F() - 5);
					}
				}
				// eventTimer at 1 makes a(float) fill the countdown on the next frame.
				eventTimer = 1;
			}
		} else{
			// With the event inactive, mail follows the week button if the week section shows.
			// Otherwise the week button gets M(), mail moves back to 20 and gets f(true), and its
			// section is built and synced here, because no click runs clickListener for it.
			if(mailBtn != null){
				if(showWeekReward){
					mailBtn.f(weekBtn.G() + weekBtn.F() - 5);
				} else{
					if(weekBtn != null){
						weekBtn.M();
					}
					mailBtn.f(20);
					mailBtn.f(true);
					if(mailScroll == null){
						loadMailList(false);
					}
					if(mailScroll != null){
						mailScroll.b(mailBtn.m0());
						if(refreshBtn != null){
							refreshBtn.b(mailBtn.m0());
						}
						if(refreshLabel != null){
							refreshLabel.b(mailBtn.m0());
						}
					}
				}
			}
			// An event button left over from an earlier show, and its scroll, get M(). If that
			// button still reports m0(), mailBtn gets f(true).
			if(eventBtn != null){
				eventBtn.M();
				if(eventScroll != null){
					eventScroll.M();
				}

				if(eventBtn.m0()){
					mailBtn.f(true);
				}
			}
		}
	}

	/**
	 * Builds the three event cards once into eventScroll, plus the countdown icon and label that
	 * a(float) fills; later calls do nothing. Card i uses shopEventKeys[i], shopBuyLabels[i] and
	 * shopPrices[i] together.
	 */
	public void loadEventList(){
		if(eventScroll == null){
			q infoBg = new q();
			infoBg.k0();
			infoBg.b(20, 60, popupTable.F() - 40, popupTable.s() - 150);

			eventScroll = new l(infoBg, new l.d());
			eventScroll.e(false);
			eventScroll.b(infoBg.G(), 30, infoBg.F(), infoBg.s() - 30);

			timeIcon = new f(UiHelper.loadAtlasByName("icon")
											   .b("timeItem"));
			timeIcon.b(30, 665, 30, 30);

			timeLabel = new i("", UiHelper.getCheckStyle());
			timeLabel.b(70, timeIcon.H(), 200, 25);
			timeLabel.a(b_2.f);

			popupTable.b(timeIcon);
			popupTable.b(timeLabel);

			// w is the card width, 20 less than infoBg; card contents are placed relative to w /
			// 2.
			int w = (int) infoBg.F() - 20;
			for(int i = 0; i < shopEventKeys.length; ++i){
				final String shopEvent = shopEventKeys[i];
				q item = new q();
				item.a(new m(UiHelper.loadAtlasByName("gui")
									.b("detailBg")));

				//Eventbg
				f bgEvent = new f(UiHelper.loadAtlasByName("gui")
											.b("Bar_Mana_Back"));
				bgEvent.b(w / 2 - 150, 198, 300, 40);
				item.b(bgEvent);

				i title = new i(UiHelper.translate("shop." + shopEvent),
										UiHelper.getCheckStyle());
				title.a(b_2.C);
				title.b(bgEvent.G(), bgEvent.H(), bgEvent.F(), bgEvent.s());
				title.e(1);
				item.b(title);

				i descLabel = new i("", UiHelper.getCheckStyle());
				descLabel.a("desLb_" + shopEvent);
				descLabel.b(w / 2 - 170, 20, 340, 40);
				descLabel.e(1);
				item.b(descLabel);

				if(shopEvent.equals("shopevent1")){
					f rewardBg0 = new f(UiHelper.loadAtlasByName("icon")
												  .b(UiHelper.getRewardFrameName("gem")));
					// The first frame starts at w/2 - 95 because two 90-wide frames with a 10 gap
					// span 190. Each next frame starts 10 after the previous one's G() + F(), so
					// the pair is centred on w/2.
					rewardBg0.b(w / 2 - 95, 85, 90, 90);
					item.b(rewardBg0);

					f rewardItemIcon0 = new f(UiHelper.loadAtlasByName("icon")
													  .b("gem"));
					UiHelper.layoutItemIcon(90, "gem", rewardItemIcon0);
					rewardItemIcon0.b(rewardItemIcon0.G() + rewardBg0.G(), rewardBg0.H() + rewardItemIcon0.H() + 5);
					item.b(rewardItemIcon0);

					// These counts are fixed display text and must match the amounts that the
					// purchase callback shows for the same key (400 gem and 50 shopBoxKey here).
					i itemCount0 = new i(String.format(Locale.KOREA, "%,d", 400), UiHelper.getInfoStyle());
					itemCount0.b(rewardBg0.G(), rewardBg0.H() + 5, rewardBg0.F(), 20);
					itemCount0.e(1);
					item.b(itemCount0);

					f rewardBg1 = new f(UiHelper.loadAtlasByName("icon")
												  .b(UiHelper.getRewardFrameName("shopBoxKey")));
					rewardBg1.b(rewardBg0.G() + rewardBg0.F() + 10, rewardBg0.H(), 90, 90);
					item.b(rewardBg1);

					f rewardItemIcon1 = new f(UiHelper.loadAtlasByName("icon")
													  .b("shopBoxKey"));
					UiHelper.layoutItemIcon(90, "shopBoxKey", rewardItemIcon1);
					rewardItemIcon1.b(rewardItemIcon1.G() + rewardBg1.G(), rewardBg0.H() + rewardItemIcon1.H() + 5);
					item.b(rewardItemIcon1);

					i itemCount1 = new i("50", UiHelper.getInfoStyle());
					itemCount1.b(rewardBg1.G(), rewardBg0.H() + 5, rewardBg1.F(), 20);
					itemCount1.e(1);
					item.b(itemCount1);
				} else if(shopEvent.equals("shopevent2")){
					f rewardBg0 = new f(UiHelper.loadAtlasByName("icon")
												  .b(UiHelper.getRewardFrameName("gem")));
					// Four 90-wide frames with three 10 gaps span 390, hence the start at w/2 -
					// 195 to centre them.
					rewardBg0.b(w / 2 - 195, 85, 90, 90);
					item.b(rewardBg0);

					f rewardItemIcon0 = new f(UiHelper.loadAtlasByName("icon")
													  .b("gem"));
					UiHelper.layoutItemIcon(90, "gem", rewardItemIcon0);
					rewardItemIcon0.b(rewardItemIcon0.G() + rewardBg0.G(), rewardBg0.H() + rewardItemIcon0.H() + 5);
					item.b(rewardItemIcon0);

					i itemCount0 = new i(String.format(Locale.KOREA, "%,d", 2000), UiHelper.getInfoStyle());
					itemCount0.b(rewardBg0.G(), rewardBg0.H() + 5, rewardBg0.F(), 20);
					itemCount0.e(1);
					item.b(itemCount0);

					f rewardBg1 = new f(UiHelper.loadAtlasByName("icon")
												  .b(UiHelper.getRewardFrameName("shopBoxKey")));
					rewardBg1.b(rewardBg0.G() + rewardBg0.F() + 10, rewardBg0.H(), 90, 90);
					item.b(rewardBg1);

					f rewardItemIcon1 = new f(UiHelper.loadAtlasByName("icon")
													  .b("shopBoxKey"));
					UiHelper.layoutItemIcon(90, "shopBoxKey", rewardItemIcon1);
					rewardItemIcon1.b(rewardItemIcon1.G() + rewardBg1.G(), rewardBg0.H() + rewardItemIcon1.H());
					item.b(rewardItemIcon1);

					i itemCount1 = new i("50", UiHelper.getInfoStyle());
					itemCount1.b(rewardBg1.G(), rewardBg0.H() + 5, rewardBg1.F(), 20);
					itemCount1.e(1);
					item.b(itemCount1);

					f rewardBg2 = new f(UiHelper.loadAtlasByName("icon")
												  .b(UiHelper.getRewardFrameName("keyT")));
					rewardBg2.b(rewardBg1.G() + rewardBg1.F() + 10, rewardBg0.H(), 90, 90);
					item.b(rewardBg2);

					f rewardItemIcon2 = new f(UiHelper.loadAtlasByName("icon")
													  .b("keyT"));
					UiHelper.layoutItemIcon(90, "keyT", rewardItemIcon2);
					rewardItemIcon2.b(rewardItemIcon2.G() + rewardBg2.G(), rewardBg0.H() + rewardItemIcon2.H());
					item.b(rewardItemIcon2);

					i itemCount2 = new i("10", UiHelper.getInfoStyle());
					itemCount2.b(rewardBg2.G(), rewardBg0.H() + 5, rewardBg2.F(), 20);
					itemCount2.e(1);
					item.b(itemCount2);

					f rewardBg3 = new f(UiHelper.loadAtlasByName("icon")
												  .b(UiHelper.getRewardFrameName("keyL")));
					rewardBg3.b(rewardBg2.G() + rewardBg2.F() + 10, rewardBg0.H(), 90, 90);
					item.b(rewardBg3);

					f rewardItemIcon3 = new f(UiHelper.loadAtlasByName("icon")
													  .b("keyL"));
					UiHelper.layoutItemIcon(90, "keyL", rewardItemIcon3);
					rewardItemIcon3.b(rewardItemIcon3.G() + rewardBg3.G(), rewardBg0.H() + rewardItemIcon3.H());
					item.b(rewardItemIcon3);

					i itemCount3 = new i("10", UiHelper.getInfoStyle());
					itemCount3.b(rewardBg3.G(), rewardBg0.H() + 5, rewardBg3.F(), 20);
					itemCount3.e(1);
					item.b(itemCount3);
				} else if(shopEvent.equals("shopevent3")){
					f rewardBg0 = new f(UiHelper.loadAtlasByName("icon")
												  .b(UiHelper.getRewardFrameName("gem")));
					rewardBg0.b(w / 2 - 195, 85, 90, 90);
					item.b(rewardBg0);

					f rewardItemIcon0 = new f(UiHelper.loadAtlasByName("icon")
													  .b("gem"));
					UiHelper.layoutItemIcon(90, "gem", rewardItemIcon0);
					rewardItemIcon0.b(rewardItemIcon0.G() + rewardBg0.G(), rewardBg0.H() + rewardItemIcon0.H() + 5);
					item.b(rewardItemIcon0);

					i itemCount0 = new i(String.format(Locale.KOREA, "%,d", 4000), UiHelper.getInfoStyle());
					itemCount0.b(rewardBg0.G(), rewardBg0.H() + 5, rewardBg0.F(), 20);
					itemCount0.e(1);
					item.b(itemCount0);

					f rewardBg1 = new f(UiHelper.loadAtlasByName("icon")
												  .b(UiHelper.getRewardFrameName("shopBoxKey")));
					rewardBg1.b(rewardBg0.G() + rewardBg0.F() + 10, rewardBg0.H(), 90, 90);
					item.b(rewardBg1);

					f rewardItemIcon1 = new f(UiHelper.loadAtlasByName("icon")
													  .b("shopBoxKey"));
					UiHelper.layoutItemIcon(90, "shopBoxKey", rewardItemIcon1);
					rewardItemIcon1.b(rewardItemIcon1.G() + rewardBg1.G(), rewardBg0.H() + rewardItemIcon1.H() + 5);
					item.b(rewardItemIcon1);

					i itemCount1 = new i("150", UiHelper.getInfoStyle());
					itemCount1.b(rewardBg1.G(), rewardBg0.H() + 5, rewardBg1.F(), 20);
					itemCount1.e(1);
					item.b(itemCount1);

					f rewardBg2 = new f(UiHelper.loadAtlasByName("icon")
												  .b(UiHelper.getRewardFrameName("enhanceStone")));
					rewardBg2.b(rewardBg1.G() + rewardBg1.F() + 10, rewardBg0.H(), 90, 90);
					item.b(rewardBg2);

					f rewardItemIcon2 = new f(UiHelper.loadAtlasByName("icon")
													  .b("enhanceStone"));
					UiHelper.layoutItemIcon(90, "enhanceStone", rewardItemIcon2);
					rewardItemIcon2.b(rewardItemIcon2.G() + rewardBg2.G(), rewardBg0.H() + rewardItemIcon2.H() + 5);
					item.b(rewardItemIcon2);

					i itemCount2 = new i("50,000", UiHelper.getInfoStyle());
					itemCount2.b(rewardBg2.G(), rewardBg0.H() + 5, rewardBg2.F(), 20);
					itemCount2.e(1);
					item.b(itemCount2);

					f rewardBg3 = new f(UiHelper.loadAtlasByName("icon")
												  .b(UiHelper.getRewardFrameName("itemBox4")));
					rewardBg3.b(rewardBg2.G() + rewardBg2.F() + 10, rewardBg0.H(), 90, 90);
					item.b(rewardBg3);

					f rewardItemIcon3 = new f(UiHelper.loadAtlasByName("icon")
													  .b("itemBox4"));
					UiHelper.layoutItemIcon(90, "itemBox4", rewardItemIcon3);
					rewardItemIcon3.b(rewardItemIcon3.G() + rewardBg3.G(), rewardBg0.H() + rewardItemIcon3.H());
					item.b(rewardItemIcon3);

					i itemCount3 = new i("2", UiHelper.getInfoStyle());
					itemCount3.b(rewardBg3.G(), rewardBg0.H() + 5, rewardBg3.F(), 20);
					itemCount3.e(1);
					item.b(itemCount3);

					i aLabel = new i("A", UiHelper.getTextStyle());
					aLabel.e(1);
					aLabel.b(rewardItemIcon3.G(), rewardItemIcon3.H() + 45 + 3, rewardItemIcon3.F(), 20);
					aLabel.e(1);
					aLabel.a(UiHelper.getColorByTier(4));
					item.b(aLabel);
				}

				final h buyBtn = new h(UiHelper.translate(shopBuyLabels[i]), UiHelper.getFrameStyle());
				buyBtn.a("buyBtn_" + shopEvent);
				buyBtn.b(w / 2 - 70, 13, 140, 55);
				item.b(buyBtn);

				// A card whose purchase record is already non-empty starts with g(true) and the
				// finished label.
				if(GameDataStore.getInstance()
								.getPurchase(shopEvent)
								.length() > 0){
					buyBtn.g(true);
					buyBtn.a((CharSequence) UiHelper.translate("other.buy.finish"));
				}

				// Buy flow. Without a connection, only an error message appears. When connected
				// but not signed in, signIn() is called and nothing is bought, so the player has
				// to tap again. A non-empty purchase record marks the button finished. Otherwise a
				// result callback is installed on UiHelper.gameState and then purchase(id) is
				// called. With a null gameState, nothing happens.
				buyBtn.b(new c.a.a.z.a.l.c_2(){
					@Override
					public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor){
						final c.a.a.z.a.b_2 ba = actor;

						final h buyBtn = (h) ba;
						final String id = buyBtn.u()
																		.replace("buyBtn_", "");
						if(UiHelper.gameCamera.isConnected()){
							if(!UiHelper.gameCamera.isSignedIn()){
								UiHelper.gameCamera.signIn();
							} else{
								String buyi = GameDataStore.getInstance()
														   .getPurchase(id);
								if(buyi != null && buyi.length() > 0){
									buyBtn.g(true);
									buyBtn.a((CharSequence) UiHelper.translate("other.buy.finish"));
								} else{
									if(UiHelper.gameState != null){
										// The callback replaces whatever
										// UiHelper.gameState.callback held. Its reward text
										// repeats the card amounts for each key, so a change to a
										// card has to be made in both places.
										UiHelper.gameState.callback = new Logger(){
											@Override
											public void info(String message){
												buyBtn.g(true);
												buyBtn.a((CharSequence) UiHelper.translate("other.buy.finish"));
												if(id.equals("shopevent1")){
													RewardDialog pd1 = UiHelper.getMessagePanel();
													pd1.showTwoRewards(UiHelper.translateWithArg("other.buy.shop", UiHelper.translate("shop." + id)), "gem", "400", "shopBoxKey", "50", 3);
													// A dialog that already reports a non-null C() gets
													// M() before it is passed to this popup's C().a.
													if(pd1.C() != null)
														pd1.M();
													C().a(pd1);
												} else if(id.equals("shopevent2")){
													RewardDialog pd2 = UiHelper.getMessagePanel();
													pd2.showFourRewards(UiHelper.translateWithArg("other.buy.shop", UiHelper.translate("shop." + id)), "gem", "2,000", "shopBoxKey", "50", "keyT", "10", "keyL", "10", 3);
													if(pd2.C() != null)
														pd2.M();
													C().a(pd2);
												} else if(id.equals("shopevent3")){
													RewardDialog pd3 = UiHelper.getMessagePanel();
													pd3.showFourRewards(UiHelper.translateWithArg("other.buy.shop", UiHelper.translate("shop." + id)), "gem", "4,000", "shopBoxKey", "150", "enhanceStone", "50,000", "itemBox4", "2", 3);
													if(pd3.C() != null)
														pd3.M();
													C().a(pd3);
												}
												SoundManager.getInstance().playSound("btnClick1");
											}

											@Override
											public void error(String message){
												UiHelper.showMessage(C(), message);
											}
										};

										UiHelper.gameCamera.purchase(id);
									}
								}
							}
						} else{
							UiHelper.showMessage(C(), UiHelper.translate("error.connection"));
						}
					}
				});

				f rewardBg = new f(UiHelper.loadAtlasByName("icon")
												  .b("mileage"));
				// The price icon sits 5 to the right of the buy button, and the label 33 further
				// on, reading "X " plus shopPrices[i], for example "X 5" for the second card.
				rewardBg.b(buyBtn.G() + buyBtn.F() + 5, buyBtn.H() + 12.5f, 30, 30);
				item.b(rewardBg);
				i priceLabel = new i("X " + shopPrices[i], UiHelper.getInfoStyle());
				priceLabel.e(8);
				priceLabel.b(rewardBg.G() + 33, rewardBg.H(), 30, 30);
				priceLabel.h(0.9f);

				item.b(priceLabel);

				c_2 d = infoBg.d(item);
				d.h(w);
				d.a(250f);
				d.c(6);
				d.i();
			}

			popupTable.b(eventScroll);
		}
	}

	/**
	 * Turns the indicator on when an attendance day remains and more than 86400 seconds have
	 * passed since weekLastTime (diff 90,000 turns it on), or when UiHelper reports a pending
	 * post. Otherwise it turns the indicator off. weekDay and weekLastTime are set only by onShow
	 * and by a claim. The method does nothing when redDot is null.
	 */
	public void updateRedDot(){
		if(redDot != null){
			boolean timeReward = false;
			if(weekDay < 7){
				long diff = (GameState.getInstance()
									  .getCurrentTime() - weekLastTime) / 1000;
				if(diff > 86400){
					timeReward = true;
				}
			}
			if(timeReward){
				redDot.b(true);
			} else{
				if(UiHelper.hasPendingPostEvent()){
					redDot.b(true);
				} else{
					redDot.b(false);
				}
			}
		}
	}

	/**
	 * Builds the seven-day grid and its single claim button once. Every call then recomputes g on
	 * that button from weekDay and weekLastTime.
	 */
	public void loadWeekList(){
		if(weekGroup == null){
			q infoBg = new q();
			infoBg.k0();

			weekGroup = infoBg;
			weekGroup.b(20, 50, popupTable.F() - 40, popupTable.s() - 180);
			for(int i = 0; i < weekItemNames.length; ++i){
				// day is 1-based for display, while i indexes the arrays. weekDay > i checks every
				// claimed day: weekDay 3 checks days 1 to 3.
				final int day = i + 1;
				String itemName = weekItemNames[i];
				q item = new q();
				item.a("weekTbl_" + i);
				item.a(new m(UiHelper.loadAtlasByName("gui")
									.b("pass_reward_bg_normal")));
				if(day <= 6){
					f rewardBg = new f(UiHelper.loadAtlasByName("icon")
												  .b(UiHelper.getRewardFrameName(
												  weekItemNames[i])));
					rewardBg.b(20, 10, 110, 110);
					item.b(rewardBg);

					f rewardItemIcon = new f(UiHelper.loadAtlasByName("icon")
													  .b(
													  weekItemNames[i]));
					UiHelper.layoutItemIcon(110, itemName, rewardItemIcon);
					rewardItemIcon.b(rewardItemIcon.G() + 20, rewardItemIcon.H() + 10);
					item.b(rewardItemIcon);

					i itemCount = new i(" X " + weekItemCounts[i], UiHelper.getInfoStyle());
					itemCount.b(rewardBg.G(), 25, rewardBg.F(), 20);
					itemCount.e(1);
					item.b(itemCount);

					i dateLb = new i(Integer.toString(day) + UiHelper.translate("other.day"), UiHelper.getCheckStyle());
					dateLb.a(b_2.C);
					dateLb.b(rewardBg.G(), 55 + 72, rewardBg.F(), 20);
					dateLb.e(1);
					item.b(dateLb);

					if(weekDay > i){
						f check = new f(UiHelper.loadAtlasByName("icon")
														.b("Check_icon_mint"));
						check.b(50, 35);
						item.b(check);
					}

					// every third day ends a row
					int rowSpan = 15;
					if((day % 3) == 0){
						rowSpan = 0;
					}

					if(rowSpan == 0){
						c_2 d = weekGroup.d(item);
						d.h(150);
						d.a(160f);
						d.e(rowSpan);
						d.c(15);
						d.i();
					} else{
						c_2 d = weekGroup.d(item);
						d.h(150);
						d.a(160f);
						d.e(rowSpan);
						d.c(15);

					}
				} else{
					// The seventh item (i = 6) shows 500 gem and weekItemCounts[6] itemBox4 in
					// frames at 90 and 280, with the day label between them, and uses width 480
					// instead of 150.
					f rewardBg = new f(UiHelper.loadAtlasByName("icon")
												  .b(UiHelper.getRewardFrameName("gem")));
					rewardBg.b(90, 10, 110, 110);
					item.b(rewardBg);

					f rewardItemIcon = new f(UiHelper.loadAtlasByName("icon")
													  .b("gem"));
					rewardItemIcon.b(rewardBg.G() + rewardBg.F() / 2 - 20, rewardBg.H() + rewardBg.s() / 2 - 20, 40, 40);
					item.b(rewardItemIcon);

					i itemCount = new i(" X " + 500, UiHelper.getInfoStyle());
					itemCount.b(rewardBg.G(), 25, rewardBg.F(), 20);
					itemCount.e(1);
					item.b(itemCount);

					f rewardBg1 = new f(UiHelper.loadAtlasByName("icon")
												  .b("btn_plus_f"));
					rewardBg1.b(220, 40, 40, 40);
					item.b(rewardBg1);

					f rewardBg2 = new f(UiHelper.loadAtlasByName("icon")
												  .b(UiHelper.getRewardFrameName("itemBox4")));
					rewardBg2.b(280, 10, 110, 110);
					item.b(rewardBg2);

					f rewardItemIcon2 = new f(UiHelper.loadAtlasByName("icon")
													  .b("itemBox4"));
					rewardItemIcon2.b(rewardBg2.G() + rewardBg2.F() / 2 - 35, rewardBg2.H() + rewardBg2.s() / 2 - 35, 70, 70);
					item.b(rewardItemIcon2);


					i itemCount2 = new i(" X " + weekItemCounts[i], UiHelper.getInfoStyle());
					itemCount2.b(rewardBg2.G(), 25, rewardBg2.F(), 20);
					itemCount2.e(1);
					item.b(itemCount2);

					i aLabel = new i("A", UiHelper.getTextStyle());
					aLabel.e(1);
					aLabel.b(rewardItemIcon2.G(), rewardItemIcon2.H() + 45 + 10, rewardItemIcon2.F(), 20);
					aLabel.e(1);
					aLabel.a(UiHelper.getColorByTier(4));
					item.b(aLabel);

					i dateLb = new i(Integer.toString(day) + UiHelper.translate("other.day"), UiHelper.getCheckStyle());
					dateLb.a(b_2.C);
					dateLb.b(190, 55 + 72, 100, 20);
					dateLb.e(1);
					item.b(dateLb);

					c_2 d = weekGroup.d(item);
					d.h(480);
					d.a(160f);
					d.a(3);
				}

			}

			weekRewardBtn = new h(UiHelper.translate("other.reward"), UiHelper.getDefaultButtonStyle());
			weekRewardBtn.g(true);
			weekRewardBtn.a("weekBtn");
			weekRewardBtn.b(weekGroup.F() / 2 - 80, 0, 160, 80);
			// The claim re-reads the stored weekReward instead of weekDay, so the persisted value
			// decides. A stored day of 7 or more is refused. After day 0, a claim is refused while
			// fewer than 86400 seconds have passed since the stored time.
			weekRewardBtn.b(new c.a.a.z.a.l.c_2(){
				@Override
				public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor){
					final h pb = (h) actor;
					try{
						String val = GameDataStore.getInstance()
												  .getValue("weekReward");
						String[] vals = val.split(":");
						int day = Integer.parseInt(vals[0]);
						if(day >= 7){
							UiHelper.showMessage(C(), UiHelper.translate("error.reward"));

							return;
						}
						if(day > 0){
							long lastTime = Long.parseLong(vals[1]);
							long now = GameState.getInstance()
												 .getCurrentTime();
							if(((now - lastTime) / 1000) < 86400){
								UiHelper.showMessage(C(), UiHelper.translate("error.again"));

								return;
							}
						}
						// The new time is normalizeDate of the current time with the yyyy-MM-dd
						// pattern, and the stored string becomes (day + 1):time. For example, a
						// stored "2:..." grants weekItemNames[2] (300 gem) and saves day 3.
						weekLastTime = UiHelper.normalizeDate(GameState.getInstance()
																			 .getCurrentTime(), "yyyy-MM-dd");
						weekDay = day + 1;
						String sval = weekDay + ":" + Long.toString(weekLastTime);
						GameDataStore.getInstance()
									 .setValue("weekReward", sval);
						// g(true) is set before the grant, and updateRedDot runs with the new
						// weekDay and weekLastTime.
						pb.g(true);

						updateRedDot();

						// "weekTbl_" + day is the item just claimed, because the stored day equals
						// the zero-based index of the next reward.
						q item = (q) weekGroup.b("weekTbl_" + day);
						// The final claim (stored day 6) grants the extra 500 gem plus
						// weekItemNames[6] and checks both frames at 120 and 310. Earlier claims
						// grant one reward and check at 50, like the initial grid.
						if(day == 6){
							pb.a((CharSequence) UiHelper.translate("other.reward.finish"));

							UiHelper.giveRewardAmount("gem", 500.0);
							UiHelper.giveReward(weekItemNames[day], weekItemCounts[day]);

							RewardDialog pd1 = UiHelper.getMessagePanel();
							pd1.showTwoRewards(UiHelper.translate("other.attendance.week"), weekItemNames[day], Integer.toString(weekItemCounts[day]), "gem", "500", 2);
							C().a(pd1);
							if(item != null){
								f check0 = new f(UiHelper.loadAtlasByName("icon")
																 .b(
																 "Check_icon_mint"));
								check0.b(120, 35);
								item.b(check0);
								f check1 = new f(UiHelper.loadAtlasByName("icon")
																 .b(
																 "Check_icon_mint"));
								check1.b(310, 35);
								item.b(check1);
							}
						} else{
							UiHelper.giveReward(weekItemNames[day], weekItemCounts[day]);
							UiHelper.showRewardMessage(C(), UiHelper.translate("other.attendance.week"), weekItemNames[day], Integer.toString(weekItemCounts[day]));

							if(item != null){
								f check0 = new f(UiHelper.loadAtlasByName("icon")
																.b(
																"Check_icon_mint"));
								check0.b(50, 35);
								item.b(check0);
							}
						}
						SoundManager.getInstance().playSound("btnClick1");
					} catch(Exception e){

						e.printStackTrace();
					}
				}
			});
			weekGroup.b(weekRewardBtn);

			popupTable.b(weekGroup);
		}

		// Recomputed on every call. A zero weekLastTime or weekDay, or more than 86400 seconds
		// since weekLastTime, leads to g(false). A GameState time of 0 or less skips the time
		// check, and any other case leads to g(true); diff 3,600 gives g(true).
		boolean disableWeekReward = false;
		try{
			if(weekLastTime == 0 || weekDay == 0){
				disableWeekReward = true;
			} else{
				long now = GameState.getInstance()
									  .getCurrentTime();
				if(now > 0){
					long diff = (now - weekLastTime) / 1000;
					if(diff > 86400){
						disableWeekReward = true;
					}
				}
			}
			if(disableWeekReward){
				weekRewardBtn.g(false);
			} else{
				weekRewardBtn.g(true);
			}
		} catch(Exception e){

			e.printStackTrace();
		}
	}

	/**
	 * Per-frame update after super.a. It refreshes the attendance countdown on weekRewardBtn, and
	 * the event countdown while the event button reports m0().
	 */
	@Override
	public void a(float delta){
		super.a(delta);
		// The attendance text is written only when weekGroup reports K(), weekRewardBtn reports
		// n0(), a claim time exists and fewer than 7 days are claimed. The text replaces the
		// button's label.
		if(weekGroup != null && weekGroup.K()){
			if(weekRewardBtn != null && weekRewardBtn.n0()){
				if(weekLastTime > 0){
					if(weekDay < 7){
						weekTimer += delta;
						if(weekTimer >= 1){
							weekTimer = 0;
							long now = GameState.getInstance()
												  .getCurrentTime();
							long diff = (now - weekLastTime) / 1000;
							String text = "00:00:00";
							// When diff is 0 or less, "00:00:00" is shown. Otherwise, for example,
							// diff 3,700 gives hr 82,700: hour 22, remainder 3,500, min 58, sec
							// 20, shown as "22:58:20". Single digits are padded with 0.
							if(diff > 0){
								// time left until the next daily reward
								long hr = 86400 - diff;
								long hour = hr / 3600;
								long mi = hr % 3600;
								long min = mi / 60;
								long sec = mi % 60;
								String shour = Long.toString(hour);
								String smin = Long.toString(min);
								String ssec = Long.toString(sec);
								if(hour < 10)
									shour = "0" + hour;
								else if(hour > 24)
									shour = "24";
								if(min < 10)
									smin = "0" + min;
								if(sec < 10)
									ssec = "0" + sec;
								text = shour + ":" + smin + ":" + ssec;

							}

							if(weekRewardBtn != null){
								weekRewardBtn.a((CharSequence) text);
							}
						}
					}

				}
			}

		}

		if(eventActive && eventBtn != null && eventBtn.m0()){
			eventTimer += delta;
			if(eventTimer >= 1){
				long now = s0.a();
				long diff = (now - eventPackTime) / 1000;
				// Past 259200 seconds, eventActive is cleared and the method returns before
				// timeLabel is touched, so the label keeps its last text until onShow runs again.
				if(diff > 259200){
					eventActive = false;
					return;
				}
				// For example, diff 100,000 gives hr 159,200: hour 44, remainder 800, min 13, sec
				// 20, shown as "44:13:20". Hours here are not capped, so values above 24 appear as
				// they are.
				long hr = 259200 - diff;
				long hour = hr / 3600;
				long mi = hr % 3600;
				long min = mi / 60;
				long sec = mi % 60;
				String shour = Long.toString(hour);
				String smin = Long.toString(min);
				String ssec = Long.toString(sec);
				if(hour < 10)
					shour = "0" + hour;
				if(min < 10)
					smin = "0" + min;
				if(sec < 10)
					ssec = "0" + sec;
				String text = shour + ":" + smin + ":" + ssec;
				if(timeLabel != null){
					timeLabel.a((CharSequence) (UiHelper.translate("other.time.remaining") + " : " + text));
				}
			}
		}
	}

}
