/*
 * Tests MobileSecret's phone-number encryption and DES.des3. An 11-digit number must encrypt to 16
 * characters and decrypt back. A changed digit must fail the checksum in decrypt2's clear form.
 * Bad lengths, short keys and non-hex input must give null. des3 must match two-key triple DES
 * built from the JDK's DES cipher.
 */
package CCB.PUB;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.welsabex.smartengines.AppTestRunner;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class MobileSecretTest {
    /**
     * Sixteen ASCII bytes: in the des helper, bytes 0-7 act as K1 and bytes 8-15 as K2.
     */
    private static final byte[] KEY = "K1K1K1K1k2k2k2k2".getBytes(StandardCharsets.US_ASCII);

    @Test
    public void phoneRoundTripsAndAChangedDigitFailsItsChecksum() {
        String cipher = MobileSecret.encrypt("13912345678", KEY);
        // Sixteen characters is the length of one 8-byte block written as hex.
        assertEquals(16, cipher.length());
        assertEquals("13912345678", MobileSecret.decrypt(cipher, KEY));

        String clear = MobileSecret.decrypt2(cipher, KEY); // phone, 3 random digits, checksum
        // encrypt2 exactly undoes decrypt2, so the clear form can be edited and encrypted again
        // without its checksum being recomputed.
        assertEquals(cipher, MobileSecret.encrypt2(clear, KEY));
        // Only the last phone digit changes; the random digits and the old checksum are kept, so
        // decrypt must detect the mismatch and return null.
        String changed = "13912345670" + clear.substring(11);
        assertNull(MobileSecret.decrypt(MobileSecret.encrypt2(changed, KEY), KEY));
    }

    @Test
    public void wrongLengthsOrNonHexGiveNull() {
        // Ten digits, an 8-byte key, 15 or 17 hex characters, 20 characters, and a G among 21
        // characters must all be refused.
        assertNull(MobileSecret.encrypt("1391234567", KEY));
        assertNull(MobileSecret.encrypt("13912345678", Arrays.copyOf(KEY, 8)));
        assertNull(MobileSecret.decrypt("0123456789ABCDE", KEY));
        assertNull(MobileSecret.encrypt2("0123456789ABCDE", KEY));
        assertNull(MobileSecret.decrypt2("0123456789ABCDEF0", KEY));
        assertNull(MobileSecret.decToMobile("0123456789ABCDEF0123", KEY));
        assertNull(MobileSecret.decToMobile("0123456789ABCDEG01234", KEY));
    }

    @Test
    public void des3IsTwoKeyTripleDesK1K2K1() throws Exception {
        byte[] block = "8 bytes!".getBytes(StandardCharsets.US_ASCII);
        // Encrypt with bytes 0-7, decrypt with bytes 8-15, encrypt with bytes 0-7 again. des3 in
        // mode 0 must give this, and mode 1 must undo it.
        byte[] expected = des(Cipher.ENCRYPT_MODE, 0, des(Cipher.DECRYPT_MODE, 8, des(Cipher.ENCRYPT_MODE, 0, block)));
        assertArrayEquals(expected, new DES().des3((byte) 0, block, KEY));
        assertArrayEquals(block, new DES().des3((byte) 1, expected, KEY));
    }

    /**
     * ECB with no padding needs a multiple of 8 bytes; the test block is exactly 8.
     */
    private static byte[] des(int mode, int keyOffset, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
        cipher.init(mode, new SecretKeySpec(Arrays.copyOfRange(KEY, keyOffset, keyOffset + 8), "DES"));
        return cipher.doFinal(data);
    }
}
