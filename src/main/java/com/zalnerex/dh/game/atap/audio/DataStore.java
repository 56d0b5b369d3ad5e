package com.zalnerex.dh.game.atap.audio;

import java.io.IOException;
import java.text.ParseException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import com.zalnerex.dh.game.atap.assets.Logger;

/**
 * Storage contract for options, listeners, recorded values and stats. Most reads can fail with
 * IOException.
 */
public interface DataStore {
	void setOption(String name, boolean enabled);
	String textFor(boolean on);

	void attach(Logger listener);
	void detach(Logger listener);

	void record(int code, long value);
	void commit();

	void sync();
	boolean isReady();
	void close();

	void register(Logger listener);
	void unregister(Logger listener);

	void flush();
	String readAll() throws IOException;
	String readSnapshot() throws IOException;
	String readLast() throws IOException;
	/**
	 * Besides I/O errors, this can also fail with a ParseException.
	 */
	String readDate() throws IOException, ParseException;
	String readNext() throws IOException;
	boolean hasData();
	boolean isEmpty();

	String getStatOr(char code, String fallback) throws IOException;
	String getStat(char code) throws IOException;
	String composeStat(char code, double actual, String delta, String progress, String label);

	/**
	 * Besides I/O errors, this can fail with javax.crypto padding or block-size errors.
	 */
	String decryptValue(String key) throws IOException, BadPaddingException, IllegalBlockSizeException;
	String load(String key) throws IOException;
	String readText(String key) throws IOException;
	String readValue(String key) throws IOException;
	void save();
	void remove(String key);

	void reset(String key);
	void clear();

	String dump(Logger listener);
}
