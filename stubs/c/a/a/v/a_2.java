package c.a.a.v;

import android.content.res.AssetManager;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for libGDX's FileHandle (obfuscated name c.a.a.v.a_2): an internal file (a path in the
 * app's assets, read through Android's AssetManager) or a local one (a java.io.File in the app's
 * files directory).
 */
public class a_2 {
	private final String path;
	private final AssetManager assets;
	private final File file;

	/** An internal file: a path in the app's assets. */
	public a_2(String path, AssetManager assets) {
		this.path = path.replace('\\', '/');
		this.assets = assets;
		this.file = null;
	}

	/** A local file. */
	public a_2(File file) {
		this.path = file.getPath();
		this.assets = null;
		this.file = file;
	}

	private a_2 at(String p) {
		return file != null ? new a_2(new File(p)) : new a_2(p, assets);
	}

	public String path() {
		return path;
	}

	public String name() {
		return path.substring(path.lastIndexOf('/') + 1);
	}

	public a_2 parent() {
		int i = path.lastIndexOf('/');
		return at(i < 0 ? "" : path.substring(0, i));
	}

	public a_2 child(String name) {
		return at(path.isEmpty() ? name : path + "/" + name);
	}

	public a_2 sibling(String name) {
		return parent().child(name);
	}

	public boolean exists() {
		if (file != null) return file.exists();
		try {
			assets.open(path).close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** read */
	public InputStream k() {
		return read();
	}

	public InputStream read() {
		try {
			return file != null ? new FileInputStream(file) : assets.open(path);
		} catch (IOException e) {
			throw new com.badlogic.gdx.utils.l("Error reading file: " + path, e);
		}
	}

	/** Opens the (local) file for writing, making its folder if needed. */
	public OutputStream write() {
		if (file == null) throw new com.badlogic.gdx.utils.l("Cannot write an internal file: " + path);
		try {
			file.getParentFile().mkdirs();
			return new FileOutputStream(file);
		} catch (IOException e) {
			throw new com.badlogic.gdx.utils.l("Error writing file: " + path, e);
		}
	}

	public byte[] readBytes() {
		try (InputStream in = read()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
			return out.toByteArray();
		} catch (IOException e) {
			throw new com.badlogic.gdx.utils.l("Error reading file: " + path, e);
		}
	}

	/** readString in UTF-8 */
	public String readString() {
		return b("UTF-8");
	}

	/** readString(charset) */
	public String b(String charset) {
		try {
			return new String(readBytes(), charset);
		} catch (IOException e) {
			throw new com.badlogic.gdx.utils.l(e);
		}
	}
}
