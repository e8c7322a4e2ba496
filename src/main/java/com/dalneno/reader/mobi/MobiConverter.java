/*
 * Converts a MOBI book into one plain-text file and collects the positions of its images. The
 * native library dumps the book's markup parts into a folder under the app cache. The part files
 * ending in .html are sorted by name and each is parsed with Jsoup. A part with img tags is walked
 * element by element, and each image leaves a placeholder character in the text plus a CharInfo
 * entry. Any other part goes through htmlToText. convert sets up the shared fields textBuilder,
 * images, markupDir and singlePart, and writeText saves the gathered text at the end.
 */
package com.dalneno.reader.mobi;

import android.content.Context;
import android.util.Log;
import android.view.WindowManager;

import com.dalneno.libmobi.MobiNative;
import com.dalneno.reader.text.CharCodes;
import com.dalneno.reader.chunk.CharInfo;
import com.dalneno.reader.parser.BaseParser;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

/**
 * convert reads the cache folder from the inherited context, so a null context makes convert
 * return false.
 */
public final class MobiConverter extends BaseParser {
    /**
     * Destination text file; convert stores it and writeText reads it.
     */
    private String outputPath;
    /**
     * Folder holding the dumped parts: the cache mobi folder plus the book's base name plus
     * _markup.
     */
    private String markupDir;
    /**
     * Holds one entry per img found in an image-bearing part, in text order: start is the
     * placeholder's index, end the width, level the height and text the src.
     */
    private List<CharInfo> images;
    /**
     * Created anew by convert, but only once the markup folder has been listed.
     */
    private StringBuilder textBuilder;
    /**
     * Set to 1 when the part being converted is handled as a whole with htmlToText; it is reset
     * for each part.
     */
    private int singlePart = 0;
    static{
    	// Loads the native library behind MobiNative once, when the class initialises, before any
    	// call to loadAndDumpRawmlParts.
    	System.loadLibrary("mobi");
    }

    public MobiConverter(){
        // Markup parts are parsed with this charset.
        encoding = "UTF-8";
    }


