/*
 * Signs a parameter map by joining its entries in sorted key order into a query string. It then
 * appends a fixed suffix and returns the lowercase hex MD5 of the result.
 */
package com.torvotix.container.utils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MD5
{
	private static String md5 (String in)
	{
		MessageDigest digest;
		try
		{
			digest = MessageDigest.getInstance("MD5");
		}
		catch (Exception e)
		{
			// If the MD5 algorithm is unavailable, the hash, and so the signature, is an empty
			// string.
			return "";
		}
		char[] charArray = in.toCharArray();
		byte[] byteArray = new byte[charArray.length];

		for (int i = 0; i < charArray.length; i++)
		{
			// Each char is narrowed to its low 8 bits, so characters beyond U+00FF do not hash as
			// their UTF-8 bytes.
			byteArray[i] = (byte) charArray[i];
		}
		byte[] md5Bytes = digest.digest(byteArray);
		StringBuffer hexValue = new StringBuffer();
		for (int i = 0; i < md5Bytes.length; i++)
		{
			int val = ((int) md5Bytes[i]) & 0xff;
			// Single-digit bytes are padded so each byte takes two hex digits, giving 32
			// characters in all.
			if (val < 16)
			{
				hexValue.append("0");
			}
			hexValue.append(Integer.toHexString(val));
		}
		return hexValue.toString();
	}

	public static String signParams (Map<String, String> params)
	{
		if (params == null)
		{
			return null;
		}
		List<String> keys = new ArrayList<>(params.keySet());
		// Sorting makes the signature independent of map order; for example, {b=2, a=1} becomes
		// "a=1&b=2". A null value appears as "null".
		Collections.sort(keys);
		StringBuffer query = new StringBuffer();
		for (int i = 0; i < keys.size(); i++)
		{
			String key = keys.get(i);
			String value = params.get(key);
			query.append(key + "=" + value + "&");
		}
		// Drops the trailing "&"; an empty map gives "" before the suffix is added.
		String queryStr = query.length() > 0 ? query.substring(0, query.length() - 1) : "";
		queryStr += "SIGN_SECRET_PLACEHOLDER";
		return md5(queryStr);
	}
}
