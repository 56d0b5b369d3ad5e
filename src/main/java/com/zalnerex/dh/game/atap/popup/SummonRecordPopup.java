/*
 * Builds a popup with one box for each GameState.questGoals entry from index 1 onward. Each box is
 * labelled with a grade letter taken from the matching questRewardGrades string and shows the goal
 * count. The heading comes from "quest.QA" filled with the weapon text, and setWeaponName refills
 * it with a new argument.
 */
package com.zalnerex.dh.game.atap.popup;

import c.a.a.z.a.b_2;
import c.a.a.z.a.k.c_2;
import c.a.a.z.a.k.f;
import c.a.a.z.a.k.i;
import c.a.a.z.a.k.l;
import c.a.a.z.a.k.q;
import c.a.a.z.a.k.z;
import c.a.a.z.a.l.m;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.assets.UiHelper;

public class SummonRecordPopup extends BasePopup 
{
	/**
	 * Indexed by the integer value of a questRewardGrades entry: "1" to "5" give D to S, "0" gives
	 * an empty label, and any other value throws ArrayIndexOutOfBoundsException.
	 */
	String[] gradeNames = {"", "D", "C", "B", "A", "S"};
	
	i questLabel;

	public SummonRecordPopup (String title, z.d dialogStyle)
	{
		super(title, dialogStyle);
		
		q table = new q();
		table.b(0, 50, 600, 240);
		
		b_2 line = new f(UiHelper.getAtlas("gui").b("line4"));
		line.b(table.F() / 2 - 170, table.s() - 20, 340, 14);
		table.b(line);
		
		// quest text
		
		questLabel = new i(UiHelper.formatText("quest.QA", UiHelper.getText("other.weapon")), UiHelper.getDefaultLabelStyle());
		questLabel.h(1f);
		questLabel.b(line.G(), line.H() + 27, line.F(), 20);
		questLabel.e(1);
		table.b(questLabel);
		
		q itemTable = new q();
		itemTable.k0();
		
		l scrollPane = new l(itemTable, new l.d());
		scrollPane.e(false);
		scrollPane.b(20, 20, 560, 170);
		
		table.b(scrollPane);
		
		for (int i = 0; i < GameState.getInstance().questGoals.length; i++) 
		{
			// Index 0 is skipped. questRewardGrades must have at least as many entries as
			// questGoals, because each index is read from both arrays.
			if (i > 0)
			{
				c_2 cell = itemTable.d(buildItemBox(i, GameState.getInstance().questGoals[i]));
				cell.h(120).a(170f).e(10);
			}
		}

		m0().b(table);

		// close button
		
		table.b(createCloseButton(550, line.H() + 2));
	}
	
	public q buildItemBox(int index, int count)
	{
		q itemBox = new q();
		
		// One string gives both the icon name and the grade, so "3" gives "itemBox3" and the
		// letter "B".
		String iconName = "itemBox" + GameState.getInstance().questRewardGrades[index];
		
		int gradeIndex = Integer.parseInt(GameState.getInstance().questRewardGrades[index]);

		q iconBox = new q();
		iconBox.b(0, 50, 120, 120);
		iconBox.a(new m(UiHelper.getAtlas("icon").b(UiHelper.getItemBgName(iconName))));
		
		f icon = new f(UiHelper.getAtlas("icon").b(iconName));
		iconBox.b(icon);
		
		UiHelper.fitIcon(120, iconName, icon);
		 
		iconBox.b(icon);
		
		i txtGradeName = new i(gradeNames[gradeIndex], UiHelper.getGradeLabelStyle());
		
		txtGradeName.e(1);
		txtGradeName.a(UiHelper.getGradeColor(gradeIndex));
		txtGradeName.b(40, 85, 40, 20);
		
		iconBox.b(txtGradeName);
		
		i txtName = new i(UiHelper.getText("other.summon.cnt"), UiHelper.getDefaultLabelStyle());
		txtName.b(0, 25, 120, 20);
		txtName.e(1);
		
		// The count caption uses scale 0.9 for every language except "ko".
		if (!GameDataStore.getInstance().getLanguage().equals("ko"))
		{
			txtName.h(0.9f);
		}
		
		itemBox.b(txtName);
		
		i txtCnt = new i(UiHelper.formatNumber(count, 5), UiHelper.getNumberLabelStyle());
		txtCnt.b(0, 0, 120, 20);
		txtCnt.e(1);

		itemBox.b(txtCnt);

		itemBox.b(iconBox);
		
		return itemBox;
	}
	
	/**
	 * Calls onShow, then refills the heading using the same "quest.QA" key as the constructor.
	 */
	public void setWeaponName(String questText)
	{
		super.onShow();
		
		if (questLabel != null)
		{
			questLabel.a((CharSequence) UiHelper.formatText("quest.QA", questText));
		}
	}
}
