/*
 * Reads the province and city XML resource into text and turns it into a list of provinces, each
 * holding its cities. readText gives the text, and parseCities builds the list from a String of
 * it.
 */
package com.dalvario.dgq.util;

import android.util.Xml;

import com.dalvario.dgq.entity.CityEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 省市表（res/raw/citys）的读取：
 * &lt;provinces&gt;&lt;province name code&gt;&lt;city name code/&gt;...&lt;/province&gt;...&lt;/provinces&gt;
 */
public class CityParser {

    /**
     * 读出整个文本（UTF-8），读不了时为读到的部分
     */
    public StringBuffer readText(InputStream inputStream) {
        StringBuffer sb = new StringBuffer();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Line breaks are normalized to '\n', and a final newline is added even if the
                // source had none.
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the reader also closes the stream. The stream is closed directly only
                // when the reader was never made.
                if (reader != null) {
                    reader.close();
                } else {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb;
    }

    /**
     * 省份列表，每个省份的 cities 为其下的城市
     */
    public List<CityEntity> parseCities(String xml) throws XmlPullParserException {
        List<CityEntity> provinces = new ArrayList<CityEntity>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        try {
            CityEntity province = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    // Each city is added to the last province seen, and cities before any province
                    // are skipped.
                    if ("province".equals(parser.getName())) {
                        province = entity(parser);
                        provinces.add(province);
                    } else if ("city".equals(parser.getName()) && province != null) {
                        // Needs CityEntity to come with a non-null cities list.
                        province.cities.add(entity(parser));
                    }
                }
                event = parser.next();
            }
        } catch (IOException e) {
            // An IOException from next() is rethrown as XmlPullParserException, so callers handle
            // one type. The message is kept but the cause is not.
            throw new XmlPullParserException(e.getMessage());
        }
        return provinces;
    }

    private static CityEntity entity(XmlPullParser parser) {
        CityEntity entity = new CityEntity();
        entity.name = parser.getAttributeValue(null, "name");
        String code = parser.getAttributeValue(null, "code");
        try {
            // A missing or non-numeric code becomes 0.
            entity.code = code == null ? 0 : Integer.parseInt(code);
        } catch (NumberFormatException e) {
            entity.code = 0;
        }
        return entity;
    }
}
