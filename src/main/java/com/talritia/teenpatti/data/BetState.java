package com.talritia.teenpatti.data;

/**
 * Betting state of the hand on the table: the current stake (nowante), the seat that opened the
 * hand, the seat to act, the rotation count, the pot and the dealer seat.
 */
public final class BetState {

	private static BetState instance = null;

	private long nowante;

	private int startindex;

	private int nowturn;

	private int nowrotate;

	private long potamount;

	private int dealerindex;

	private BetState() {
	}

	public static BetState getInstance() {
		if (instance == null) {
			instance = new BetState();
		}
		return instance;
	}

	public final long getNowante() {
		return nowante;
	}

	public final void setNowante(long nowante) {
		this.nowante = nowante;
	}

	/** The stake a seen player pays; a blind player pays half of it. */
	public final long getCurrentBet() {
		return nowante;
	}

	public final long getAnte() {
		return nowante;
	}

	public final int getStartindex() {
		return startindex;
	}

	public final void setStartindex(int startindex) {
		this.startindex = startindex;
	}

	public final int getNowturn() {
		return nowturn;
	}

	public final void setNowturn(int nowturn) {
		this.nowturn = nowturn;
	}

	public final int getCurrentTurn() {
		return nowturn;
	}

	public final int getNowrotate() {
		return nowrotate;
	}

	public final void setNowrotate(int nowrotate) {
		this.nowrotate = nowrotate;
	}

	/** The rotation of the hand: 1 after the deal, one more each time the turn passes the opener. */
	public final int getRound() {
		return nowrotate;
	}

	public final int getActiveCount() {
		return nowrotate;
	}

	public final long getPotamount() {
		return potamount;
	}

	public final void setPotamount(long potamount) {
		this.potamount = potamount;
	}

	public final long getTotalBet() {
		return potamount;
	}

	public final long getBetAmount() {
		return potamount;
	}

	public final long getAmount() {
		return potamount;
	}

	public final int getDealerindex() {
		return dealerindex;
	}

	public final void setDealerindex(int dealerindex) {
		this.dealerindex = dealerindex;
	}
}
