/*
 * Describes one request: the HTTP method, which defaults to POST, the URL, and parameters that
 * getParam joins into a form-style string led by the command name and a device identification
 * field.
 */
package com.valmefen.common.ticket.api;

import com.valmefen.app.ticket.Config;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;

public class Command {
    public String cmd;
    public String method = "POST";
    public String url;
    HashMap<String, String> param = new HashMap<String, String>();

    public Command(String command, String url) {
        this.cmd = command;
        this.url = url;

    }

    public void putEncodeParam(String key, String value) {
        if (value != null) {
            // The value is trimmed and URL-encoded twice, so a space becomes "+" and then "%2B";
            // null values are not stored.
            param.put(key, URLEncoder.encode(URLEncoder.encode(value.trim())));
        }
    }

    public void putParam(String key, String value) {
        if (value != null) {
            // Stored as given with no encoding; a repeated key replaces the earlier value.
            param.put(key, value);
        }
    }

    public void putParam(String key, int value) {
        param.put(key, Integer.toString(value));
    }

    /**
     * Returns the digest as lowercase hex, or an empty string when MD5 is unavailable.
     */
    public String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                hexString.append(Integer.toHexString(0xFF & messageDigest[i]));
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getParam() {
        // AI joins app id, version, device, hashed device id and device version with "|" and ends
        // with NULL. The prefix always ends in "&", and the stored pairs follow in HashMap
        // iteration order, which is not fixed.
        String str = "CMD=" + cmd + "&" + "AI=" + Config.APP_ID + "|" + Config.VERSION + "|" + Config.DEVICE + "|" + md5(Config.DEVICE_ID) + "|" + Config.DEVICE_VERSION + "|NULL&";
        Iterator<String> itor = param.keySet().iterator();
        String key;
        String value;
        while (itor.hasNext()) {
            key = itor.next();
            value = param.get(key);
            str += key + "=" + value;
            if (itor.hasNext()) {
                str += "&";
            }
        }
        return str;
    }
}
