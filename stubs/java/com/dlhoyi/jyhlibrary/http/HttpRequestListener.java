// Stands in for the maker's HttpRequestListener (com.dlhoyi.jyhlibrary): callbacks of an HttpXmlRequest.
package com.dlhoyi.jyhlibrary.http;

/**
 * Both methods run on the request's worker thread, not on the UI thread.
 */
public interface HttpRequestListener {

	/** Upload progress of the request body: bytes written so far and the body size. */
	void onProgress(long bytesWritten, long totalSize);

	/** The request is done; success is true when the server answered with result 1. */
	void onFinish(boolean success);
}
