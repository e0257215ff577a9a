/*
 * Stand-in for the box's "SkParam" system service, which no registry serves: a parameter store
 * over a properties file. sync() writes the values to that file, so a new service over it starts
 * with them; reset() clears both.
 */
package com.obbetia.sys.param;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class SkParamService extends ISkParamManager.Stub {
	private final File mFile;
	private final Properties mValues = new Properties();
	private boolean mReadOnly;

	public SkParamService(File file) throws IOException {
		mFile = file;
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				mValues.load(in);
			}
		}
	}

	@Override
	public void use_read_only(boolean val) {
		mReadOnly = val;
	}

	@Override
	public String get(String name) {
		return mValues.getProperty(name, "");
	}

	@Override
	public int set(String name, String value) {
		if (mReadOnly)
			return -1;
		mValues.setProperty(name, value);
		return 0;
	}

	@Override
	public int sync() {
		try (OutputStream out = new FileOutputStream(mFile)) {
			mValues.store(out, null);
		} catch (IOException e) {
			return -1;
		}
		return 0;
	}

	@Override
	public int reset() {
		mValues.clear();
		if (mFile.exists() && !mFile.delete())
			return -1;
		return 0;
	}
}
