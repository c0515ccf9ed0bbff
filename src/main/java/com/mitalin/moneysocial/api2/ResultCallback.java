/*
 * Single-method callback through which each api2 request reports success, a message and the parsed
 * data.
 */
package com.mitalin.moneysocial.api2;

public interface ResultCallback<D> {
	void onResult(boolean success, String message, D data);
}
