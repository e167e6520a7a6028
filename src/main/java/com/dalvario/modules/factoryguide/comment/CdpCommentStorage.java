/*
 * Keeps one comment draft per company in the shared cache as JSON text, so that a draft can be
 * saved, restored or discarded by company name.
 */
package com.dalvario.modules.factoryguide.comment;

import com.dalvario.dgq.crypto.CacheKey;
import com.dalvario.dgq.httpclient.CacheStore;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.model.CdpCommentJson;
import com.dalvario.util.StringUtil;

public class CdpCommentStorage {

    // Drafts are cached under an encoded key derived from the company name
    public static void save(CdpCommentJson json){
        // The key comes from the draft's own compamyName field plus "Cdp", while load and remove
        // build it from their argument, so the names must match exactly for the draft to be found.
        CacheStore.getInstance().put(CacheKey.generate(json.compamyName + "Cdp"), JsonParser.toJson(json));
    }

    public static CdpCommentJson load(String companyName){
        String s =  CacheStore.getInstance().get(CacheKey.generate(companyName + "Cdp"));
        if (!StringUtil.isEmpty(s)){
            CdpCommentJson json = JsonParser.fromJson((Object) s, CdpCommentJson.class);
            return json;
        }
        // Null means nothing is stored or the stored text is empty, so callers must handle a
        // missing draft.
        return null;
    }

    public static void remove(String companyName){
        CacheStore.getInstance().remove(CacheKey.generate(companyName + "Cdp"));
    }

}
