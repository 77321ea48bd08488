package com.fenvibex.xml.common.data;

/** TODO: file name representation of content. Currently not supported */
public final class FileNameData extends ContentData{
	private String fileName = null;
}
