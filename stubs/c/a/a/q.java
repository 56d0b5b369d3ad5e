package c.a.a;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.Properties;

/** Stand-in for libGDX's Preferences (obfuscated name c.a.a.q): string and boolean values kept in one properties file, written on flush. */
public class q {
	private final c.a.a.v.a_2 file;
	private final Properties values = new Properties();

	public q(c.a.a.v.a_2 file) {
		this.file = file;
		if (file.exists()) {
			try (InputStream in = file.read()) {
				values.load(in);
			} catch (Exception e) {
				throw new com.badlogic.gdx.utils.l(e);
			}
		}
	}

	/** putString */
	public q a(String key, String value) {
		values.setProperty(key, value);
		return this;
	}

	/** putBoolean */
	public q b(String key, boolean value) {
		values.setProperty(key, String.valueOf(value));
		return this;
	}

	/** getString: "" when unset */
	public String a(String key) {
		return b(key, "");
	}

	/** getString with a default */
	public String b(String key, String defValue) {
		return values.getProperty(key, defValue);
	}

	/** getBoolean with a default */
	public boolean a(String key, boolean defValue) {
		String v = values.getProperty(key);
		return v == null ? defValue : Boolean.parseBoolean(v);
	}

	/** get: all values */
	public Map<String, ?> get() {
		return (Map) values.clone();
	}

	/** flush: writes the values to the file */
	public void flush() {
		try (OutputStream out = file.write()) {
			values.store(out, null);
		} catch (Exception e) {
			throw new com.badlogic.gdx.utils.l(e);
		}
	}
}
