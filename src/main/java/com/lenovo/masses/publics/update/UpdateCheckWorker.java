package com.lenovo.masses.publics.update;

import org.lzh.framework.updatepluginlib.base.CheckWorker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 检查更新
 *
 * Asks the server for the newest version the way the app calls every service: a POST of an
 * (empty) UTF-8 form, with the app's time limits. A reply outside 2xx fails the check.
 */
public class UpdateCheckWorker extends CheckWorker {

	@Override
	public String check(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.close();
			int status = connection.getResponseCode();
			if (status < 200 || status > 299) {
				throw new IOException("HTTP " + status + " from " + url);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				reply.write(buffer, 0, n);
			}
			in.close();
			return reply.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
