/*
 * Points a Fresco SimpleDraweeView at either a web address or a local file, with progressive
 * rendering and auto-playing animations.
 */
package com.dalneno.reader.app.ui;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

public final class ImageLoader {

    public static void load(String path, SimpleDraweeView imageView) {
        if (path != null) {
            // The prefix test ignores case, so a path starting with "HTTP" also parses as a web
            // URI. Any other string is treated as a file path.
            Uri uri = path.toLowerCase().startsWith("http") ? Uri.parse(path) : Uri.fromFile(new File(path));
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setProgressiveRenderingEnabled(true)
                    .build();
            imageView.setController(Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setAutoPlayAnimations(true)
                    .build());
        } else {
            // A null path clears the view's controller instead of loading anything.
            imageView.setController(null);
        }
    }
}
