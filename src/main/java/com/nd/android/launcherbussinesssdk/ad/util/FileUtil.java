/*
 * Reads a whole text file into one string with line breaks removed, and returns null when the path
 * is null or the file does not exist.
 */
package com.nd.android.launcherbussinesssdk.ad.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * File operation util.
 */
public final class FileUtil {

    /**
     * Reads the whole file without line separators; returns null if the file does not exist.
     */
    public static String readFileToString(String filePath) {
        if (filePath == null) {
            return null;
        }

        File file=new File(filePath);
        final boolean exists=file.exists();
        if (!exists) {
            return null;
        }

        // Stays "" if reading fails, because partial content is assigned only after the loop ends.
        String fileContent = "";
        FileReader fileReader = null;
        BufferedReader reader = null;

        try {
            StringBuilder buffer = new StringBuilder();
            fileReader = new FileReader(file);
            reader = new BufferedReader(fileReader);
            String line;
            while ((line = reader.readLine()) != null) {
                // Line breaks are dropped, so "{\n}" becomes "{}"; this suits JSON but joins words
                // that sat on separate lines.
                buffer.append(line);
            }
            fileContent = buffer.toString();

        } catch (Exception e) {
            Log.e("FileUtil", e.toString());

        } finally {
            // Closing the BufferedReader also closes fileReader; the second close below has no
            // further effect.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    Log.e("FileUtil", e.toString());
                }
            }

            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Exception e) {
                    Log.e("FileUtil", e.toString());
                }
            }
        }
        return fileContent;
    }
}
