/*
 * File helpers working on path strings: read a whole text file, take the last path segment, and
 * test whether a path exists.
 */
package com.callerix.cloudclassroom.tools;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileUtil {

    /**
     * 读取文本文件的全部内容（UTF-8），文件不存在或读取失败时返回 ""
     */
    public static String ReadTxtFile(String path) {
        try {
            // The whole file is read into memory at once.
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 地址或路径的最后一段，如 "/upload/t/a b.jpg" 得到 "a b.jpg"
     */
    public static String getFileName(String path) {
        // With no '/' lastIndexOf is -1, so the whole string is returned; a path ending in '/'
        // gives "".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static boolean isExists(String path) {
        return new File(path).exists();
    }
}
