/*
 * Builds a deterministic string from the parameters and hashes it, so the same parameters give the
 * same signature whatever the map's iteration order.
 */
package com.briralix.date.utils.sign;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名：参数按键排序，拼成 k1=v1&k2=v2 后接上密钥，取 MD5 的小写十六进制。
 */
public class RequestSignature {

    public String sign(Map<String, String> params, String secret) {
        StringBuilder text = new StringBuilder();
        // TreeMap sorts keys by natural string order, so {b=2, a=1} becomes a=1&b=2; a null key
        // throws inside TreeMap.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            // Values are not URL-encoded, and a null value appears as the text null.
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        // The secret follows the last value with no separator, as in a=1&b=2<secret>.
        text.append(secret);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0–255 so %02x prints exactly two digits,
                // giving 32 characters in all.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
