/*
 * Reads a stream as text with the platform default charset, line by line; on a read error it
 * returns whatever was joined before the error.
 */
package atom.huiyou.http;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamUtils {
	
	/**
	 * 按行读取流并拼接成字符串（不含换行符）
	 */
	public static String readStream( InputStream is) {
		String result="";
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String line="";
            // readLine strips line endings, so "a\nb" comes back as "ab".
            while ((line = br.readLine()) != null) {
                result+=line;
            }
            return result;
        }catch (Exception ex) {
        	ex.printStackTrace();
        }
		return result;
	}

}
