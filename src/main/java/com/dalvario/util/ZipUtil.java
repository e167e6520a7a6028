/*
 * Extracts each entry of a zip file into a target directory, creating the directory and parent
 * folders as needed. It returns 1 after the whole archive is read, and I/O errors propagate as
 * IOException.
 */
package com.dalvario.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a zip archive (offline H5 package) into a folder.
 */
public class ZipUtil {

    /**
     * @return 1 when the archive was unpacked; entries that would land outside targetDir are
     * skipped.
     */
    public static Long unzip(String zipPath, String targetDir) throws IOException {
        File dir = new File(targetDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The canonical base gets a trailing separator, so a sibling such as /data/h5x is not
        // taken to be inside /data/h5.
        String base = dir.getCanonicalPath() + File.separator;
        InputStream in = new FileInputStream(zipPath);
        ZipInputStream zin = new ZipInputStream(in);
        try {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                // An entry whose resolved path, after .. and links, falls outside the base is
                // skipped and not written.
                if (!out.getCanonicalPath().startsWith(base)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                // An existing file with the same name is overwritten.
                OutputStream os = new BufferedOutputStream(new FileOutputStream(out));
                try {
                    int len;
                    // read returns -1 at the end of the current entry, so each inner loop copies
                    // exactly one entry.
                    while ((len = zin.read(buffer)) > 0) {
                        os.write(buffer, 0, len);
                    }
                } finally {
                    os.close();
                }
            }
        } finally {
            zin.close();
        }
        return 1L;
    }
}
