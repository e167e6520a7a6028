package com.dalvario.app.dbmanager;

/**
 * Kinds of user operation written to the operation log (see UserLogManager.logUserAction).
 */
public enum OP_type {
	onResume,
	onPause,
	onClick,
	onEdit,
	onScroll
}
