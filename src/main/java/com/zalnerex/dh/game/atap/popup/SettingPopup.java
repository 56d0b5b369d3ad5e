/*
 * Builds a settings popup whose sound, music and notification toggles start from GameDataStore and
 * write back under the same keys. The music toggle also starts or stops the "main" track. Other
 * buttons open attendance, contact, or a shared CouponDialog with a key char, and run cloud save
 * and load through UiHelper.gameCamera; both need sign-in and a confirm dialog before their
 * listener runs. Loading is blocked until a cooldown has passed since serverConfig's
 * "saveServerTime". updateSaveInfo fills the save-time text and is called from reloadWith, after a
 * successful save, and every 2 seconds from a(float) until serverConfig has data.
 */
package com.zalnerex.dh.game.atap.popup;

import c.a.a.z.a.b_2;
import c.a.a.z.a.k.f;
import c.a.a.z.a.k.g;
import c.a.a.z.a.k.h;
import c.a.a.z.a.k.i;
import c.a.a.z.a.k.q;
import c.a.a.z.a.k.z;
import c.a.a.z.a.l.c_2;
import c.a.a.z.a.l.m;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.audio.SoundManager;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.Logger;
import com.zalnerex.dh.game.atap.assets.UiHelper;

public class SettingPopup extends BasePopup 
{
	/**
	 * Set to true by updateSaveInfo once serverConfig has entries, which stops the 2-second poll
	 * in a(float); reloadWith does not reset it.
	 */
	boolean autoLoaded = false;
	
	i saveInfoLabel;
	
	/**
	 * Seconds of delta summed by a(float) since the last poll; set back to 0 on each 2-second tick
	 * and by reloadWith.
	 */
	float elapsedTime = 0;
	
	/**
	 * Passed to the CouponDialog constructor only when openDialog first creates parentPopup, so
	 * values stored later by reloadWith do not reach an existing dialog.
	 */
	private String pendingText;

	// 6 hours
	long cooldownSeconds = 21600;
	
