/*
 * Callback pair reporting either a loaded FrontCover or a failure message.
 */
package com.dalvario.app.frontCover;

import com.dalvario.app.frontCover.model.FrontCover;

public interface FrontCoverListener {
	void success(FrontCover frontCover);
	void frontCoverFailure(String message);
}
