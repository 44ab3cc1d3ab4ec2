/*
 * Computes an MD5 digest of a byte array, or of a string taken as one low byte per char. The
 * constructor runs mdinit, which pads the input, stores it as little-endian 32-bit words and seeds
 * the four registers. calc then runs each 64-byte block through four 16-step rounds and adds the
 * block's starting values back in. toString and getregs only read the registers, so calc must run
 * after construction, and only once, since a second call folds the same blocks in again.
 * strCompare wraps this whole sequence.
 */
package CCB.UTIL;

public class MD5ONCE{
    /**
     * After mdinit, numwords is always a multiple of 16, one 16-word group per 64-byte block, and
     * words holds the padded message.
     */
    int	numwords;
    int[]  words;
    /**
     * Running digest state, seeded by mdinit and updated block by block in calc.
     */
    int   regA,regB,regC,regD;

    //  用 指定的 字串 产生一个 MD5
    public MD5ONCE(String str){
	byte[] temp;
	temp = new byte[str.length()];
	// Only the low 8 bits of each char are kept, so chars above 0xFF lose their high byte, and
	// chars up to 0xFF hash as their Latin-1 bytes.
	for (int x=0;x<str.length();x++) temp[x]= (byte) (str.charAt(x)&0xff);
        mdinit(temp);
    }
    // 用 字节数组产生一个 MD5
    public MD5ONCE(byte[] b){ mdinit(b);}
    /**
     * Bitwise choice: takes y's bit where x has a 1 and z's bit where x has a 0.
     */
    private static int selectF(int x,int y, int z){
    	return (x&y)|((~x) & z);
    }
    /**
     * Bitwise choice steered by z: takes x's bit where z is 1 and y's bit where z is 0.
     */
    private static int selectG(int x,int y, int z){
    	return (x&z)|(y&(~z)); 
    }
    private static int parityMix(int x,int y, int z) {
    	return x^y^z; 
    }
    /**
     * Computes y XOR (x OR NOT z), the mixing function used in round 4.
     */
    private static int nonlinearMix(int x,int y, int z){
    	return ((~z)|x)^y; 
    }
    /**
     * Rotates left; callers pass shifts of 4 to 23, and the unsigned right shift keeps the
     * wrapped-in bits from being sign-filled.
     */
    static int rotintlft(int val,int shift){
    	return ((val<<shift) | (val>>>(32-shift)));
    }
    //   计算 str 的 MD5，并与给定的十六进制串比较(不区分大小写)
    public static boolean strCompare(String str,String md5ofstr){
	MD5ONCE x=new MD5ONCE(str);
	x.calc();
	return x.toString().equalsIgnoreCase(md5ofstr);
    }
    /**
     * Emits the low byte first, each byte as its high then low nibble in lowercase, so 0x12345678
     * becomes "78563412", the byte order MD5 uses for each register in the digest.
     */
    static String tohex(int num) {
	String outstr="";
	for(int n=0;n<4;n++){
	    outstr = outstr+Integer.toString((num>>4)&0xf,16)+
		     Integer.toString(num&0xf,16);
	    num = num>>8;
	}
	return outstr;
    }
    //   开始计算
    public void calc(){
	int AA,BB,CC,DD;
	// Processes numwords/16 blocks; the saved AA..DD let each block's result be added to the state
	// it started from.
	for(int n=0;n<(numwords/16);n++){
            AA = regA;
            BB = regB;
            CC = regC;
            DD = regD;
            round1(n);
            round2(n);
            round3(n);
            round4(n);
            regA += AA;
            regB += BB;
            regC += CC;
            regD += DD;
	}
    }
    //   运算结束以后，通过getregs()来得到Registers的值；
    public int[] getregs(){
	int[] regs= {regA,regB,regC,regD};
	return regs;
    }
    public void mdinit(byte[] str) {
	int x,y;
	// Bit length of the unpadded input, written later as the final 8 bytes.
	long tot = str.length*8;
	int extra = (str.length * 8) % 512;
	int extralen;

	// 填充长度包含末尾 8 字节的位长度，补齐到 64 字节的整数倍
	if (extra<448) extralen = (512-extra)/8;else extralen=((512+512)-extra)/8;

        // extralen always leaves room for at least 9 bytes, the 0x80 marker plus the 8-byte
        // length: 3 input bytes give extra 24 and extralen 61, 64 bytes in all; 56 bytes give
        // extra 448 and extralen 72, 128 in all.
        byte[] temp=new byte[str.length+extralen];
	for(x=0;x<str.length;x++) temp[x]= str[x];
        // -128 is the byte 0x80, the single 1 bit that starts MD5 padding.
        temp[str.length]=-128;
        for(x=str.length+1;x<(temp.length-8);x++) temp[x] = 0;

	// x now points at the last 8 bytes, and the bit length is written low byte first.
	for(y=0; y<8; y++){
	    temp[x++] = (byte)(tot & 0xff); 
	    tot = tot >> 8;
	}

	// MD5's fixed starting register values, written as signed ints.
	regA = 1732584193;
	regB = -271733879;
	regC = -1732584194;
	regD = 271733878;

	int i,j=0;

	numwords = temp.length/4;
	words = new int[numwords];

	// Packs each 4 bytes little-endian with byte 0 lowest; masking with 0xff keeps negative bytes
	// from sign-extending into the higher bytes.
	for (i=0;i<temp.length;j++,i+=4)
	    words[j] = (temp[i+0]&0xff) +
		       ((temp[i+1]&0xff)<<8) + 
		       ((temp[i+2]&0xff)<<16) +
		       ((temp[i+3]&0xff)<<24);
    }
    /**
     * Every round uses one step pattern: a register becomes the next one plus the left-rotated sum
     * of itself, the mixing function of the other three, one message word and a fixed constant,
     * with the target cycling A, D, C, B. int overflow wraps, which the arithmetic relies on.
     * Round 1 takes words 0..15 in order.
     */
    void round1(int c){
	regA = regB + ( rotintlft(  regA + selectF(regB,regC,regD) + words[c*16+0] -680876936,   7  ));
	regD = regA + ( rotintlft(  regD + selectF(regA,regB,regC) + words[c*16+1] -389564586 ,   12  ));
	regC = regD + ( rotintlft(  regC + selectF(regD,regA,regB) + words[c*16+2] +606105819 ,   17 ));
	regB = regC + ( rotintlft(  regB + selectF(regC,regD,regA) + words[c*16+3] -1044525330 ,   22  ));
	regA = regB + ( rotintlft(  regA + selectF(regB,regC,regD) + words[c*16+4] -176418897 ,   7  ));
	regD = regA + ( rotintlft(  regD + selectF(regA,regB,regC) + words[c*16+5] +1200080426 ,  12  ));
	regC = regD + ( rotintlft(  regC + selectF(regD,regA,regB) + words[c*16+6] -1473231341 , 17  ));
	regB = regC + ( rotintlft(  regB + selectF(regC,regD,regA) + words[c*16+7] -45705983  ,  22  ));
	regA = regB + ( rotintlft(  regA + selectF(regB,regC,regD) + words[c*16+8] +1770035416 ,  7  ));
	regD = regA + ( rotintlft(  regD + selectF(regA,regB,regC) + words[c*16+9] -1958414417 ,  12 ));
	regC = regD + ( rotintlft(  regC + selectF(regD,regA,regB) + words[c*16+10] -42063 ,      17 ));
	regB = regC + ( rotintlft(  regB + selectF(regC,regD,regA) + words[c*16+11] -1990404162  ,22  ));
	regA = regB + ( rotintlft(  regA + selectF(regB,regC,regD) + words[c*16+12] +1804603682  ,7  ));
	regD = regA + ( rotintlft(  regD + selectF(regA,regB,regC) + words[c*16+13] -40341101     ,12  ));
	regC = regD + ( rotintlft(  regC + selectF(regD,regA,regB) + words[c*16+14] -1502002290   ,17 ));
	regB = regC + ( rotintlft(  regB + selectF(regC,regD,regA) + words[c*16+15] +1236535329   ,22 ));
    }
    /**
     * Round 2 takes the words in the order 1, 6, 11, 0, and so on, stepping by 5 modulo 16.
     */
    void round2(int c){
	regA = regB + (rotintlft( regA + selectG(regB,regC,regD) + words[c*16+1] -165796510, 5  ));
	regD = regA + (rotintlft(  regD + selectG(regA,regB,regC) + words[c*16+6] -1069501632  ,  9  ));
	regC = regD + (rotintlft(  regC + selectG(regD,regA,regB) + words[c*16+11] +643717713 ,  14  ));
	regB = regC + (rotintlft(  regB + selectG(regC,regD,regA) + words[c*16+0] -373897302,   20  ));
	regA = regB + (rotintlft(  regA + selectG(regB,regC,regD) + words[c*16+5] -701558691,   5 ));
	regD = regA + (rotintlft(  regD + selectG(regA,regB,regC) + words[c*16+10] +38016083 ,   9  ));
	regC = regD + (rotintlft(  regC + selectG(regD,regA,regB) + words[c*16+15] -660478335,  14 ));
	regB = regC + (rotintlft(  regB + selectG(regC,regD,regA) + words[c*16+4] -405537848,   20  ));
	regA = regB + (rotintlft(  regA + selectG(regB,regC,regD) + words[c*16+9] +568446438,   5  ));
	regD = regA + (rotintlft(  regD + selectG(regA,regB,regC) + words[c*16+14] -1019803690, 9  ));
	regC = regD + (rotintlft(  regC + selectG(regD,regA,regB) + words[c*16+3] -187363961,   14  ));
	regB = regC + (rotintlft(  regB + selectG(regC,regD,regA) + words[c*16+8] +1163531501,  20  ));
	regA = regB + (rotintlft(  regA + selectG(regB,regC,regD) + words[c*16+13] -1444681467,   5  ));
	regD = regA + (rotintlft(  regD + selectG(regA,regB,regC) + words[c*16+2] -51403784,   9  ));
	regC = regD + (rotintlft(  regC + selectG(regD,regA,regB) + words[c*16+7] +1735328473, 14  ));
	regB = regC + (rotintlft(  regB + selectG(regC,regD,regA) + words[c*16+12] -1926607734,20  ));
    }
    /**
     * Round 3 starts at word 5 and steps by 3 modulo 16.
     */
    void round3(int c){
	regA = regB + (rotintlft( regA + parityMix(regB,regC,regD) + words[c*16+5 ] -378558 , 4 ));
	regD = regA + (rotintlft( regD + parityMix(regA,regB,regC) + words[c*16+8 ] -2022574463 ,11 ));
	regC = regD + (rotintlft( regC + parityMix(regD,regA,regB) + words[c*16+11] +1839030562 , 16 ));
	regB = regC + (rotintlft( regB + parityMix(regC,regD,regA) + words[c*16+14] -35309556 , 23 ));
	regA = regB + (rotintlft( regA + parityMix(regB,regC,regD) + words[c*16+1] -1530992060 , 4  ));
	regD = regA + (rotintlft( regD + parityMix(regA,regB,regC) + words[c*16+4] +1272893353 , 11 ));
	regC = regD + (rotintlft( regC + parityMix(regD,regA,regB) + words[c*16+7] -155497632  , 16 ));
	regB = regC + (rotintlft( regB + parityMix(regC,regD,regA) + words[c*16+10] -1094730640, 23 ));
	regA = regB + (rotintlft( regA + parityMix(regB,regC,regD) + words[c*16+13] +681279174 , 4  ));
	regD = regA + (rotintlft( regD + parityMix(regA,regB,regC) + words[c*16+0] -358537222  , 11 ));
	regC = regD + (rotintlft( regC + parityMix(regD,regA,regB) + words[c*16+3] -722521979  , 16 ));
	regB = regC + (rotintlft( regB + parityMix(regC,regD,regA) + words[c*16+6] +76029189   , 23 ));
	regA = regB + (rotintlft( regA + parityMix(regB,regC,regD) + words[c*16+9] -640364487  , 4  ));
	regD = regA + (rotintlft( regD + parityMix(regA,regB,regC) + words[c*16+12] -421815835 , 11 ));
	regC = regD + (rotintlft( regC + parityMix(regD,regA,regB) + words[c*16+15] +530742520 , 16 ));
	regB = regC + (rotintlft( regB + parityMix(regC,regD,regA) + words[c*16+2] -995338651  , 23 ));
    }
    /**
     * Round 4 starts at word 0 and steps by 7 modulo 16.
     */
    void round4(int c){
	regA = regB + (rotintlft( regA + nonlinearMix(regB,regC,regD) + words[c*16+0 ] -198630844   ,6   ));
	regD = regA + (rotintlft( regD + nonlinearMix(regA,regB,regC) + words[c*16+7 ] +1126891415  ,10   ));
	regC = regD + (rotintlft( regC + nonlinearMix(regD,regA,regB) + words[c*16+14] -1416354905  ,15  ));
	regB = regC + (rotintlft( regB + nonlinearMix(regC,regD,regA) + words[c*16+5 ] -57434055    ,21   ));
	regA = regB + (rotintlft( regA + nonlinearMix(regB,regC,regD) + words[c*16+12] +1700485571  ,6   ));
	regD = regA + (rotintlft( regD + nonlinearMix(regA,regB,regC) + words[c*16+3 ] -1894986606  ,10   ));
	regC = regD + (rotintlft( regC + nonlinearMix(regD,regA,regB) + words[c*16+10] -1051523     ,15   ));
	regB = regC + (rotintlft( regB + nonlinearMix(regC,regD,regA) + words[c*16+1 ] -2054922799  ,21  ));
	regA = regB + (rotintlft( regA + nonlinearMix(regB,regC,regD) + words[c*16+8 ] +1873313359  ,6   ));
	regD = regA + (rotintlft( regD + nonlinearMix(regA,regB,regC) + words[c*16+15] -30611744    ,10   ));
	regC = regD + (rotintlft( regC + nonlinearMix(regD,regA,regB) + words[c*16+6 ] -1560198380  ,15   ));
	regB = regC + (rotintlft( regB + nonlinearMix(regC,regD,regA) + words[c*16+13] +1309151649  ,21  ));
	regA = regB + (rotintlft( regA + nonlinearMix(regB,regC,regD) + words[c*16+4 ] -145523070   ,6   ));
	regD = regA + (rotintlft( regD + nonlinearMix(regA,regB,regC) + words[c*16+11] -1120210379  ,10   ));
	regC = regD + (rotintlft( regC + nonlinearMix(regD,regA,regB) + words[c*16+2 ] +718787259   ,15   ));
	regB = regC + (rotintlft( regB + nonlinearMix(regC,regD,regA) + words[c*16+9 ] -343485551   ,21   ));
    }
    //   运算结束以后，通过toString()来得到计算结果；
    @Override
    public String toString(){
	// Joins the four registers in A, B, C, D order into 32 lowercase hex chars.
	String md5retstr=tohex(regA)+
			 tohex(regB)+
			 tohex(regC)+
			 tohex(regD);
	return md5retstr;
    }
}
