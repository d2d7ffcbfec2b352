package com.talritia.teenpatti.data;

/**
 * One entry of the online more-games list (pref "moregame"): its name, icon URL and download link.
 */
public class MoreGameInfo {
	private String name;
	private String imgurl;
	private String downloadurl;

	public void setName(String name) {
		this.name = name;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public void setDownloadurl(String downloadurl) {
		this.downloadurl = downloadurl;
	}

	public String gameName() {
		return name;
	}

	public String iconUrl() {
		return imgurl;
	}

	public String downloadLink() {
		return downloadurl;
	}
}
