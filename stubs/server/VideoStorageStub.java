// Stand-in for the outside storage that takes the profile videos (an S3 bucket that app.core.StringUtils uploads to):
// keeps each uploaded object in memory and serves it back.
package com.miratia.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Answers path-style object requests, /bucket/key: PUT stores the body and answers its MD5 as the ETag (which the
 * uploader checks), GET returns it, HEAD its size. The app's setting VideoStorageOverride points the uploads here.
 */
public class VideoStorageStub {
	final Map<String, byte[]> objects = new ConcurrentHashMap<>();

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8081;
		VideoStorageStub s = new VideoStorageStub();
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", s::exchange);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
		System.out.println("VideoStorageStub on http://127.0.0.1:" + port + "/");
	}

	void exchange(HttpExchange ex) throws IOException {
		String key = ex.getRequestURI().getPath();
		byte[] body = ex.getRequestBody().readAllBytes(), out = new byte[0];
		int code = 200;
		// No signature is checked, and the whole path, bucket included, is the key; S3 refuses
		// unsigned writes to a private bucket, and answers a missing key with a NoSuchKey XML body
		// rather than this empty 404.
		switch (ex.getRequestMethod()) {
			case "PUT":
				objects.put(key, body);
				ex.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
				break;
			case "GET": case "HEAD":
				byte[] stored = objects.get(key);
				if (stored == null) code = 404;
				else {
					out = stored;
					ex.getResponseHeaders().set("ETag", "\"" + md5(stored) + "\"");
				}
				break;
			default: code = 405;
		}
		boolean head = ex.getRequestMethod().equals("HEAD");
		ex.sendResponseHeaders(code, head || out.length == 0 ? -1 : out.length);
		try (OutputStream os = ex.getResponseBody()) { if (!head) os.write(out); }
	}

	static String md5(byte[] data) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