	public SettingPopup (String title, z.d dialogStyle)
	{
		super(title, dialogStyle);
		
		h.a_2 swStyle = new h.a_2();
		swStyle.a = new m(UiHelper.getAtlas("gui").b("switch_off_bg"));
		swStyle.b = new m(UiHelper.getAtlas("gui").b("switch_on_bg"));
		swStyle.p = GameAssets.assetManager.a(GameAssets.FONT_KO1, BitmapFont.class);
		
		g.a_2 chkStyle = new g.a_2();
		chkStyle.a = new m(UiHelper.getAtlas("gui").b("radioOff"));
		chkStyle.f = new m(UiHelper.getAtlas("gui").b("radioOn"));
		
		
		q table = new q();
		table.a(new m(UiHelper.getAtlas("gui").b("popup_bg_common2")));
		table.b(0, 50, 520, 650);
		
		f icon = new f(UiHelper.getAtlas("gui").b("setting_icon_sound"));
		g chkSound = new g(chkStyle);
		c.a.a.z.a.k.c_2 cell = table.d(icon);
		cell.h(70).a(70f).e(60).c(10).f(15);
		cell = table.d(chkSound);
		cell.h(157).a(70f).c(10).f(15).i();
		
		icon = new f(UiHelper.getAtlas("gui").b("setting_icon_music"));
		g chkMusic = new g(chkStyle);
		cell = table.d(icon);
		cell.h(70).a(70f).e(60).c(10);
		cell = table.d(chkMusic);
		cell.h(157).a(70f).c(10).i();
		
		icon = new f(UiHelper.getAtlas("gui").b("setting_icon_notification"));
		g chkNoti = new g(chkStyle);
		cell = table.d(icon);
		cell.h(70).a(70f).e(60).c(10);
		cell = table.d(chkNoti);
		cell.h(157).a(70f).c(10).i();
		
		
		// The listeners below store the new state under the same keys, so each toggle shows its
		// saved value every time the popup is built.
		chkSound.f(GameDataStore.getInstance().getBoolean("sound"));
		chkMusic.f(GameDataStore.getInstance().getBoolean("music"));
		chkNoti.f(GameDataStore.getInstance().getBoolean("notification"));
		
		chkSound.b(new c_2()
		{
			@Override
			public void a(c_2.a_2 event, b_2 actor)
			{
				g check = (g)actor;
				
				// Mirrors the stored value into UiHelper.soundEnabled, so code that reads the flag
				// sees the change without reading GameDataStore.
				GameDataStore.getInstance().putBoolean("sound", check.m0());
				UiHelper.soundEnabled = check.m0();
			}
		});
		
		chkMusic.b(new c_2()
		{
			@Override
			public void a(c_2.a_2 event, b_2 actor)
			{
				g check = (g)actor;
				
				GameDataStore.getInstance().putBoolean("music", check.m0());
				UiHelper.touchEnabled = check.m0();
				
				// Playback follows the new state at once: on calls playMusic("main", true, 0.4f),
				// off calls stopMusic.
				if (check.m0())
				{
					SoundManager.getInstance().playMusic("main", true, 0.4f);
				}
				else
				{
					SoundManager.getInstance().stopMusic();
				}
			}
		});

		chkNoti.b(new c_2()
		{
			@Override
			public void a(c_2.a_2 event, b_2 actor)
			{
				g check = (g)actor;
				
				GameDataStore.getInstance().putBoolean("notification", check.m0());
			}
		});
		
		b_2 button = new h(UiHelper.getText("other.attendance"), swStyle);
		button.b(new c_2()
		{
			@Override
			public void a(c_2.a_2 event, b_2 actor)
			{
				// prepareAttendance is called before the attendance view is shown.
				GameState.getInstance().prepareAttendance();
				SoundManager.getInstance().playSound("uiClick1");				
				
				UiHelper.showAttendance(SettingPopup.this.C(), false);
			}
		});

		cell = table.d(button);
		cell.h(150).a(80f).e(30).c(10).f(5);
		
		button = new h(UiHelper.getText("other.language"), swStyle);
		button.b(new c_2()
		{
			@Override
			public void a(c_2.a_2 event, b_2 actor)
			{
				// Uses the same shared dialog as the coupon button, which passes 'C' instead of
				// 'L'.
				SettingPopup.this.openDialog('L');
			}
		});

		cell = table.d(button);
		cell.h(150).a(80f).c(10).f(5).i();
		
		// Runs only when the save confirm dialog accepts. syncInProgress is set to true before
		// saveToCloud. The error callback clears it and shows the message; the success callback
		// shows the message, plays "click4" and refreshes the save-info text.
		c_2 saveList = new c_2() 
		{
			@Override
			public void a(c_2.a_2 event, b_2 actor) 
			{
				UiHelper.getCurrentPopup().b((c.a.a.z.a.a_2) null);
				
				LoadingDialog loadingDailog = UiHelper.getLoadingDialog();
				loadingDailog.setMessage(UiHelper.getText("other.wait"), true);
				SettingPopup.this.C().a(loadingDailog);
				UiHelper.syncInProgress = true;
				
				Logger logger = new Logger()
				{
					@Override
					public void info(String message)
					{
						UiHelper.getLoadingDialog().showSuccess(message);
						
						SoundManager.getInstance().playEffect("click4");
						
						updateSaveInfo();
					}
					
					@Override
					public void error(String message)
					{
						UiHelper.syncInProgress = false;
						
						UiHelper.getLoadingDialog().showError(message);
					}
				};
				
				UiHelper.gameCamera.saveToCloud(logger);
			}
		};
		
		button = new h(UiHelper.getText("other.save"), swStyle);
		button.b(new c_2()
		{
			@Override
			public void a(c_2.a_2 event, b_2 actor)
			{
				// Nothing happens when gameCamera is null. Signed-out users are sent to signIn,
				// and the save button has to be pressed again afterwards.
				if (UiHelper.gameCamera != null)
				{
					if (UiHelper.gameCamera.isSignedIn())
					{
						UiHelper.getConfirmDialog(SettingPopup.this.C()).configure("save", saveList, UiHelper.getText("other.save"), UiHelper.getText("other.save.help"), "");
					}
					else
					{
						UiHelper.gameCamera.signIn();
					}
				}
			}
		});
		
		c_2 loadList = new c_2() 
		{
			@Override
			public void a(c_2.a_2 event, b_2 actor) 
			{
				// Requires a "saveServerTime" entry that parses as a long; otherwise
				// Long.parseLong throws. The difference is divided by 1000, so elapsed 17,875,000
				// ms gives 17875 seconds.
				long elapsedSeconds = (GameState.getInstance().getCurrentTime() - Long.parseLong(UiHelper.serverConfig.get("saveServerTime"))) / 1000;
				String nickName = UiHelper.nickname;
				
				// this account skips the load cooldown
				if (nickName != null && nickName.equals("g01234567890123456789"))
				{
					elapsedSeconds = cooldownSeconds;
				}
				
				if (elapsedSeconds < cooldownSeconds)
				{
					// Worked example: with 17875 seconds elapsed, 21600 − 17875 = 3725 remain.
					// That gives hour 1, minute 125 / 60 = 2 and second 5, shown as "01:02:05".
					long hour = (cooldownSeconds - elapsedSeconds) / 3600;
					long minute = ((cooldownSeconds - elapsedSeconds) % 3600) / 60;
					long second = ((cooldownSeconds - elapsedSeconds) % 3600) % 60;
					
					String hourStr = Long.toString(hour);
					String minuteStr = Long.toString(minute);
					String secondStr = Long.toString(second);
					
					// Each field is padded to two digits, so 5 becomes "05".
					if (hour < 10) 
					{
						hourStr = "0" + hour;
					}
					
					if (minute < 10) 
					{
						minuteStr = "0" + minute;
					}
					
					if (second < 10) 
					{
						secondStr = "0" + second;
					}
				
					String msg =  UiHelper.getBundle().a("other.time.remaining") + " " + hourStr + ":" + minuteStr + ":" + secondStr;
		            UiHelper.showMessage(UiHelper.getCurrentPopup().C(), msg);
				}
				else
				{
					// Starts the same way as saving. On success this path only shows the message
					// and does not refresh the save-info text.
					UiHelper.getCurrentPopup().b((c.a.a.z.a.a_2) null);

					LoadingDialog loadingDailog = UiHelper.getLoadingDialog();
					loadingDailog.setMessage(UiHelper.getText("other.wait"), true);
					SettingPopup.this.C().a(loadingDailog);
					UiHelper.syncInProgress = true;

					Logger logger = new Logger()
					{
						@Override
						public void info(String message)
						{
							UiHelper.getLoadingDialog().showSuccess(message);
						}

						@Override
						public void error(String message)
						{
							UiHelper.syncInProgress = false;

							UiHelper.getLoadingDialog().showError(message);
						}
					};

					UiHelper.gameCamera.loadFromCloud(logger);
				}
			}
		};
		
		b_2 loadButton = new h(UiHelper.getText("other.load"), swStyle);
		loadButton.b(new c_2()
		{
			@Override
			public void a(c_2.a_2 event, b_2 actor)
			{
				if (UiHelper.gameCamera != null)
				{
					if (UiHelper.gameCamera.isSignedIn())
					{
						// With serverConfig already filled, the confirm dialog opens at once.
						// Otherwise fetchSaveInfo runs first, and the same confirm dialog opens
						// only from its success callback.
						if (UiHelper.serverConfig != null && UiHelper.serverConfig.size() > 0)
						{
							UiHelper.getConfirmDialog(SettingPopup.this.C()).configure("load", loadList, UiHelper.getText("other.load"), UiHelper.getText("other.load.help"), "");
						}
						else
						{
							LoadingDialog loadingDailog = UiHelper.getLoadingDialog();
							loadingDailog.setMessage(UiHelper.getText("other.wait"), true);
							SettingPopup.this.C().a(loadingDailog);

							Logger logger = new Logger()
							{
								@Override
								public void info(String message)
								{
									UiHelper.getLoadingDialog().close();
									
									UiHelper.getConfirmDialog(SettingPopup.this.C()).configure("load", loadList, UiHelper.getText("other.load"), UiHelper.getText("other.load.help"), "");
								}

								@Override
								public void error(String message)
								{
									// A fetch failure shows the message for 1.0f and never opens
									// the confirm dialog.
									UiHelper.getLoadingDialog().showTimed(message, 1.0f);
								}
							};

							UiHelper.gameCamera.fetchSaveInfo(logger);
						}
					}
					else
					{
						UiHelper.gameCamera.signIn();
					}
				}
			}
		});

		b_2 couponButton = new h(UiHelper.getText("other.coupon"), swStyle);
		couponButton.b(new c_2()
		{
			@Override
			public void a(c_2.a_2 event, b_2 actor)
			{
				SettingPopup.this.openDialog('C');
			}
		});

		b_2 contactButton = new h(UiHelper.getText("other.contact"), swStyle);
		contactButton.b(new c_2()
		{
			@Override
			public void a(c_2.a_2 event, b_2 actor)
			{
				UiHelper.gameCamera.openContact();
			}
		});

		cell = table.d(couponButton);
		cell.h(150).a(80f).e(30).c(10);
		cell = table.d(contactButton);
		cell.h(150).a(80f).c(10).i();

		cell = table.d(button);
		cell.h(150).a(80f).e(30).c(20);
		cell = table.d(loadButton);
		cell.h(150).a(80f).c(20).i();
		
		saveInfoLabel = new i("", UiHelper.getDefaultLabelStyle());
		saveInfoLabel.b(table.F() / 2 - 150, 40, 300, 20);
		saveInfoLabel.e(1);
		saveInfoLabel.a(c.a.a.w.b_2.f);
		table.b(saveInfoLabel);
		
		// The extra link button is built only when the stored language is "ko".
		if (GameDataStore.getInstance().getLanguage().equals("ko"))
		{
			h.a_2 styleLink = new h.a_2();
			styleLink.a = new m(UiHelper.getAtlas("icon").b("cafe"));
			styleLink.p = GameAssets.assetManager.a(GameAssets.FONT_KO1, BitmapFont.class);
			
			h cafeButton = new h("카페", styleLink);
			cafeButton.b(table.F() - 70, 32, 40, 40);
			cafeButton.t0().c(55);
			cafeButton.s0().h(0.8f);
	
			cafeButton.s0().a(c.a.a.w.b_2.f);
			table.b(cafeButton);
			cafeButton.b(new c_2()
			{
				@Override
				public void a(c_2.a_2 event, b_2 actor)
				{
					if (UiHelper.gameCamera != null)
					{
						UiHelper.gameCamera.openUrl("https://cafe.example/community");
					}
				}
			});
		}
		
		m0().b(table);
		
		b_2 titleBg = new f(UiHelper.getAtlas("gui").b("titleBg"));
		titleBg.b(table.F() / 2 - 180, 660, 360, 70);
		m0().b(titleBg);
		b_2 titleImage = new f(UiHelper.getAtlas("gui").b("settingTxt"));
		titleImage.b(table.F() / 2 - 100, titleBg.H() + 20);
		
		m0().b(titleImage);
		
		b(createCloseButton(470, 670));
	}

