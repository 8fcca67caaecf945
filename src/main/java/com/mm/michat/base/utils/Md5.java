/*
 * Computes MD5 digests of a UTF-8 string or a file's bytes and hands them to Code.hex_encode. Any
 * exception yields an empty string.
 */
package com.mm.michat.base.utils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class Md5 {

    public static String encrypt(String strSrc) {
        try {
            byte[] strTemp = strSrc.getBytes("UTF-8");
            MessageDigest alg = MessageDigest.getInstance("MD5");
            alg.reset();
            alg.update(strTemp);
            byte[] md = alg.digest();
            // The 16-byte digest is passed unchanged to Code.hex_encode, which forms the returned
            // string.
            return Code.hex_encode(md);
        } catch (Exception e) {
            return "";
        }
    }

    public static String encryptFile(File file) {
        try{
            //android md5 文件加密
            MessageDigest alg = MessageDigest.getInstance("MD5");
            alg.reset();
            FileInputStream is = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int len = 0;
            // read returns -1 at end of stream, which ends the loop. Only the len bytes actually
            // read are hashed, so a short final chunk adds no stale buffer bytes.
            while((len = is.read(buffer)) > 0){
                alg.update(buffer,0,len);
            }
            is.close();
            byte[] md = alg.digest();
            return Code.hex_encode(md);
        } catch (Exception e) {
            return "";
        }
    }
}
