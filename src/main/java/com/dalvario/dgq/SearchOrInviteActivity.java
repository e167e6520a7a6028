/*
 * Lists the phone's contacts and invites a tapped contact by SMS. initEvents builds the invite
 * helper, reads the contacts through ContactSourceImpl and binds their name and phone keys to each
 * row. A tap opens an SMS composer addressed to that phone with the invite text filled in. A toast
 * is shown when no app can send it.
 */
package com.dalvario.dgq;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.contacts.ContactSource;
import com.dalvario.dgq.contacts.impl.ContactSourceImpl;
import com.dalvario.dgq.share.ShareHelper;

import java.util.List;
import java.util.Map;

/**
 * 手机通讯录：列出通讯录里的人，点一个人用短信邀请他来打工圈
 */
public class SearchOrInviteActivity extends BaseActivity {
    private ListView contactList;
    private TextView emptyText;
    /**
     * Rows from the contact source, each a map with name and phone keys. The SimpleAdapter and the
     * click handler index this same list.
     */
    private List<Map<String, Object>> contacts;
    private ShareHelper inviteHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dgq_search_or_invite);
        initViews();
        initEvents();
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_back)).setText("手机通讯录");
        contactList = (ListView) findViewById(R.id.lv_search_invite_contacts);
        emptyText = (TextView) findViewById(R.id.tv_search_invite_empty);
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Built before the click handler is set, so invite can always ask it for the message text.
        inviteHelper = new ShareHelper(this, this);
        ContactSource contactSource = new ContactSourceImpl(this);
        contacts = contactSource.readContacts();
        // The empty view replaces the list when the contact source returns no rows.
        contactList.setEmptyView(emptyText);
        contactList.setAdapter(new SimpleAdapter(this, contacts, R.layout.dgq_search_or_invite_item,
                new String[]{"name", "phone"},
                new int[]{R.id.tv_search_invite_name, R.id.tv_search_invite_phone}));
        contactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header, so position indexes contacts directly. String.valueOf
                // turns a missing phone into the text null instead of throwing.
                invite(String.valueOf(contacts.get(position).get("phone")));
            }
        });
    }

    private void invite(String phone) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        // sms_body is the extra that SMS apps read to fill in the message.
        intent.putExtra("sms_body", inviteHelper.getInviteText(3, null));
        // ACTION_SENDTO throws ActivityNotFoundException when no app handles smsto, so that case
        // becomes a toast instead of a crash.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast("没有可以发短信的应用");
        }
    }
}
