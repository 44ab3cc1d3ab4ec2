/*
 * Checks MD5ONCE against the JDK's MD5 over each text's ISO-8859-1 bytes. MD5ONCE's toString must
 * equal the digest as 32 lowercase hex digits, and the text is the failure message.
 */
package CCB.UTIL;

import static org.junit.Assert.assertEquals;

import com.welsabex.smartengines.AppTestRunner;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class MD5ONCETest {
    @Test
    public void givesTheStandardMd5Hex() throws Exception {
        // empty, the pay MAGIC text, and lengths around the 56-byte padding edge and two blocks
        String[] texts = {"", "SP7010YOUR_MERCHANT_ID20261202101500000268.50",
            "x".repeat(55), "x".repeat(56), "x".repeat(64), "x".repeat(130)};
        for (String text : texts) {
            MD5ONCE md5 = new MD5ONCE(text);
            md5.calc();
            // 55 bytes plus the 0x80 byte and the 8 length bytes fill exactly 64, while 56 needs a
            // second block.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.ISO_8859_1));
            // %032x keeps the leading zeros that a BigInteger's plain hex form would drop.
            assertEquals(text, String.format("%032x", new BigInteger(1, digest)), md5.toString());
        }
    }
}
