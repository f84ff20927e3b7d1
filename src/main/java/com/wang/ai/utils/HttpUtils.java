package com.wang.ai.utils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.FutureTask;

/** Chat query over HTTP; the address is the system property chat.url, the stand-in on this machine by default. */
public class HttpUtils
{
	public static String doGet(final String msg)
	{
		// The caller runs on the UI thread, where network I/O is refused, so the request runs on a worker.
		FutureTask<String> task = new FutureTask<String>(() ->
		{
			URL url = new URL(System.getProperty("chat.url", "http://localhost:8080/?msg=") + URLEncoder.encode(msg, "UTF-8"));
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			try
			{
				return new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			}
			finally
			{
				conn.disconnect();
			}
		});
		new Thread(task).start();
		try
		{
			return task.get();
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}
}
