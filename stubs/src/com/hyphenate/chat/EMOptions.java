// Stand-in for the Hyphenate IM SDK (com.hyphenate): client options. The local stand-in needs none.
package com.hyphenate.chat;

public class EMOptions {
}
