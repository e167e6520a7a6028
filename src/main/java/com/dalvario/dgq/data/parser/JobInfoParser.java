/*
 * Converts replies of the job and referral calls into entities through JsonParser, passing the
 * reply as it is, without ListMerger.dataOf. The list methods append into the caller's list, or
 * into a new one when that is null. The company methods also make sure both recommender lists are
 * non-null, so callers can add to them without checks. parseCompany falls back to the object
 * passed in, and parseRecommender falls back to null.
 */
package com.dalvario.dgq.data.parser;

import com.dalvario.dgq.entity.JobCompanyData;
import com.dalvario.dgq.entity.JobCompanyDetail;
import com.dalvario.dgq.entity.JobData;
import com.dalvario.dgq.entity.JobInfo;
import com.dalvario.dgq.entity.JobRecommandMan;
import com.dalvario.dgq.httpclient.JsonParser;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 找工作、内荐接口返回的解析：results 为列表或对象
 */
public class JobInfoParser {

    /**
     * 工作列表：results 里的职位追加到 list 后返回 list
     */
    public static List<JobData> parseJobs(List<JobData> list, Object data) {
        // A null list is replaced by a new one, so callers must keep the return value, not the
        // argument.
        return JsonParser.parseList(data, JobData.class, list == null ? new ArrayList<JobData>() : list);
    }

    /**
     * 求职资料：results 对象；没有时为 null
     */
    public static JobInfo parse(JobInfo jobInfo, Object data) {
        JobInfo parsed = JsonParser.parse(data, JobInfo.class);
        return parsed;
    }

    /**
     * 公司的职位（带内荐人）：results 里的职位追加到 list 后返回 list
     */
    public static List<JobCompanyData> parseCompanyList(List<JobCompanyData> list, Object data) {
        List<JobCompanyData> result = JsonParser.parseList(data, JobCompanyData.class,
                list == null ? new ArrayList<JobCompanyData>() : list);
        // The loop walks the whole returned list, so items from earlier pages are checked again.
        // Only null lists are replaced, which leaves existing lists and their contents intact.
        for (JobCompanyData company : result) {
            if (company.recommenderList == null) {
                company.recommenderList = new ArrayList<JobRecommandMan>();
            }
            if (company.recommenderListindex == null) {
                company.recommenderListindex = new ArrayList<JobRecommandMan>();
            }
        }
        return result;
    }

    /**
     * 推荐的一个职位：results.position；没有时返回传入的 company
     */
    public static JobCompanyData parseCompany(JobCompanyData company, Object data) {
        JSONObject results = JsonParser.getJsonObject(data, "results");
        // When results or position is missing, the caller's company comes back unchanged.
        if (results == null || results.optJSONObject("position") == null) {
            return company;
        }
        // The position object is serialised back to text and read by fromJson. A null result also
        // falls back to the caller's company.
        JobCompanyData parsed = JsonParser.fromJson(results.optJSONObject("position").toString(), JobCompanyData.class);
        if (parsed == null) {
            return company;
        }
        if (parsed.recommenderList == null) {
            parsed.recommenderList = new ArrayList<JobRecommandMan>();
        }
        if (parsed.recommenderListindex == null) {
            parsed.recommenderListindex = new ArrayList<JobRecommandMan>();
        }
        return parsed;
    }

    /**
     * 推荐这个职位的内荐人：results.recommender；没有时为 null
     */
    public static JobRecommandMan parseRecommender(JobRecommandMan recommender, Object data) {
        JSONObject results = JsonParser.getJsonObject(data, "results");
        // Unlike parseCompany, a missing recommender gives null, not the argument.
        if (results == null || results.optJSONObject("recommender") == null) {
            return null;
        }
        return JsonParser.fromJson(results.optJSONObject("recommender").toString(), JobRecommandMan.class);
    }

    /**
     * 公司资料：results 对象；没有时为 null
     */
    public static JobCompanyDetail parseDetail(JobCompanyDetail detail, Object data) {
        return JsonParser.parse(data, JobCompanyDetail.class);
    }
}
