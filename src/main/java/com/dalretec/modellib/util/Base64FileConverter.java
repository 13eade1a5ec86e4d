/*
 * Converts between Base64 text and files or byte arrays using Android's Base64 DEFAULT flag, which
 * wraps encoded output into newline-separated lines. Decoding writes into the app's external
 * pictures directory and returns the new file's path. Both file methods catch every exception,
 * print the stack trace and return null instead of throwing.
 */
package com.dalretec.modellib.util;

import android.os.Environment;
import android.util.Base64;

import com.zenrilin.baselibs.ApplicationManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Base64FileConverter {

    /**
     * 将 Base64 编码后的字符串转换成 File文件
     *
     * @param inputFileContentStr Base64 编码字符串
     * @return
     */
    public static String base64Str2File(String inputFileContentStr, String outputFileName) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        // The target lives in the app-specific external pictures directory. FileOutputStream
        // truncates an existing file of the same name, so repeated calls with one name overwrite
        // each other.
        File file = new File(ApplicationManager.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), outputFileName);
        try {
            // Malformed Base64 makes decode throw IllegalArgumentException, which the catch below
            // turns into a null result.
            byte[] bytes = Base64.decode(inputFileContentStr, Base64.DEFAULT);
            inputStream = new ByteArrayInputStream(bytes);
            outputStream = new FileOutputStream(file);
            // Copies in 1024-byte chunks until read returns -1.
            byte[] buffer = new byte[1024];
            int bytesRead;
            while (-1 !=(bytesRead = inputStream.read(buffer))) {
                outputStream.write(buffer, 0, bytesRead);
            }
            // Returning inside try still runs the finally block, so both streams are closed before
            // the caller gets the path.
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Errors from close are ignored so that they cannot replace the result or the original
            // failure.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
        // Reached only after an exception; any bytes already written to the file stay on disk.
        return null;
    }

    /**
     * 将文件内容转换成 Base64 字符串
     *
     * @param file 文件内容
     * @return
     */
    public static String file2Base64Str(File file) {
        // Stays null when opening or reading fails, for example when the file does not exist, and
        // that null is what the caller receives.
        String base64Str = null;
        FileInputStream input = null;
        ByteArrayOutputStream byteOutput = null;
        try {
            input = new FileInputStream(file);
            byteOutput = new ByteArrayOutputStream();
            // The whole file is buffered in memory before encoding, so the file size is bounded by
            // the available heap.
            byte[] buffer = new byte[2048];
            int n = 0;
            while ((n = input.read(buffer)) != -1) {
                byteOutput.write(buffer, 0, n);
            }
            //使用默认换行符
            base64Str = Base64.encodeToString(byteOutput.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (byteOutput != null) {
                try {
                    byteOutput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return base64Str;
    }

    /**
     * 将文件内容转换成 Base64 字符串
     *
     * @param path 文件路径
     * @return
     */
    public static String file2Base64Str(String path) {
        // Wraps the path in a File and delegates, so it has the same null-on-failure behavior.
        return file2Base64Str(new File(path));
    }

    /**
     * 将 byte[] 转换成 Base64字符串
     *
     * @param bytes
     * @return
     */
    public static String byteArry2Base64Str(byte[] bytes) {
        //使用默认换行符
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
}
