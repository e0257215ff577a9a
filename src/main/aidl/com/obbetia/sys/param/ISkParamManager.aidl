package com.obbetia.sys.param;

/** Binder interface of the box's "SkParam" parameter service. */
interface ISkParamManager {
	void use_read_only(boolean val);
	String get(String name);
	int set(String name, String value);
	int sync();
	int reset();
}
