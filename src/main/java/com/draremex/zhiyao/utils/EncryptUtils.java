/*
 * Turns strings into 32-character lowercase hex MD5 digests and converts between bytes or text and
 * Base64 using commons-codec. md5 hashes platform-default bytes, while sigEncrypt and
 * string2MD5UTF8 hash UTF-8 bytes, so for non-ASCII text they can disagree.
 */
package com.draremex.zhiyao.utils;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.codec.binary.Base64;

/** 
 * MD5加密 
 */
public class EncryptUtils {

	/**
	 * 加密，生成MD5
	 */
	public static String md5(String sStr){
		StringBuffer sb = new StringBuffer();
		
		try {
			// Null, empty or whitespace-only input returns an empty string, e.g. "  " gives "".
			if(sStr == null || sStr.trim().length() == 0){
				return sb.toString();
			}
		    MessageDigest md5 = MessageDigest.getInstance("MD5");
		
		    md5.update(sStr.getBytes());
		
		    byte[] digest = md5.digest();
		    int i;
		    
		    for (int offset = 0; offset < digest.length; offset++) {
		       // Bytes are signed, so adding 256 maps -1 to 255; values under 16 get a leading
		       // zero, e.g. 10 becomes "0a", keeping two hex digits per byte.
		       i = digest[offset];
		       if (i < 0)
		        i += 256;
		       if (i < 16) {
		        sb.append("0" + Integer.toHexString(i));
		       } else {
		        sb.append(Integer.toHexString(i));
		       }
		    }
		} catch (NoSuchAlgorithmException e) {
			Log.i("aa", "==NoSuchAlgorithmException异常==" + e.getMessage());
		}
	    
        return sb.toString();
	}

	/**
	 * Hashes text followed by secret, e.g. text "a" and secret "b" hash the string "ab".
	 */
	public static String sigEncrypt(String text, String secret) {
		String input = text;
        // A null text returns null. A null secret hashes the text alone.
        if (text == null) return null;
        if (secret != null) input = input + secret;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");  // 生成一个MD5加密计算摘要
            digest.reset();
            digest.update(input.getBytes("UTF-8"));	//计算md5函数

            byte[] hashedBytes = digest.digest();
            StringBuffer sBuffer = new StringBuffer();
            for (int i = 0; i < hashedBytes.length; i++) {
                // Masking with 0xFF does what the +256 step in md5 does, e.g. byte -16 becomes
                // 240, written "f0".
                if (Integer.toHexString(0xFF & hashedBytes[i]).length() == 1) {
                	sBuffer.append("0").append(Integer.toHexString(0xFF & hashedBytes[i]));
                } else sBuffer.append(Integer.toHexString(0xFF & hashedBytes[i]));
            }
            return sBuffer.toString();
        } catch (Exception ex) {
            // On failure the unhashed text+secret string is returned, not a digest.
            return input;
        }
    }
	
	public static String string2MD5UTF8(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.reset();
			md.update(str.getBytes("UTF-8"));

			byte[] byte_data = md.digest(); // 哈希计算

			StringBuffer sb_data = new StringBuffer();
			for (int i = 0; i < byte_data.length; i++) { // 将哈希值转换为16进制字符串（一般为32位）
				// byte数值小于0x10时需要在前面补0，否则只有一位
				if (Integer.toHexString(0xFF & byte_data[i]).length() == 1) 
					sb_data.append("0").append(Integer.toHexString(0xFF & byte_data[i]));
				else sb_data.append(Integer.toHexString(0xFF & byte_data[i]));
			}

			return sb_data.toString();
		} catch (Exception e) {
			// A null str throws inside the try and lands here, so null is returned.
			return str;
		}
	}
	
	public static String encode(byte[] bstr){
        String str = null;
        try {
            // encodeBase64 without chunking adds no line breaks; UTF-8 is always available in
            // Java, so the empty catch is not reached in practice.
            str = new String(Base64.encodeBase64(bstr),"UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return str;
    }

    public static String encode(String bstr){
         String str = null;
        try {
            str = new String(Base64.encodeBase64(bstr .getBytes("UTF-8")),"UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return str;
    }

    public static byte[] decode(String str){
        byte[] bt = null;
        try {
            // A null str throws NullPointerException here, which the catch does not cover.
            bt = Base64.decodeBase64(str.getBytes( "UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
        return bt;
    }

    public static String decodeString(String str){
        String bt = null;
        try {
            bt = new String(Base64.decodeBase64(str.getBytes( "UTF-8")), "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return bt;
    }
}
