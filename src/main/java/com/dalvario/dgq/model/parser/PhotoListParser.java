/*
 * Passes the answer and the target list unchanged to the data-layer PhotoListParser and returns
 * its result.
 */
package com.dalvario.dgq.model.parser;

import com.dalvario.dgq.entity.Photo;

import java.util.List;

/**
 * 看大图页的照片列表（同相册接口的返回）
 */
public class PhotoListParser {

    public static List<Photo> parsePhotos(Object answer, List<Photo> photos) {
        return com.dalvario.dgq.data.parser.PhotoListParser.parse(answer, photos);
    }
}