    /**
     * Returns true only when writeText succeeds. Every exception, including a nonzero native code,
     * a Jsoup failure or an unparsable width, is caught at the outer level, and the method returns
     * false.
     */
    @SuppressWarnings("deprecation")
	public final boolean convert(String filePath, String outputPath){
    	boolean result = false;
        try {
            this.outputPath = outputPath;
            this.setFilePath(filePath);
            try {
                // mkdir creates only the last folder level, under the app cache folder.
                String outDir = context.getCacheDir().getAbsolutePath() + "/mobi";
                File dirFile = new File(outDir);
                if(!dirFile.exists()) {
                	dirFile.mkdir();
                }
                // Gives the name without its extension, e.g. /books/a.mobi gives a. With no dot it
                // is null, so the folder looked for becomes null_markup.
                String outFileName =  MobiConverter.fileBaseName(filePath, false);
                // The native call gets the book path and the mobi folder plus the full file name,
                // e.g. .../mobi/a.mobi. The parts are then looked for in .../mobi/a_markup.
                int err_code = MobiNative.loadAndDumpRawmlParts(filePath, outDir + "/" + MobiConverter.fileBaseName(filePath, true));
                if (err_code != 0) {
                	// A nonzero code becomes an exception, which the outer handlers turn into a
                	// false result.
                	throw new NullPointerException("抱歉，解析失败");
                }
                Log.d(className, "解析成功");
                this.markupDir = outDir + "/" + outFileName + "_markup";

                List<String> htmlfiles = new ArrayList<String>();
                // listFiles gives null when the folder is missing, in which case no part is read.
                File[] files = new File(this.markupDir).listFiles();
                if(files != null) {
                    for (File file:files) {
                    	 String ext = null;
                         String s = file.getName();
                         // The extension is the text after the last dot, and only when something
                         // follows that dot. A name with no dot, or ending in a dot, gets null and
                         // is skipped.
                         int i = s.lastIndexOf('.');
                         if (i >= 0 && i < s.length() - 1) {
                             ext = s.substring(i + 1);
                         }
                        if("html".equals(ext)) {
                            htmlfiles.add(file.getName());
                        }
                    }
                    // the listing comes in no set order; partNNNNN names sort in book order
                    Collections.sort(htmlfiles);

                    this.textBuilder = new StringBuilder();
                    this.images = new ArrayList<CharInfo>();

                    // Parts are handled in sorted order, so the text and image offsets follow that
                    // order.
                    for (int i = 0;i < htmlfiles.size();i++) {
                        String val = htmlfiles.get(i);
                        File markupFile = new File(this.markupDir + "/" + val);
                        if(markupFile.exists()){
                            try {
                                Document doc = Jsoup.parse(markupFile,this.encoding,"");
                                File markFile = new File(this.markupDir);
                                // Reset for each part so that one part's setting does not carry
                                // into the next.
                                this.singlePart = 0;

                                // singlePart becomes 1 only when the markup folder holds exactly
                                // one entry and that entry is part00000.html. Any other entry in
                                // the folder keeps it at 0.
                                if(markFile.exists()){
                                    File[] markFiles = markFile.listFiles();
                                    if(markFiles.length == 1){
                                        if(markFiles[0].getName().equals("part00000.html")){
                                            this.singlePart = 1;
                                        }
                                    }
                                }
                                // a single markup part is converted to plain text as a whole
                                if(this.singlePart == 1){
                                	this.textBuilder.append(htmlToText(doc));
                                } else {
                                    // A part holding at least one img is walked so that each image
                                    // gets its own placeholder at its place in the text.
                                    Elements imgs = doc.getElementsByTag("img");
                                    // Parts without images are converted as a whole.
                                    if( imgs != null && imgs.size() != 0 ){
                                        // getAllElements lists the root and every descendant in
                                        // document order. Each element whose tag is not in the
                                        // skip list below appends its text() and then a newline.
                                        Elements elements = doc.getAllElements();
                                        for(int j=0;j< elements.size();j++){
                                            Element ele = elements.get(j);
                                            String tag_name = ele.tag().toString();
                                            if(!tag_name.equals("#root") && !tag_name.equals("html") && !tag_name.equals("body") && !tag_name.equals("div") && !tag_name.equals("a")&& !tag_name.equals("b")&& !tag_name.equals("blockquote") && !tag_name.equals("font")){
                                            	String text = ele.text();
                                            	this.textBuilder.append(text);
                                                if(tag_name.equals("img")){
                                                    // The CharInfo fields are reused for the image: the
                                                    // width goes in end, the height in level and the src
                                                    // in text.
                                                    CharInfo chunk = new CharInfo();
                                                    int width = 0;
                                                    String widthStr = ele.attr("width");
                                                    // Width forms: "50%" is taken of the screen width,
                                                    // so 50% of 1080 gives 540. "12px", "12em" and
                                                    // "12pt" keep the number 12 and drop the unit. A
                                                    // bare "12" is parsed directly. Any other text makes
                                                    // Integer.valueOf throw, which fails the
                                                    // conversion.
                                                    if(widthStr.length() > 0 && widthStr.substring(widthStr.length()-1).equals("%")){
                                                        widthStr = widthStr.substring(0,widthStr.length()-1);
                                                        int w = Integer.valueOf(widthStr);
                                                        int screenWidth = 0;
                                                        if (context != null) {
                                                            WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                                                            if (mWindowManager != null) {
                                                                screenWidth = mWindowManager.getDefaultDisplay().getWidth();
                                                            }
                                                        }
                                                        width = (int) ((float) screenWidth*w / 100f);
                                                    } else if(widthStr.length() > 1 && (widthStr.substring(widthStr.length()-2).equals("em") || widthStr.substring(widthStr.length()-2).equals("px") || widthStr.substring(widthStr.length()-2).equals("pt"))){
                                                        widthStr = widthStr.substring(0,widthStr.length()-2);
                                                        width = Integer.valueOf(widthStr);
                                                    }
                                                    // If no unit branch set a width, the raw string is
                                                    // parsed. For example, "12" parses to 12, and "50%"
                                                    // with no window manager gives a screen width of 0,
                                                    // then falls back to parsing "50" as 50.
                                                    if(width == 0 && widthStr.length() > 0){
                                                        width = Integer.valueOf(widthStr);
                                                    }
                                                    int height = 0;
                                                    String heightStr = ele.attr("height");
                                                    // Height follows the same rules as width, with
                                                    // percentages taken of the screen height, so 25% of
                                                    // 1920 gives 480.
                                                    if(heightStr.length() > 0 && heightStr.substring(heightStr.length()-1).equals("%")){
                                                        heightStr = heightStr.substring(0,heightStr.length()-1);
                                                        int h = Integer.valueOf(heightStr);
                                                        int screenHeight = 0;
                                                        if (context != null) {
                                                            WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                                                            if (mWindowManager != null) {
                                                                screenHeight = mWindowManager.getDefaultDisplay().getHeight();
                                                            }
                                                        }
                                                        height = (int) ((float) screenHeight*h / 100f);
                                                    } else if(heightStr.length() > 1 && (heightStr.substring(heightStr.length()-2).equals("em") || heightStr.substring(heightStr.length()-2).equals("px") || heightStr.substring(heightStr.length()-2).equals("pt")) ){
                                                        heightStr = heightStr.substring(0,heightStr.length()-2);
                                                        height = Integer.valueOf(heightStr);
                                                    }
                                                    if(height == 0 && heightStr.length() > 0){
                                                        height = Integer.valueOf(heightStr);
                                                    }
                                                    String imgPath = ele.attr("src");
                                                    chunk.setEnd(width);
                                                    chunk.setLevel(height);
                                                    chunk.setText(imgPath);
                                                    // Start is the text length before the placeholder is
                                                    // appended, which is the placeholder's index in the
                                                    // final text.
                                                    chunk.setStart(this.textBuilder.toString().length());

                                                	this.textBuilder.append(CharCodes.IMAGE_PLACEHOLDER);
                                                    this.images.add(chunk);
                                                }
                                                // Every kept element ends with a newline, images
                                                // included.
                                                this.textBuilder.append('\n');
                                            }
                                        }

                                    } else {
                                        // The flag only records the branch taken; it is reset at
                                        // the next part.
                                        this.singlePart = 1;
                                        this.textBuilder.append(htmlToText(doc));
                                    }
                                }
                            } catch (Exception e) {
                                // a part that fails fails the conversion
                                e.printStackTrace();
                                // Rethrowing hands the failure to the handler below, which stops
                                // the whole conversion.
                                throw e;
                            }
                        }
                    }
                }
            } catch (Exception e1) {
            	String errorMsg = e1.getMessage();
            	// Every failure in the dump-and-parse stage is rewrapped with its original
            	// message, and the outer catch turns it into a false result.
            	throw new NullPointerException(errorMsg);
            }
            // Reached only when the stage above did not throw; the write result becomes the
            // method's result.
            result = writeText(textBuilder.toString());
        } catch (Exception e3){

        }
        return result;
    }