	@Override
	public void a(float delta) 
	{
		super.a(delta);
		
		// Delta is summed until it reaches 2 seconds, so at 0.016 per call the check runs about
		// every 125 calls. It stops refreshing once autoLoaded is true.
		elapsedTime += delta;
		
		if (elapsedTime >= 2)
		{
			elapsedTime = 0;
			
			if (!autoLoaded && (UiHelper.serverConfig != null && UiHelper.serverConfig.size() > 0))
			{
				updateSaveInfo();
			}
		}
	}
	
	/**
	 * Creates the CouponDialog once and reuses it afterwards; the key sent to onKeyChar each time
	 * picks what it shows. The 500×400 box is centred on the design size, with x = designWidth/2 −
	 * 250 and y = designHeight/2 − 200.
	 */
	public void openDialog(char key)
	{
		if (parentPopup == null)
		{
			z.d dialogStyle = new z.d();
			dialogStyle.b = GameAssets.assetManager.a(GameAssets.FONT_KO1, BitmapFont.class);
			dialogStyle.d = UiHelper.getDialogBackground();
			
			parentPopup = new CouponDialog("", dialogStyle, pendingText);
		}
		
		parentPopup.onKeyChar(key);
		
		parentPopup.a(C(), null);
		parentPopup.b(GameAssets.designWidth / 2 - 250, GameAssets.designHeight / 2 - 200, 500, 400);
	}
	
