/*
 * Plain mutable holder whose public fields are all set together by its one constructor: the URL,
 * the client info and the secret, then the three preference key names.
 */
package com.dalvario.retrofit;

/**
 * 一个域名的配置：基础地址、Clientinfo、签名密钥，以及存放 Userid/Logintime/Checkcode 的 SharedPrefs 键名。
 */
public class DomainNameHub {
    public String httpUrl;
    public String clientInfo;
    public String secretKey;
    public String userid;
    public String logintime;
    public String checkcode;

    public DomainNameHub(String httpUrl, String clientInfo, String secretKey, String userid, String logintime, String checkcode) {
        this.httpUrl = httpUrl;
        this.clientInfo = clientInfo;
        this.secretKey = secretKey;
        this.userid = userid;
        this.logintime = logintime;
        this.checkcode = checkcode;
    }
}
