/*
 * A fresh cipher is built on every call, so nothing is kept between calls. Any failure inside the
 * cipher reaches the caller as an unchecked IllegalStateException.
 */
package CCB.PUB;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Two-key triple DES (K1,K2,K1) on one 8-byte block, done by the JDK's DESede.
 */
public class DES {

	public DES() {
	}

	// mode 0 encrypts, 1 decrypts; data is one 8-byte block, key is K1 followed by K2
	public byte[] des3(byte mode, byte[] data, byte[] key) {
		byte[] k = new byte[24];
		System.arraycopy(key, 0, k, 0, 16);
		// Bytes 16 to 23 repeat K1. A key shorter than 16 bytes makes arraycopy throw here,
		// outside the try, so that failure is not wrapped.
		System.arraycopy(key, 0, k, 16, 8);
		try {
			Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
			// Any mode other than 0 decrypts.
			cipher.init(mode == 0 ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(k, "DESede"));
			return cipher.doFinal(data, 0, 8);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
