package com.zalnerex.dh.game.atap.audio;

import c.a.a.z.a.e;

public class HeroState extends e
{
	/**
	 * The battle mode that BattleScreen's start methods set ('W' normal stages, 'L' lava, 'P'
	 * phoenix, ...). MenuBar auto-triggers skills only while this is 'W'.
	 */
	public char mode = 'W';
	public boolean flagged = false;
}
