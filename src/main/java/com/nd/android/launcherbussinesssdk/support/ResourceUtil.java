/*
 * Text helpers. isEmpty treats null and zero-length sequences alike. readRawResource reads a raw
 * resource line by line into a string and returns "" on a null context or any failure.
 */
package com.nd.android.launcherbussinesssdk.support;

import android.content.Context;
import android.support.annotation.RawRes;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class ResourceUtil {
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() <= 0;
    }

    /**
     * Every line gets "\n" appended, so the result ends with a newline and "\r\n" endings are
     * normalised; "a\r\nb" becomes "a\nb\n". Bytes are decoded with the platform default charset.
     */
    public static String readRawResource(Context context, @RawRes int resId) {
        String content = null;
        if (context == null) {
            return "";
        }
        InputStream inputStream = null;
        try {
            // An unknown id throws Resources.NotFoundException, which the catch below turns into
            // "".
            inputStream = context.getResources().openRawResource(resId);
            if (inputStream != null) {
                InputStreamReader inputStreamReader = null;
                BufferedReader bufferedReader = null;

                inputStreamReader = new InputStreamReader(inputStream);
                bufferedReader = new BufferedReader(inputStreamReader);
                content = "";
                StringBuilder builder = new StringBuilder(content);
                String str;
                while ((str = bufferedReader.readLine()) != null) {
                    builder.append(str).append("\n");
                }
                content = builder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            // Runs in finally, so the raw stream is closed on both success and failure.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // content is still null only when openRawResource returned null.
        if (content == null) {
            content = "";
        }
        return content;
    }

    private static final String[] idList = {
            "0F224B212E3A404098EBDB61CAA79804",
            "1B49D2C733BA49D195F21BF69B0F354F",
            "1C2D85268E8A4EAD8D45C7014EF62F75",
            "2FACACD15F224A36B140C263E62C1A31",
            "3C19D53124714CD3BEA580580909CC0B",
            "8B2EF1ACA7244D8E8FD93606808E1898",
            "9AEB4E5D3B36400EB0CD1A52EA5D1812",
            "23F9ED791394425BA316D6B35072ECA7",
            "34ED6DF271934286BB689DE8F94DEDB6",
    };
}
