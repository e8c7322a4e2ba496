package com.dalneno.reader.app.ui;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

public final class ImageLoader {

    public static void load(String path, SimpleDraweeView imageView) {
        if (path != null) {
            // Paths starting with "http" in any case load as remote URIs, and every other path is
            // treated as a local file.
            Uri uri = path.toLowerCase().startsWith("http") ? Uri.parse(path) : Uri.fromFile(new File(path));
            com.facebook.imagepipeline.l.a_2 request = com.facebook.imagepipeline.l.b_2.a(uri)
                    .i()
                    .p();
            imageView.a(com.facebook.drawee.backends.pipeline.b_2.a()
                    .a(request)
                    .e()
                    .g());
        } else {
            // A null path clears the controller, so a recycled view does not keep showing an older
            // image.
            imageView.a((com.facebook.drawee.g.a_2) null);
        }
    }
}
