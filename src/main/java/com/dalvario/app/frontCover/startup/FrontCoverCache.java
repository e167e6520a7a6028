/*
 * Stores the front cover as JSON in a file named by CacheKey.get("baseDeployInfonew"). saveCover
 * serializes and writes it through LogFileWriter, and getCachedCover reads the file under the data
 * directory with the same key and parses it back. A missing file or a parse error yields null,
 * with the exception only printed.
 */
package com.dalvario.app.frontCover.startup;

import android.content.Context;

import com.dalvario.app.frontCover.model.FrontCover;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.file.CacheKey;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.util.LogFileWriter;

import java.io.File;

public class FrontCoverCache {

    public static FrontCover getCachedCover() {
        Object data = readCoverJson();
        FrontCover cover = null;
        if (data != null) {
            try {
                cover = JsonParser.fromJson(data, FrontCover.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cover;
    }

    private static Object readCoverJson() {
        String path = DeviceInfo.getDataDir() + File.separator + CacheKey.get("baseDeployInfonew");
        return LogFileWriter.read(path);
    }

    /**
     * A null cover writes nothing and keeps the old file, while a null JSON result writes an empty
     * string.
     */
    public static void saveCover(Context context, FrontCover data) {
        if (data != null) {
            String json = JsonParser.toJson(data);
            String key = CacheKey.get("baseDeployInfonew");
            if (json != null) {
                LogFileWriter.write(context, key, json.toString());
            } else {
                LogFileWriter.write(context, key, "");
            }
        }
    }

}
