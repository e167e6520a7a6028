package com.dalvario.app;

/**
 * The signed-in user's promotion details: their invite code (set when the promotion figures are loaded,
 * net.DownloadService).
 */
public class UserAccount {
    public static String inviteCode = "";
}
