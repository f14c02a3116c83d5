/*
 * A single untyped varargs callback. Implementers must know the order and types callers pass, and
 * param is an empty array when a caller passes no arguments.
 */
package com.lenovo.masses.domain;

public interface CallBack {
	void complete(Object... param);
}
