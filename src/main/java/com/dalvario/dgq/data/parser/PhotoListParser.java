/*
 * Unwraps the reply with ListMerger.dataOf, then parses the Photo entries into the caller's list.
 */
package com.dalvario.dgq.data.parser;

import com.dalvario.dgq.entity.Photo;
import com.dalvario.dgq.httpclient.JsonParser;

import java.util.List;

/**
 * 相册接口返回的照片（data.results）追加到 photos 后返回
 */
public class PhotoListParser {

    public static List<Photo> parse(Object answer, List<Photo> photos) {
        return JsonParser.parseList(ListMerger.dataOf(answer), Photo.class, photos);
    }
}
