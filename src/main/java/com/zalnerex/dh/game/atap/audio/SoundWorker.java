package com.zalnerex.dh.game.atap.audio;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.a_2;
import com.zalnerex.dh.game.atap.assets.UiHelper;

/**
 * Runs on its own thread, polling the slots that submit and enqueue start sounds in.
 */
class SoundWorker extends Thread
{
	private boolean running = true;
	a_2<SoundSlot> slots = new a_2<SoundSlot>();
	SoundSlot extraSlot = null;

	/**
	 * Creates nb regular slots of length len, plus one extra slot of length 500 that only
	 * enqueue uses.
	 */
	SoundWorker(int nb, long len)
	{
		slots.clear();
		for (int i = 0; i < nb; i++)
		{
			SoundSlot ss = new SoundSlot(len);
			slots.add(ss);
		}

		extraSlot = new SoundSlot(500L);
		running = true;
	}

	/**
	 * Takes the first slot that is due and not active; if none is free, the sound is dropped and
	 * the extra slot is never tried.
	 */
	public void submit(Sound rate, float delay, long soundId)
	{
		int i = 0;
		for (i = 0; i < slots.d; i++)
		{
			if (slots.get(i).isDue() && !slots.get(i).isActive())
			{
				break;
			}
		}
		if (i < slots.d)
		{
			slots.get(i).start(rate, delay, soundId);
		}
	}

	// Falls back to the extra slot when no regular slot is free.
	public void enqueue(Sound rate, float delay, long soundId)
	{
		boolean used = false;
		for (int i = 0; i < slots.d; i++)
		{
			if (slots.get(i).isDue() && !slots.get(i).isActive())
			{
				slots.get(i).start(rate, delay, soundId);
				used = true;
				break;
			}
		}
		if (!used)
		{
			if (extraSlot.isDue() && !extraSlot.isActive())
				{ extraSlot.start(rate, delay, soundId); }
		}
	}

	@Override
	public void run()
	{
		// Any exception, including an interrupt during sleep, ends the loop and the thread.
		try
		{
			while (running)
			{
				if (UiHelper.soundEnabled && !UiHelper.debugMode)
				{
					for (int i = 0; i < slots.d; i++)
					{
						if (slots.get(i).isActive())
						{
							slots.get(i).stop();
						}
					}

					if (extraSlot.isActive())
						{ extraSlot.stop(); }

					// Ticks every 55 ms while sound is on; with sound off or in debug mode it
					// rechecks once a second.
					sleep(55);
				} else
				{
					sleep(1000);
				}
			}
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
