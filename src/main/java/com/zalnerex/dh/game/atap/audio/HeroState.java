package com.zalnerex.dh.game.atap.audio;

import c.a.a.z.a.e;

public class HeroState extends e
{
	/**
	 * MenuBar auto-triggers skills only while this is 'W'.
	 */
	public char stateCode = 'W';
	public boolean flagged = false;
}
