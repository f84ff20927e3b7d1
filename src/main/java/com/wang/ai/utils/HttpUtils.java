/*
 * Appends the message, URL-encoded as UTF-8, to the system property chat.url (or a localhost
 * default) and reads the whole GET response as UTF-8 text. I/O failures are rethrown unchecked.
 */
package com.wang.ai.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Chat query over HTTP; the address is the system property chat.url, the stand-in on this machine by default. */
public class HttpUtils
{
	public static String doGet(String msg)
	{
		try (InputStream in = new URL(System.getProperty("chat.url", "http://localhost:8080/?msg=") + URLEncoder.encode(msg, "UTF-8")).openStream())
		{
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
	}
}
