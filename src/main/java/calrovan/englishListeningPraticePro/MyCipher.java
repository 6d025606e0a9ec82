/*
 * Converts text to Base64 of its UTF-8 bytes and back. decodeKey reverses a character shift: it
 * Base64-decodes its input, then builds each output character from a decoded character after the
 * first, minus a character taken from the key.
 */
package calrovan.englishListeningPraticePro;

import android.util.Base64;
import android.util.Log;

public class MyCipher {

	public static String encodeFile(String fileData) throws Exception{
        byte[] data = fileData.getBytes("UTF-8");
        String base64 = Base64.encodeToString(data, Base64.NO_WRAP);
        return base64;
    }
    
    public static String decodeFile(String fileDataEncode) throws Exception{
        byte[] data = Base64.decode(fileDataEncode, Base64.NO_WRAP);
        String text = new String(data, "UTF-8");
        return text;
    }
  
    /**
     * If Base64 decoding fails, the error is only printed. The string stays empty, so the loop
     * does nothing and the result is empty.
     */
    public static String decodeKey(String plainText, String key) {
        
        String hexString="";
        try {
			 hexString = decodeFile(plainText);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
    	String ascii = "";
	    for(int i=1; i<hexString.length();i++){
    
	        char k;

	        char number  = hexString.charAt(i);

	 
	        int K = i % key.length();
	    
	        Log.d("gia tri cua K",""+K);
	        k = key.charAt(K-1);
	 	     
	        char word = (char) (number-k);
	     	ascii += word;
	    }
		return ascii;
	}

}
