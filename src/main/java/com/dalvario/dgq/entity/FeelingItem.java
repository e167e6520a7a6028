/*
 * Recursive: a category holds its moods in items, which starts as an empty list.
 */
package com.dalvario.dgq.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一种心情（或一类心情：items 为这类里的心情）
 */
public class FeelingItem {
	public int id;
	public String name;
	public List<FeelingItem> items = new ArrayList<FeelingItem>();
}
