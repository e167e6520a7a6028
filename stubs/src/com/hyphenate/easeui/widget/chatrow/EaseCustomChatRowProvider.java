// Stand-in for Hyphenate EaseUI (com.hyphenate.easeui): supplier of custom chat rows. The stand-in chat screen shows
// plain text rows only, so the provider has no members.
package com.hyphenate.easeui.widget.chatrow;

public interface EaseCustomChatRowProvider {
}
