/*
 * Turns an IPv4 address held low byte first into dotted text; the lowest byte comes first, so
 * 0x04030201 gives 1.2.3.4.
 */
package com.dalvario.app.test;

/**
 * WifiInfo/DhcpInfo 里的 IPv4 地址（低位字节在前）转成点分形式
 */
class IpUtil {

    static String intToIp(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    static String longToIp(long ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }
}
