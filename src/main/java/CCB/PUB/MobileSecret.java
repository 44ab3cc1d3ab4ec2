/*
 * Converts phone numbers to and from 16-char hex ciphertexts with DES().des3 and a 16-byte key,
 * using mode 0 to encrypt and mode 1 to decrypt. encrypt packs 11 digits plus 3 random digits into
 * 7 bytes through two2One, adds an XOR checksum byte and hex-encodes the result; decrypt reverses
 * this. encrypt2 and decrypt2 handle a full 16-hex-char block with no checksum, and decToMobile
 * builds on decrypt2. All methods are static and share no state, and bad lengths or non-hex input
 * give null.
 */
package CCB.PUB;

import java.security.SecureRandom;

public class MobileSecret {

	public MobileSecret() {
	}

	/**
	 * Expects exactly 21 chars: the first 16 are the hex ciphertext for decrypt2, and chars 16..20
	 * are five extra bytes kept in m_DataS; any other length, or a null from decrypt2, gives null.
	 */
	public static String decToMobile(String m_Secret,byte[] m_DesKey){
		byte[] src;
		byte[] src1=new byte[16];
		byte[] m_DataS=new byte[10];
		byte[] m_mobile=new byte[14];
		byte[] dec=new byte[16];
		byte[] phone=new byte[10];
        String m_src1="";
        String m_src2="";
        String m_phone ="";
        int i;

        if(m_Secret==null || m_Secret.length()!=21)
        	return null;

        System.arraycopy(m_Secret.getBytes(),0,src1,0,16);
        System.arraycopy(m_Secret.getBytes(),16,m_DataS,0,5);

        m_src1=new String(src1);
        m_src2=new String(m_DataS);

        String secretb=decrypt2(new String(src1),m_DesKey);
        if(secretb==null)
        	return null;
        System.arraycopy(secretb.getBytes(),0,dec,0,16);

        m_phone=new String(dec);
        if(dec==null || dec.length!=16)
        	return m_phone;

        // src keeps one zero byte past the 11 copied chars, and trim strips it along with any
        // spaces at the end of the phone part.
        src=new byte[12];
        System.arraycopy(dec,0,src,0,11);
        m_phone=new String(src);
        m_phone=m_phone.trim();

        System.arraycopy(dec,11,phone,0,5);

        // Builds "20", then five pairs of (m_DataS[k], decrypted char 11+k), then "00"; e.g.
        // m_DataS "abcde" with tail "12345" gives "20a1b2c3d4e500", which is appended to the phone
        // number.
        m_mobile[0]=(byte)'2';
        m_mobile[1]=(byte)'0';
        for(i=1;i<6;i++){
            m_mobile[i*2]=m_DataS[i-1];
            m_mobile[i*2+1]=phone[i-1];
        }
        m_mobile[12]=(byte)'0';
        m_mobile[13]=(byte)'0';
        m_src1=new String(m_mobile);
        return m_phone+m_src1;
	}
    /**
        功能:解密手机号
        字串约定:
            src(cipher text) length must be:16
            key length must be:16
        返回:
            不是手机号:null
            是手机号:手机号
    */
    public static String decrypt(String src,byte[] key){
       byte[] src1=null,dec=null,strdec;
       int sum=0;

       if(src==null || src.length()!=16 || key==null || key.length!=16)
          return null;

       try{
          src1=two2One(src);
       }
       catch(Exception e){
          return null;
       }

       strdec=new DES().des3((byte)1,src1,key);

       // Byte 7 must equal the XOR of bytes 0..6, the layout encrypt writes; otherwise dec stays
       // null and null is returned.
       sum=0;
       for(int i=0;i<7;i++)
           sum^=strdec[i];

       if(sum==strdec[7])
           dec=strdec;

       // The 16 hex chars are the 11 phone digits, the 3 random padding digits and two checksum
       // chars, and only the first 11 are returned.
       if(dec==null)
          return null;
       else
          return oneToTwo(dec,0,8).substring(0,11);
    }
    /**
     * Works like decrypt but skips the checksum test and returns all 16 hex chars, so any 16 valid
     * hex chars with a 16-byte key give a result.
     */
    public static String decrypt2(String src,byte[] key){
       byte[] src1=null,dec=null;

       if(src==null || src.length()!=16 || key==null || key.length!=16)
          return null;

       try{
          src1=two2One(src);
       }
       catch(Exception e){
          return null;
       }

       dec=new DES().des3((byte)1,src1,key);

       return oneToTwo(dec,0,8).substring(0,16);
    }
    /**
        功能:加密手机号
        字串约定:
            src(clear text) length must be:11
            key length must be:16
        返回:
            不是手机号:null
            是手机号:密文
    */
   public static String encrypt(String phone_num,byte[] key){
      byte[] phone_byte=null,src=null,encryptsrc=null;
      byte sum;

      if(phone_num==null || phone_num.length()!=11 || key==null || key.length!=16)
         return null;

   	  // Three random decimal digits fill positions 11..13, so the same number encrypts to
   	  // different ciphertexts, and the 14 chars stay valid hex for two2One.
   	  SecureRandom r=new SecureRandom();
      byte[] rand=new byte[3];
      for(int i=0;i<rand.length;i++)
      	rand[i]=(byte)(r.nextInt(10)+'0');

      byte[] pad_src=new byte[16];

      System.arraycopy(phone_num.getBytes(),0,pad_src, 0,   11);
  	  System.arraycopy(rand,		0,pad_src,   11,   3);

      try{
         // Each digit pair becomes one byte, e.g. "12345678901" + "234" packs to 0x12 0x34 0x56
         // 0x78 0x90 0x12 0x34; a non-hex char in phone_num makes two2One throw and the method
         // return null.
         phone_byte=two2One(new String(pad_src,0,14));
      }
      catch(Exception e){
         return null;
      }

      sum=0;
      for(int i=0;i<7;i++)
       	  sum^=phone_byte[i];

      src=new byte[8];

      System.arraycopy(phone_byte,0,src,0,7);
      src[7]=sum;

      encryptsrc=new  DES().des3((byte)0,src,key);

      return oneToTwo(encryptsrc,0,8 );

    }
    /**
     * Takes any 16 hex chars, packs them into 8 bytes and encrypts them with no random padding or
     * checksum; decrypt2 reads this form.
     */
    public static String encrypt2(String phone_num,byte[] key){
       byte[] phone_byte=null,src=null,encryptsrc=null;

       if(phone_num==null || phone_num.length()!=16 || key==null || key.length!=16)
          return null;

       byte[] pad_src=new byte[16];

       System.arraycopy(phone_num.getBytes(),0,pad_src, 0,   16);

       try{
          phone_byte=two2One(new String(pad_src,0,16));
       }
       catch(Exception e){
          return null;
       }

       src=new byte[8];

       System.arraycopy(phone_byte,0,src,0,8);

       encryptsrc=new  DES().des3((byte)0,src,key);

       return oneToTwo(encryptsrc,0,8 );

     }
   /**
    * Maps one hex digit of either case to 0..15 and throws on anything else, which the callers
    * turn into null.
    */
   private static byte hexChar2Byte(char chr)throws Exception {
  	  byte value;
  	  if (chr>='a'&&chr<='f'){
  		  value=(byte)(chr-'a'+10);
  	  }
  	  else if(chr>='A'&&chr<='F'){
  		  value=(byte)(chr-'A'+10);
  	  }
  	  else if(chr>='0'&&chr<='9'){
  		  value=(byte)(chr-'0');
  	  }
  	  else{
  	 	 throw new Exception ("Cannot convert char("+chr+")"+" to digit");
      }
  	  return (byte) value;
   }
   /**
    * Writes two uppercase hex chars per byte, masking after the shift so a negative byte's sign
    * bits drop out (0xAB gives "AB"); the buffer is three times m_size, and trim removes its
    * unused zero bytes at the end.
    */
   public static String oneToTwo(byte[] m_buf,int m_start,int m_size){
   		int i,m_Index;
   		byte m_byte;

      	byte[] Hex={'0','1','2','3','4','5','6','7',
      	        '8','9','A','B','C','D','E','F'};
      	byte[] m_buftmp;
      	String m_bufs;

   		m_buftmp=new byte[m_size*3];
   		m_Index=0;
   		for(i=0;i<m_size;i++) {
       		m_byte=m_buf[i+m_start];
       		m_buftmp[m_Index++]=Hex[(int)(m_byte>>4)&0x0f];
       		m_buftmp[m_Index++]=Hex[(int)m_byte&0x0f];
   		}
   		m_bufs=new String(m_buftmp);
   		return m_bufs.trim();
   }
   /**
    * Parses hex pairs into bytes, high nibble first: for "FF", (byte)0xF0 plus 15 gives -1; an
    * odd-length string reads past its end and throws.
    */
   public static byte[] two2One(String m_bufs) throws Exception{
     int i=0,m_Index=0;
     byte[] m_buf;
     m_buf=new byte[m_bufs.length()/2] ;
				for(m_Index=0;m_Index<m_bufs.length();)    {
						   m_buf[i] = (byte)(hexChar2Byte(m_bufs.charAt(m_Index++))<<4);
						   m_buf[i]+=hexChar2Byte(m_bufs.charAt(m_Index++));
               i++;
            }
            return m_buf;
   }
}