    /**
     * Works on the serialised markup. Line breaks are removed first so that only br and closing p
     * produce newlines, then all tags are stripped and entities are decoded. For example,
     * <p>a&amp;b</p> becomes a&b followed by a newline.
     */
    private static String htmlToText(Document html){
        String content = html.toString();
        content = content.replaceAll("[\r|\n]", "");
        content = content.replaceAll("<br>|</p>", "\n");
        content = content.replaceAll("<[^>]*>", "");
        // &nbsp; becomes a plain space, then the other entities are decoded.
        content = content.replaceAll("&nbsp;|&nbsp", " ");
        content = Parser.unescapeEntities(content, false);
        return content;
    }

    /**
     * Overwrites outputPath using FileWriter's default charset; on any failure it prints the trace
     * and returns false.
     */
    private boolean writeText(String str){
    	boolean flag = false;
        try {
            FileWriter writer = new FileWriter(outputPath);
            writer.flush();
            writer.write(str);
            writer.close();
            flag = true;
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return flag;
    }    

    /**
     * Takes the part after the last slash; full returns it whole, otherwise it is returned without
     * its last extension. For example, /x/b.c.mobi gives b.c.mobi or b.c. A path with no slash, or
     * ending in one, gives null for both.
     */
    private static String fileBaseName(String url, boolean full){
        String baseName = null;
        String fullName = null;
        if(url != null && url.length() > 0){
            int i = url.lastIndexOf('/');
            if (i >= 0 && i < url.length() - 1) {
                fullName = url.substring(i + 1);
            }
            if(fullName != null){
                int j = fullName.lastIndexOf('.');
                if (j >= 0 && j < fullName.length() - 1) {
                    baseName = fullName.substring(0, j);
                }
            }
        }
        if(full){
            return fullName;
        } else {
            return baseName;
        }
    }    
}
