/*
 * Exposes the current tab index, counted from 0, so a tab's activity can check whether it is
 * showing.
 */
package com.dratatia.miratia.ui;

import android.app.TabActivity;

/**
 * The conversations tab host: ConversationReadActivity runs as its tab 1 and shows the host's
 * clear button while that tab is current.
 */
public class ConversationsActivity extends TabActivity {

	public int getCurrentTab() {
		return getTabHost().getCurrentTab();
	}
}