	/**
	 * Calls super.onShow first, then stores the text, restarts the poll timer and refreshes the
	 * save info immediately.
	 */
	public void reloadWith(String pendingText)
	{
		super.onShow();
		
		this.pendingText = pendingText;
		
		elapsedTime = 0;
		updateSaveInfo();
	}
	
	/**
	 * With a non-empty serverConfig, this sets autoLoaded and, if "saveTime" is present, shows it
	 * formatted as "yyyy-MM-dd HH:mm:ss". A null or empty config shows the no-data text. A
	 * non-empty config without "saveTime" leaves the text unchanged. Exceptions, such as a parse
	 * failure, are printed and swallowed.
	 */
	public void updateSaveInfo()
	{
		try
		{
			if (UiHelper.serverConfig != null && UiHelper.serverConfig.size() > 0)
			{
				autoLoaded = true;
				
				if (UiHelper.serverConfig.get("saveTime") != null)
				{
					String timeTxt = UiHelper.formatTime(Long.parseLong(UiHelper.serverConfig.get("saveTime")), "yyyy-MM-dd HH:mm:ss");
	
					saveInfoLabel.a((CharSequence) (UiHelper.getText("other.save.lastTime") + " : " + timeTxt));
				}
			}
			else
			{
				saveInfoLabel.a((CharSequence) UiHelper.getText("other.load.notData"));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
