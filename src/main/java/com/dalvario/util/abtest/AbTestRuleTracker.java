/*
 * Reads the A/B rule JSON cached in SharedPrefs and records one event for the view from
 * results.ab_test_rule.switch_my_invite. Values a, b and c in any case pick the matching suffixed
 * event, an empty value the unsuffixed one; other values, missing objects or unparseable JSON
 * record nothing.
 */
package com.dalvario.util.abtest;

import android.view.View;

import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.util.EventTracker;
import com.dalvario.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AbTestRuleTracker {

    public static void trackInviteRule(View view) {
        String ruleJson = SharedPrefs.getInstance().getString("ab_test_rule", "");
        if (!StringUtil.isEmpty(ruleJson)) {
            try {
                JSONObject rule_obj = new JSONObject(ruleJson);
                JSONObject result_obj = rule_obj.optJSONObject("results");
                if (result_obj != null) {
                    JSONObject ab_obj = result_obj.optJSONObject("ab_test_rule");
                    if (ab_obj != null) {
                        // optString yields an empty string for a missing key and the text "null"
                        // for a JSON null, and isEmpty treats both as empty, so either case lands
                        // on the unsuffixed event below.
                        String my_invite = ab_obj.optString("switch_my_invite");
                        if (!StringUtil.isEmpty(my_invite)) {
                            // 我的-邀请有奖 埋点
                            if ("a".equals(my_invite.toLowerCase())) {
                                EventTracker.track("wxhb-我的-邀请有奖-A", view);
                            } else if ("b".equals(my_invite.toLowerCase())) {
                                EventTracker.track("wxhb-我的-邀请有奖-B", view);
                            } else if ("c".equals(my_invite.toLowerCase())) {
                                EventTracker.track("wxhb-我的-邀请有奖-C", view);
                            }
                        } else {
                            EventTracker.track("wxhb-我的-邀请有奖", view);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
