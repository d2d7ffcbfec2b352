/*
 * Serializable holder for one folder's name, path, photo list and selection flag; only the photo
 * list can be read back, the other fields are set-only.
 */
package com.talromex.teenpatti.engine;

import java.io.Serializable;
import java.util.List;

public final class ImageFolder implements Serializable {

	private String name;      //当前文件夹的名字
	private String dirPath;   //当前文件夹的路径
	private List photoList;    //所有的照片
	private boolean isSelected; //  是否被选中

	/**
	 * Returns the same list reference passed to setPhotoList, or null if it was never set.
	 */
	public final List getPhotoList() {
		return photoList;
	}

	public final void setDirPath(String dirPath) {
		this.dirPath = dirPath;
	}

	/**
	 * 设置是否被选中
	 * @param isSelected 选中的值
	 */
	public final void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setPhotoList(List photoList) {
		this.photoList = photoList;
	}

}
