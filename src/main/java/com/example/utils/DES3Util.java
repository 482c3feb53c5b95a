package com.example.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import android.util.Base64;

/**
 * 3DES 加密（DESede/ECB/PKCS5Padding，24 字节密钥，UTF-8 明文），结果为 Base64 文本；服务器用同一密钥解密。
 */
public class DES3Util {

	public static String encode(String plainText, String secretKey) throws Exception {
		DESedeKeySpec spec = new DESedeKeySpec(secretKey.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DESede").generateSecret(spec));
		return Base64.encodeToString(cipher.doFinal(plainText.getBytes("UTF-8")), Base64.NO_WRAP);
	}
}
