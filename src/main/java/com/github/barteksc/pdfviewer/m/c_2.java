/*
 * Turns an asset into a real file under the cache folder; try-with-resources closes the asset
 * stream even when the copy fails.
 */
package com.github.barteksc.pdfviewer.m;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class c_2 {
    /**
     * Copies the asset to a file of the same name in the cache folder, so that it can be opened as
     * a file.
     */
    public static File b(Context context, String asset) throws IOException {
        File file = new File(context.getCacheDir(), asset);
        try (InputStream in = context.getAssets().open(asset)) {
            // REPLACE_EXISTING overwrites the copy from an earlier call; without it a second call
            // would throw because the file exists.
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }
}
