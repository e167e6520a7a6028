package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The offline H5 package (util.DownloadService / app.offlinepkg.OfflinePkgUtils), built from the files
 * under data/offline_pkg/. The zip holds those files (PKG/jcbd/index.html, PKG/zgz/index.html, ...) and
 * a pkg.json with the version, an empty delete_file_list and the md5 of each file (file_md5sum, paths
 * relative to the app's Res/data folder). The version is derived from the files' md5s, so it changes
 * when a page changes.
 */
final class OfflinePackage {
    final String version;
    final byte[] zip;
    final Map<String, String> md5sums;

    private OfflinePackage(String version, byte[] zip, Map<String, String> md5sums) {
        this.version = version;
        this.zip = zip;
        this.md5sums = md5sums;
    }

    String fileName() {
        return "pkg_" + version + ".zip";
    }

    static OfflinePackage build(File root) {
        try {
            Map<String, byte[]> files = new TreeMap<>();
            collect(root, root, files);
            Map<String, String> sums = new TreeMap<>();
            StringBuilder all = new StringBuilder();
            for (Map.Entry<String, byte[]> e : files.entrySet()) {
                String md5 = md5(e.getValue());
                sums.put(e.getKey(), md5);
                all.append(e.getKey()).append('=').append(md5).append('\n');
            }
            String version = md5(all.toString().getBytes(StandardCharsets.UTF_8)).substring(0, 10);

            JsonObject pkgJson = new JsonObject();
            pkgJson.addProperty("version", version);
            pkgJson.add("delete_file_list", new JsonArray());
            JsonObject md5sum = new JsonObject();
            for (Map.Entry<String, String> e : sums.entrySet()) md5sum.addProperty(e.getKey(), e.getValue());
            pkgJson.add("file_md5sum", md5sum);

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("pkg.json"));
                zip.write(pkgJson.toString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
                for (Map.Entry<String, byte[]> e : files.entrySet()) {
                    zip.putNextEntry(new ZipEntry(e.getKey()));
                    zip.write(e.getValue());
                    zip.closeEntry();
                }
            }
            return new OfflinePackage(version, bytes.toByteArray(), sums);
        } catch (IOException e) {
            throw new IllegalStateException("cannot build the offline package from " + root, e);
        }
    }

    private static void collect(File root, File f, Map<String, byte[]> out) throws IOException {
        if (f.isDirectory()) {
            File[] children = f.listFiles();
            if (children == null) return;
            for (File c : children) collect(root, c, out);
        } else if (f.isFile()) {
            String rel = root.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/');
            out.put(rel, Files.readAllBytes(f.toPath()));
        }
    }

    static String md5(byte[] data) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
