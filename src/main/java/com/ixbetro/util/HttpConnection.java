/*
 * Performs one HTTP request and hands its status and body text to a CallbackListener. create
 * builds a plain GET when no params are given and a UTF-8 form POST when they are, and setHeaders
 * replaces the header map. exec runs the request either on the caller's thread or on the ThreadMgr
 * pool. The callback runs once per exec, after the request ends or fails, on whichever thread ran
 * it.
 */
package com.ixbetro.util;

import com.ixbetro.shell.utils.ThreadMgr;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import org.apache.http.NameValuePair;

/**
 * GET，或带参数时以表单POST；结果在调用线程（异步时在线程池）回调，连接失败时响应体为""
 */
public class HttpConnection {
	private final String url;
	private final List<NameValuePair> params;
	private final CallbackListener listener;
	/**
	 * Starts as an empty map, so run can loop over the headers even when setHeaders is never
	 * called.
	 */
	private Map<String, String> headers = new HashMap<String, String>();

	public interface CallbackListener {
		void callBack(int responseCode, String responseData);
	}

	private HttpConnection(String url, List<NameValuePair> params, CallbackListener listener) {
		this.url = url;
		this.params = params;
		this.listener = listener;
	}

	public static HttpConnection create(String url, CallbackListener listener) {
		return new HttpConnection(url, null, listener);
	}

	public static HttpConnection create(String url, List<NameValuePair> params, CallbackListener listener) {
		return new HttpConnection(url, params, listener);
	}

	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}

	public void exec(boolean async) {
		if (!async) {
			run();
			return;
		}
		ThreadMgr.execute(new Runnable() {
			@Override
			public void run() {
				HttpConnection.this.run();
			}
		});
	}

	private void run() {
		// These defaults reach the callback when anything fails before the status is read; for
		// example, a malformed URL gives (-1, "").
		int code = -1;
		String body = "";
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			for (Map.Entry<String, String> header : headers.entrySet()) {
				conn.setRequestProperty(header.getKey(), header.getValue());
			}
			// An empty params list still sends a POST, with an empty body.
			if (params != null) {
				StringBuilder form = new StringBuilder();
				for (NameValuePair pair : params) {
					if (form.length() > 0) {
						form.append('&');
					}
					// Null values are sent as empty strings; for example, name "a b" with value
					// "x&y" becomes a+b=x%26y.
					form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
							.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
				}
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(form.toString().getBytes("UTF-8"));
				out.close();
			}
			code = conn.getResponseCode();
			// Statuses of 400 and above read the error stream, so an error page still reaches the
			// callback as the body; getErrorStream can return null, which leaves the body empty.
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			if (in != null) {
				String encoding = conn.getContentEncoding();
				// Only gzip and deflate encodings are unwrapped; any other encoding is read as
				// sent.
				if ("gzip".equalsIgnoreCase(encoding)) {
					in = new GZIPInputStream(in);
				} else if ("deflate".equalsIgnoreCase(encoding)) {
					in = new InflaterInputStream(in);
				}
				body = readAll(in);
			}
			conn.disconnect();
		} catch (Exception e) {
			android.util.Log.e("HttpConnection", url + " " + e);
		}
		// Runs outside the try, so a failure after the status was read still reports that status,
		// with an empty body.
		listener.callBack(code, body);
	}

	private static String readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		in.close();
		// Bytes are decoded as UTF-8 whatever charset the response declares.
		return out.toString("UTF-8");
	}
}
