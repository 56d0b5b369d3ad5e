/*
 * Merges base.properties and the locale's language, country and variant files into one map, the
 * more specific ones loaded later so they override; unlike libGDX, this stub never tries the
 * default locale's files.
 */
package com.badlogic.gdx.utils;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;

/**
 * Stand-in for libGDX's I18NBundle (obfuscated name com.badlogic.gdx.utils.m): the UTF-8 properties
 * files base.properties, base_lang.properties, base_lang_COUNTRY.properties and
 * base_lang_COUNTRY_variant.properties, the more specific ones overriding the others.
 */
public class m {
	private final Properties values = new Properties();
	private final Locale locale;

	private m(Locale locale) {
		this.locale = locale;
	}

	/** createBundle */
	public static m a(c.a.a.v.a_2 baseFile, Locale locale) {
		m bundle = new m(locale);
		String[] suffixes = {"", "_" + locale.getLanguage(), "_" + locale.getLanguage() + "_" + locale.getCountry(),
				"_" + locale.getLanguage() + "_" + locale.getCountry() + "_" + locale.getVariant()};
		boolean found = false;
		for (int i = 0; i < suffixes.length; i++) {
			if (i > 1 && suffixes[i].endsWith("_")) break;
			c.a.a.v.a_2 file = baseFile.sibling(baseFile.name() + suffixes[i] + ".properties");
			if (!file.exists()) continue;
			try (Reader in = new InputStreamReader(file.read(), StandardCharsets.UTF_8)) {
				bundle.values.load(in);
				found = true;
			} catch (Exception e) {
				throw new l(e);
			}
		}
		if (!found) throw new MissingResourceException("Can't find bundle for base file handle " + baseFile.path() + ", locale " + locale, baseFile.path() + "_" + locale, "");
		return bundle;
	}

	/** get */
	public String a(String key) {
		String v = values.getProperty(key);
		if (v == null) throw new MissingResourceException("Can't find bundle key " + key, getClass().getName(), key);
		return v;
	}

	/** format: the value as a MessageFormat pattern */
	public String a(String key, Object... args) {
		return new MessageFormat(a(key), locale).format(args);
	}
}
