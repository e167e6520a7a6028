/*
 * Test screen: tapping the share image shows a toast, and setup searches a fixed array for pairs
 * summing to 183 in two ways.
 */
package com.dalvario;

import android.view.View;

import com.dalvario.app.R;
import com.dalvario.app.base.DebugLog;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.view.ScaleImageView;

public class TestAct extends CustomBaseActivity{

    private ScaleImageView shareImageView;

    @Override
    protected int getLayoutID() {
        return R.layout.test_act;
    }

    @Override
    protected void initViews() {
        shareImageView = (ScaleImageView) findViewById(R.id.iv_share);
    }

    @Override
    protected void initEvents() {

        shareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShortToast("完了");
            }
        });
        int [] array = {183,0,1,2,-184,367};
        twoSumSolution1(array,183);
        // Repeats the pair search and logs each match under tag SS; for this array it logs 183--0
        // and -184--367.
        for (int i = 0; i < array.length; i++) {
            for (int j = i + 1; j < array.length; j++) {
                int sum = array[i] + array[j];
                if (sum == 183) {
                    DebugLog.log("SS", array[i] + "--" + array[j]);
                }
            }
        }
    }

    /**
     * Checks every pair i < j and stores "(a,b)" at index i when they sum to target; a later match
     * for the same i overwrites an earlier one, and unmatched slots stay null. For the array
     * above: result[0] = (183,0), result[4] = (-184,367).
     */
    public String[] twoSumSolution1(int[] nums, int target) {
        //size();求集合的个数，length就求数组的长度
        String[] result = new String[nums.length];

        //两层遍历
        for (int i = 0; i < nums.length; i++ ){
            for(int j = i + 1; j < nums.length; j++){
                //如果二个数的和等于目标值,正好能取的想要的索引
                if(nums[i] + nums[j] == target) {
                    //结果直接存到了result当中
                    result[i] = "(" + nums[i] + "," + nums[j] + ")";
                }
            }
        }
        return result;
    }
}
