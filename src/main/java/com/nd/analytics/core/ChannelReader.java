/*
 * Works out the app's channel id from two sources: a chl element in a bundled XML asset and a copy
 * saved in an app-private file. A non-blank asset value wins and, when it differs from the saved
 * copy, is written back so the file follows the asset. The saved copy is the fallback. Read and
 * write failures are swallowed, so callers get null or "" rather than an exception.
 */
package com.nd.analytics.core;

import android.content.Context;
import android.util.Xml;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 渠道号读取器
 */
public final class ChannelReader {
    private final static String CHANNEL_FILE_NAME = "channel.ini";
    private final static String XML_ASSET_NAME = "NdChannelId.xml";

    /**
     * Example: asset "A" and file "B" return "A" and rewrite the file. A blank asset with file "B"
     * returns "B" and writes nothing. If the asset is blank and the file cannot be opened, it
     * returns null.
     */
    public static String resolveChannel(Context context) {
        String xmlChannelId = readAssetChannel(context);
        String iniChannelId = readSavedChannel(context);
        String channel = isBlank(xmlChannelId) ? iniChannelId : xmlChannelId;

        if (!isBlank(xmlChannelId) && !xmlChannelId.equals(iniChannelId)) {
            // 更新channel.ini
            saveChannel(context, xmlChannelId);
        }

        return channel;
    }

    /**
     * A whitespace-only string counts as blank.
     */
    private static boolean isBlank(String str) {
        return str == null || "".equals(str.trim());
    }

    /**
     * Returns null when the file is missing or cannot be opened.
     */
    private static String readSavedChannel(Context context) {
        String channel = null;

        InputStream iniStream = null;
        try {
            iniStream = context.openFileInput(CHANNEL_FILE_NAME);
            channel = readStream(iniStream);
        } catch (Exception e) {
            // do nothing
        } finally {
            if (iniStream != null) {
                try {
                    iniStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return channel;
    }

    private static String readAssetChannel(Context context) {
        String channel = null;

        InputStream xmlStream = null;
        try {
            xmlStream = context.getAssets().open(XML_ASSET_NAME);
            channel = parseChannelXml(xmlStream);
        } catch (Exception e) {
            // do nothing
        } finally {
            if (xmlStream != null) {
                try {
                    xmlStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return channel;
    }

    /**
     * One read call of at most 256 bytes, decoded with the platform default charset and trimmed,
     * so longer content is cut. An empty file makes read return -1, the String constructor throws,
     * and "" is returned.
     */
    private static String readStream(InputStream stream) {
        String strResult = "";
        try {
            byte buffer[] = new byte[256];
            int readSize = stream.read(buffer);
            strResult = new String(buffer, 0, readSize);
            strResult = strResult.trim();
        } catch (Exception e) {
            // 空文件或读取失败
        }
        return strResult;
    }

    /**
     * Returns the trimmed text of the first element named chl, matched without regard to case. It
     * returns "" when there is no such element or the XML fails to parse.
     */
    private static String parseChannelXml(InputStream stream) {
        String channel = "";

        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(new BufferedReader(new InputStreamReader(stream)));

            int evtType = parser.getEventType();
            while (evtType != XmlPullParser.END_DOCUMENT) {

                switch (evtType) {
                case XmlPullParser.START_TAG:
                    String nodeName = parser.getName();

                    if ("chl".equalsIgnoreCase(nodeName)) {
                        channel = parser.nextText();
                        channel = channel.trim();
                        return channel;
                    }
                }

                evtType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return channel;
    }

    /**
     * MODE_PRIVATE replaces any earlier contents of the file with the trimmed value.
     */
    private static void saveChannel(Context context, String channel) {
        channel = channel.trim();
        FileOutputStream stream = null;
        try {
            stream = context.openFileOutput(CHANNEL_FILE_NAME, Context.MODE_PRIVATE);
            byte[] bytes = channel.getBytes();
            stream.write(bytes);
            stream.flush();
        } catch (Exception e) {
            // do nothing
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
