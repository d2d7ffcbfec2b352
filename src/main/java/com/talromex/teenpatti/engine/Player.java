package com.talromex.teenpatti.engine;

import java.util.ArrayList;
import java.util.List;

/**
 * 每个玩家的参与游戏的数据结构
 */
public final class Player {
	public List<CardInfo> handCards;//手牌
	public int pid;       //身份标识

	public Player(int pid) {
		this.handCards = new ArrayList<CardInfo>();
		setPid(pid);
	}

	/**设置手牌
	 * @param handCards 手牌
	 */
	public final void setHandCards(List<CardInfo> handCards) {
		// Keeps the given list itself, so later changes by the caller change this hand.
		this.handCards = handCards;
	}

	/**设置身份标识
	 * @param pid 身份
	 */
	public final void setPid(int pid) {
		this.pid = pid;
	}

}
