package com.dalvario.model;

/**
 * EventBus event posted once the user config (userinit) has been stored.
 */
public class HbLeftUserConfig {
}
