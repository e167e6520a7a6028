/*
 * Shows a diagnostics screen with app and device details, the current network type, and a traffic
 * rate refreshed every second. On demand it pings the configured server host and reports packet
 * loss, average latency and local addresses. initViews binds the views and, in release builds,
 * hides the scanner, web-setting and auto-start buttons. initEvents then fills the static text,
 * starts the Timer that drives updateViewData, and wires the buttons. The ping runs on its own
 * thread and hands results to the UI thread through the shared packetLoss and latency fields, and
 * onDestroy cancels the Timer.
 */
package com.dalvario.app.test;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.TrafficStats;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.hx.HXRegLogin;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.igexin.sdk.PushManager;
import com.dalvario.app.R;
import com.dalvario.app.base.DebugLog;
import com.dalvario.app.webview.WhiteWebviewActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.dgq.httpclient.FollowRequestFactory;
import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.httpclient.HttpClient2;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.util.EnvUtil;
import com.dalvario.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
* @descrp Ping地址，获取丢包率、延迟、当前IP地址、MAC地址
* -c count
* 发送指定次数后停止ping
* -s packetsize
* 指定要发送的数据字节数
* -i seconds
* 消息发送间的间隔（秒）
*/
public class NetworkTestActicity extends CustomBaseActivity {
    /**
     * Binds every view field the screen uses; initEvents, the Timer task and the ping thread all
     * dereference these fields, so they must be assigned before any of that code runs.
     */
    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.dagongloan_tv_title);
        titleView.setText("测试");
        pingButton = (Button) findViewById(R.id.btn_ping);
        findViewById(R.id.dagongloan_rl_message).setVisibility(View.GONE);
        logView = (TextView) findViewById(R.id.tv_log);
        osVersionView = (TextView) findViewById(R.id.os_version);
        versionView = (TextView) findViewById(R.id.tv_version);
        networkStatusView = (TextView) findViewById(R.id.network_status);
        localIpView = (TextView) findViewById(R.id.local_ip);
        openWebButton = (Button) findViewById(R.id.btn_open_web);
        loginHxButton = (Button) findViewById(R.id.btn_login_hx);
        webSettingButton = (Button) findViewById(R.id.btn_web_setting);
        autoStartButton = (Button) findViewById(R.id.btn_auto_start);
        // When EnvUtil.isNotRelease() is false, the three debug buttons are hidden and token stays
        // "", so the version text ends with no token. Otherwise the value saved under "jjb_token"
        // is read and shown at the end of that text.
        if (!EnvUtil.isNotRelease()) {
            openWebButton.setVisibility(View.GONE);
            webSettingButton.setVisibility(View.GONE);
            autoStartButton.setVisibility(View.GONE);
        } else {
            token = SharedPrefs.getInstance().getString("jjb_token", "");
        }
        // The listener is set in both cases, but in release builds the button is gone and cannot
        // be tapped.
        autoStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, WhiteWebviewActivity.class);
                // The page path is joined straight onto the server host with no separator, so the
                // host value must end with a slash for the URL to be well formed.
                intent.putExtra("loadurl", AppConfig.getServerHost() + "web/actives/common/auto_bridge.html");
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void initEvents() {
        // Hides the login button when a login already exists, so a second login is not started
        // from this screen.
        if (HXRegLogin.hxIsLogin()) {
            loginHxButton.setVisibility(View.GONE);
        }
        // The push client id is shown as "本机CID" and is separate from
        // BaseApp.userBaseInfos.deviceToken, which is shown under "deviceToken".
        String deviceToken = PushManager.getInstance().getClientid(context);
        PackageManager pm = this.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(this.getPackageName(), 1);
            // The whole text block sits inside the try, so if the package lookup throws,
            // versionView stays empty and only the stack trace is printed.
            versionView.setText("应用版本号：" + pi.versionName + "-" + pi.versionCode + "\n系统版本号：" + Build.VERSION.RELEASE + "\n用户六码：" + BaseApp.jJbUserUtil.userInfo.jjbUid + "\n用户Id：" + BaseApp.jJbUserUtil.userInfo.id + "\n打工圈Id："
                    + BaseApp.userBaseInfos.userId + "\n手机型号：" + Build.MODEL
                    + "\nCPU ABI：" + Build.CPU_ABI + "\ndeviceToken：" + BaseApp.userBaseInfos.deviceToken + "\n运营商：" + getImsi() + "\n本机CID:" + deviceToken + "\n环信登录状态："
                    + HXRegLogin.hxIsLogin() + "\n是否是debug：release" + token);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Only the codes 0 to 4 have a label; any other value matches no case and leaves
        // networkStatusView with its layout text.
        int type = NetworkInfo.getNetworkType(context);
        switch (type) {
            case 0:
                networkStatusView.setText("当前网络：没有网络");
                break;
            case 1:
                networkStatusView.setText("当前网络：WIFI网络");
                break;
            case 2:
                networkStatusView.setText("当前网络：2G网络");
                break;
            case 3:
                networkStatusView.setText("当前网络：3G网络");
                break;
            case 4:
                networkStatusView.setText("当前网络：4G网络");
                break;
        }
        // A Timer runs its tasks on its own thread, so each tick moves to the UI thread before it
        // touches views. It first fires after one second and then every second, and updateViewData
        // relies on that one-second interval when it treats a byte delta as a rate.
        speedTimer = new Timer();
        speedTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateViewData();
                    }
                });
            }
        }, 1000, 1000);
        pingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Clears the previous output and resets packetLoss and latency, so output lines
                // that come before the summary do not show values left from the last run.
                logView.setText("");
                pingButton.setText("ping中...");
                latency = "";
                packetLoss = "";
                // Four echo requests, a 64-byte payload, one second apart; each option string
                // carries its own surrounding spaces.
                countOption = " -c " + 4 + " ";
                sizeOption = " -s " + 64 + " ";
                intervalOption = " -i " + 1 + " ";
                pingHost = Uri.parse(AppConfig.getServerHost()).getHost();
                // With four packets one second apart the run blocks for several seconds, so it
                // happens off the UI thread and every view change below is posted back through
                // runOnUiThread.
                new Thread(new Runnable() {
                    public void run() {
                        Process process = null;
                        DataOutputStream os = null;
                        BufferedReader successReader = null;
                        BufferedReader errorReader = null;
                        try {
                            // The option strings carry their own spaces, so this runs "ping -c 4
                            // -i 1 -s 64 <server_host>". Runtime.exec(String) splits on whitespace,
                            // so doubled spaces do no harm.
                            process = Runtime.getRuntime().exec("ping" + countOption + intervalOption + sizeOption + pingHost);
                            os = new DataOutputStream(process.getOutputStream());
                            DebugLog.log("TAG", "====receive====:");
                            os.write(("ping" + countOption + intervalOption + sizeOption + pingHost).getBytes());
                            os.writeBytes("\n");
                            os.flush();
                            os.writeBytes("exit\n");
                            os.flush();
                            // Blocks until ping exits, and only then is its output read, so all
                            // result lines are handled in one burst after the run ends.
                            exitCode = process.waitFor();
                            successReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                            errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                            String lineStr;
                            while ((lineStr = successReader.readLine()) != null) {
                                DebugLog.log("TAG", "====receive====:" + lineStr);
                                // For "4 packets transmitted, 4 received, 0% packet loss", i
                                // points at "received". Adding 10 skips "received, ", and j + 1
                                // keeps the "%", so packetLoss becomes "0%".
                                if (lineStr.contains("packet loss")) {
                                    DebugLog.log("TAG", "=====Message=====" + lineStr.toString());
                                    int i = lineStr.indexOf("received");
                                    int j = lineStr.indexOf("%");
                                    DebugLog.log("TAG", "====丢包率====:" + lineStr.substring(i + 10, j + 1));
                                    packetLoss = lineStr.substring(i + 10, j + 1);
                                }
                                // For "rtt min/avg/max/mdev = 10.123/12.456/15.000/1.234 ms", the
                                // first "/" at or after index 20 ends the min value. The next "."
                                // ends the whole part of the avg value, so latency becomes "12"
                                // and then "12ms".
                                if (lineStr.contains("avg")) {
                                    int i = lineStr.indexOf("/", 20);
                                    int j = lineStr.indexOf(".", i);
                                    DebugLog.log("TAG", "====延迟:====" + lineStr.substring(i + 1, j));
                                    latency = lineStr.substring(i + 1, j);
                                    latency = latency + "ms";
                                }
                                // Posts an update for every stdout line, each showing whatever
                                // packetLoss and latency hold when it runs. Once the summary lines
                                // have been read, the text shows both values with the addresses.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        logView.setText("丢包率:" + packetLoss.toString() + "\n" + "延迟:" + latency.toString() + "\n"
                                                + "外网IP:" + getNetIpAddress() + getIntranetIpText() + "\n"
                                                + "MAC地址:" + getLocalMacAddress() + getGatewayText());
                                        pingButton.setText("重新测试");
                                    }
                                });
                            }
                            // Each stderr line replaces the log text, so only the last error line
                            // stays visible.
                            while ((lineStr = errorReader.readLine()) != null) {
                                DebugLog.log("TAG", "==error======" + lineStr);
                                final String errorLine = lineStr;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        logView.setText(errorLine);
                                        pingButton.setText("重新测试");
                                    }
                                });
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Any failure, including an out-of-range substring from a line that
                            // does not match the expected format, is shown through showPingError,
                            // which also restores the button text.
                            showPingError(e);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showPingError(e);
                        } finally {
                            // Runs on success and on failure: the streams are closed first, then
                            // the process is destroyed, so no ping process is left behind by this
                            // thread.
                            try {
                                if (os != null)
                                    os.close();
                                if (successReader != null)
                                    successReader.close();
                                if (errorReader != null)
                                    errorReader.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (process != null) {
                                process.destroy();
                            }
                        }
                    }
                }).start();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        openWebButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //打开扫描界面扫描条形码或二维码
                Intent openCameraIntent = new Intent(NetworkTestActicity.this, CaptureActivity.class);
                // requestCode (30) is the value onActivityResult checks to recognise the scanner's
                // reply.
                startActivityForResult(openCameraIntent, requestCode);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        loginHxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                getHxPassWord();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        webSettingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(context, WhiteWebviewActivity.class);
                intent.putExtra("loadurl", AppConfig.getServerHost() + "web/debugx5/");
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void getHxPassWord() {

        // The response arrives through HttpCallback; success parses the payload, and failure falls
        // back to a password cached by an earlier success.
        HttpClient2.request(FollowRequestFactory.buildHxPasswordRequest(1), new HttpCallback() {
            @Override
            public void onSuccess(int code, String message, Object ext1) {
                JSONObject jsonObject;
                try {
                    // ext1 must be a JSON object; a parse failure is shown as a toast and no login
                    // is tried.
                    jsonObject = new JSONObject(ext1.toString());
                    String results = jsonObject.optString("results");
                    if (!StringUtil.isEmpty(results)) {
                        // Cached under "hxpassword" so that onFailure can still log in later
                        // without a fresh response.
                        SharedPrefs.getInstance().putString("hxpassword", results);
                        String userName = SharedPrefs.getInstance().getString("dgquserid", "");
                        if (!StringUtil.isEmpty(userName)) {
                            login(userName, results);
                        } else {
                            showShortToast("userName为空");
                        }
                    } else {
                        showShortToast("results为空");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showShortToast(e.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String message, Object ext1) {
                showShortToast(message);
                // Uses the cached password only when one exists; an empty "dgquserid" value then
                // makes login return without doing anything.
                String hxpassword = SharedPrefs.getInstance().getString("hxpassword", "");
                if (!StringUtil.isEmpty(hxpassword)) {
                    String userName = SharedPrefs.getInstance().getString("dgquserid", "");
                    login(userName, hxpassword);
                }
            }
        });
    }

    public void login(String userName, String password) {
        // The password is encoded before sending, but the emptiness check tests the raw arguments,
        // so an empty userName or password skips the login with no message.
        String newPassword = com.dalvario.dgq.encrypt.PasswordEncoder.encode(password);
        if (!StringUtil.isEmpty(userName) && !StringUtil.isEmpty(password)) {
            EMClient.getInstance().login(userName, newPassword,
                    new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            // post queues the toast and the visibility change on the button's UI
                            // thread, whatever thread the callback runs on.
                            loginHxButton.post(new Runnable() {
                                @Override
                                public void run() {
                                    showShortToast("登录成功");
                                    loginHxButton.setVisibility(View.GONE);
                                }
                            });
                        }

                        @Override
                        public void onProgress(int progress, String status) {
                        }

                        @Override
                        public void onError(int code, final String message) {
                            loginHxButton.post(new Runnable() {
                                @Override
                                public void run() {
                                    showShortToast(message);
                                }
                            });
                        }
                    });
        }
    }

    Button pingButton;
    TextView logView;
    /**
     * packetLoss and latency are written by the ping thread and read by the runnables it posts to
     * the UI thread, and both are reset on each tap.
     */
    String packetLoss = "";
    String latency = "";
    String pingHost = "";
    String countOption = "";
    String sizeOption = "";
    String intervalOption = "";
    /**
     * Holds the exit status of the last ping run; it stays -1 until a run has finished.
     */
    int exitCode = -1;

    @Override
    protected int getLayoutID() {
        return R.layout.network_test_layout;
    }

    /**
     * Reads the MAC address from the current Wi-Fi connection info returned by WifiHelper's
     * manager.
     */
    public String getLocalMacAddress() {
        WifiManager wifi = WifiHelper.getInstance().getWifiManager(this);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

    /**
     * Returns the first non-loopback address of the first interface that has one, which may be
     * IPv4 or IPv6. It returns null when no such address exists or when listing interfaces throws
     * SocketException.
     */
    public String getNetIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException e) {
        }
        return null;
    }

    /**
     * 获取内网的IP
     */
    private String getIntranetIpText() {
        // Returns the Wi-Fi address on a new line only while Wi-Fi is connected; otherwise it
        // returns "", so the "内网IP" label is left out of the ping output.
        WifiManager wifimanage = WifiHelper.getInstance().getWifiManager(this);// 获取WifiManager
        WifiInfo wifiinfo = wifimanage.getConnectionInfo();// 获取WifiInfo
        ConnectivityManager manager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
            return "\n内网IP:" + IpUtil.intToIp(wifiinfo.getIpAddress());

        } else {
            return "";
        }
    }

    /**
     * 获取网关
     */
    private String getGatewayText() {
        if (WifiHelper.getInstance().getWifiManager(this)!=null){
            DhcpInfo dhcpInfo = WifiHelper.getInstance().getWifiManager(this).getDhcpInfo();// 获取DhcpInfo
            if (IpUtil.longToIp((long) dhcpInfo.gateway).equals("0.0.0.0")) {
                return "";
            }
            return "\n网关:" + IpUtil.longToIp((long) dhcpInfo.gateway);
        }else {
            return null;
        }
    }

    private String token = "";

    /**
     * Maps a few known subscriber-id prefixes to a carrier label for the version text. A null id
     * or an unrecognised prefix gives "未获取到".
     */
    public String getImsi() {
        TelephonyManager manager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String IMSI = manager.getSubscriberId();//获取用户唯一标识
        if (IMSI != null) {
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
                return "中国移动";
            } else if (IMSI.startsWith("46001")) {
                return "中国联通";
            } else if (IMSI.startsWith("46003")) {
                return "中国电信";
            } else {
                return "未获取到";
            }
        }
        return "未获取到";
    }

    private TextView versionView;
    private TextView osVersionView;
    private TextView networkStatusView;
    private TextView localIpView;
    /**
     * Formats rates with exactly two decimals, for example 1.5 as "1.50".
     */
    private DecimalFormat speedFormat = new DecimalFormat("0.00");
    private Timer speedTimer;
    private long lastTrafficBytes; // 上一次的流量统计
    private TextView titleView;
    private Button openWebButton;
    /**
     * Shared by startActivityForResult and onActivityResult to match the scanner's result.
     */
    private int requestCode = 30;
    private Button loginHxButton;
    private Button autoStartButton;
    private Button webSettingButton;

    /**
     * 更新视图数据
     */
    public void updateViewData() {
        // 当前网络交换总流量
        long trafficBytes = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();

        // Byte delta since the previous one-second tick. For example, 2048 bytes gives 2048.0,
        // shown as "2.00KB/s". lastTrafficBytes starts at 0, so the first tick shows all
        // bytes counted so far.
        double speed = (trafficBytes - lastTrafficBytes) * 1000 / 1000D;
        // Stored for the next tick, which is why each tick reports only the bytes added since the
        // previous one.
        lastTrafficBytes = trafficBytes;

        // 更新界面元素
        localIpView.setText("当前网速：" + formatSpeed(speed));
    }

    /**
     * Values of 1048576 bytes and up are shown in MB: 1572864 gives "1.50MB/s". Smaller values are
     * shown in KB: 512 gives "0.50KB/s".
     */
    private String formatSpeed(double bytes) {
        if (bytes >= 1024 * 1024) {
            return speedFormat.format(bytes / (1024 * 1024)) + "MB/s";
        } else {
            return speedFormat.format(bytes / 1024) + "KB/s";
        }
    }

    /**
     * Called from the ping thread, so the view update is posted to the UI thread. String.valueOf
     * turns a null message into the text "null".
     */
    private void showPingError(final Exception e) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                logView.setText(String.valueOf(e.getMessage()));
                pingButton.setText("重新测试");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Without this the Timer thread would keep posting updateViewData for a destroyed
        // activity.
        if (speedTimer != null) {
            speedTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果
        if (requestCode == this.requestCode && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // result_type 1 means a decoded code whose text is loaded as a URL in
            // WhiteWebviewActivity, and 2 means decoding failed. Any other value is ignored.
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                String string = result;
                Intent intent = new Intent();
                intent.setClass(context, WhiteWebviewActivity.class);
                intent.putExtra("loadurl", string);
                context.startActivity(intent);
            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(NetworkTestActicity.this, "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        }
    }
}
