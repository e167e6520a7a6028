/*
 * Adds a rank position and points to the shared board row.
 */
package com.dalvario.dgq.entity;

/**
 * 积分排行榜的一行：榜单的一行（RankItem），加上名次和积分（jf）
 */
public class RankDatas extends RankItem {
	public int rank;
	public int jf;
}
