package com.dalvario.app.user_info;

import android.content.Context;
import android.widget.Toast;

import com.dalvario.app.net.INetCallback;
import com.dalvario.app.net.JavaCommonBackData;

/**
 * The older register and password screens' answers of the 记加班 request layer: ret "0" is done (ok), any other the
 * server's message shows; no answer shows the network notice.
 */
abstract class NetAnswer implements INetCallback {
    private final Context context;

    NetAnswer(Context context) {
        this.context = context;
    }

    abstract void ok(JavaCommonBackData back);

    @Override
    public void stateChange(int statusCode, int drawableResId, String[] args) {
    }

    @Override
    public void downloadFile(double progress) {
    }

    @Override
    public void succeed(JavaCommonBackData back) {
        if ("0".equals(back.rsa.get("ret"))) {
            ok(back);
        } else {
            Toast.makeText(context, back.rsa.get("msg"), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void failed() {
        Toast.makeText(context, "请检查您的网络连接！", Toast.LENGTH_SHORT).show();
    }
}
