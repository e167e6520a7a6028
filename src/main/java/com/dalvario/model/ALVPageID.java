/*
 * Tracks a page number for paged loading; a refresh resets it to 1, and addPageID advances it.
 */
package com.dalvario.model;

import com.dalvario.enums.ALVActionType;

public class ALVPageID {
	private int pageID = 0;

	public int getPageID(ALVActionType _actionType) {
		if(_actionType==ALVActionType.onRefresh){
			pageID = 1;
		}
		return pageID;
	}

	public void addPageID() {
		this.pageID++;
	}

}
