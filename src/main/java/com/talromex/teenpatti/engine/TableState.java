/*
 * Holds one shared, lazily created table state: six seat hands and a comma-separated list of wild
 * card names.
 */
package com.talromex.teenpatti.engine;

/**
 * 桌面运行时状态（单例）.
 * <p>
 * 存放玩家手牌与百搭牌列表。
 * </p>
 */
public final class TableState {

  private static TableState instance;

  public static TableState getInstance() {
    if (instance == null) {
      instance = new TableState();
    }
    return instance;
  }

  public Player[] hands = new Player[6];

  public String laiziList = "";
}
