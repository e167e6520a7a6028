/*
 * Steps through the inherited form sections one save at a time and returns to the loan entrance
 * after the last section.
 */
package com.dalvario.modules.finance.dagongloan.loanuserinfo;

import android.content.Intent;

import com.dalvario.modules.finance.dagongloan.Means.DGDInfoActivity;
import com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivity;

/**
 * 借款申请的填资料一步：从个人信息开始，依次填单位信息、联系人，填完回到借款入口，由它带到下一步
 */
public class UserInfoActivity extends DGDInfoActivity {

    @Override
    protected void onSectionSaved() {
        // For example, saving section 2 shows section 3, and saving section 3 opens the entrance.
        if (statue < 3) {
            showSection(statue + 1);
        } else {
            startActivity(new Intent(this, DgdEntranceActivity.class));
            finish();
        }
    }
}
