/*
 * Mutable holder for one card as the hand checks see it: an id, a name and a rank, plus a laizi
 * flag and oldId and oldName values. In CardDealer, name holds the card's rank value from
 * HandConstants.rankTable, and rank holds its position in the hand.
 */
package com.talromex.teenpatti.engine;

public final class CardInfo {
	private Integer id;
	private boolean laizi;
	private Integer name;
	private Integer oldId;
	private Integer oldName;
	private Integer rank;

	public final Integer getId() {
		return id;
	}

	public final boolean isLaizi() {
		return laizi;
	}

	public final Integer getName() {
		return name;
	}

	public final Integer getOldId() {
		return oldId;
	}

	public final Integer getOldName() {
		return oldName;
	}

	public final Integer getRank() {
		return rank;
	}

	public final void setId(Integer id) {
		this.id = id;
	}

	public final void setLaizi(boolean laizi) {
		this.laizi = laizi;
	}

	public final void setName(Integer name) {
		this.name = name;
	}

	public final void setOldid(Integer oldId) {
		this.oldId = oldId;
	}

	public final void setOldname(Integer oldName) {
		this.oldName = oldName;
	}

	public final void setRank(Integer rank) {
		this.rank = rank;
	}
}
