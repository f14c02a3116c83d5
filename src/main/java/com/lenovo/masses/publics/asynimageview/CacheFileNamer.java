package com.lenovo.masses.publics.asynimageview;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Names the cache file of a remote or local file: the MD5 of its address, with the address's
 * extension, so one address always maps to one file.
 */
public class CacheFileNamer {

    public static String getFileName(String url) {
        StringBuilder sb = new StringBuilder();
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        String name = url.substring(url.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        if (dot > -1) {
            sb.append(name.substring(dot));
        }
        return sb.toString();
    }
}
