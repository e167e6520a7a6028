package com.dalvario.dgq.contacts.impl;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;

import com.dalvario.dgq.contacts.ContactSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 从系统通讯录读姓名和号码（没有读通讯录的权限时为空）
 */
public class ContactSourceImpl implements ContactSource {
    private final Context context;

    public ContactSourceImpl(Context context) {
        this.context = context;
    }

    @Override
    public List<Map<String, Object>> readContacts() {
        List<Map<String, Object>> contacts = new ArrayList<Map<String, Object>>();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            return contacts;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String phone = cursor.getString(1);
                if (phone == null) {
                    continue;
                }
                Map<String, Object> contact = new HashMap<String, Object>();
                contact.put("name", cursor.getString(0) == null ? "" : cursor.getString(0));
                contact.put("phone", phone.replaceAll("[^0-9+]", ""));
                contacts.add(contact);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contacts;
    }
}
