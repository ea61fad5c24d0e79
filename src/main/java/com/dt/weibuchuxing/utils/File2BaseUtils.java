/*
 * Reads a whole file into memory and returns its Android Base64 text, or null if opening or
 * reading fails; errors are only printed.
 */
package com.dt.weibuchuxing.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件转Base64字符串
 */
public class File2BaseUtils {

    public static String fileToBase64(File file) {
        String base64 = null;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized by available(), so the file's bytes must all be readable at
            // once; an empty file gives a zero-length buffer and an empty result.
            byte[] bytes = new byte[in.available()];
            int length = in.read(bytes);
            // Only the length actually read is encoded, and Base64.DEFAULT wraps the output with
            // line breaks.
            base64 = Base64.encodeToString(bytes, 0, length, Base64.DEFAULT);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Stays null whenever an exception skipped the encode step.
        return base64;
    }
}
