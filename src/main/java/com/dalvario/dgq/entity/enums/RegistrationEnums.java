package com.dalvario.dgq.entity.enums;

/**
 * 签到的两张榜：regbefore 签到达人榜，regafter 每日幸运榜
 */
public enum RegistrationEnums {
    regbefore,
    regafter
}
