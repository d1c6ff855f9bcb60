/*
 * Exposes one name string through a getter and has no setter.
 */
package com.brarovex.mediaplayer.gallery;

public class FileNameItem {
	private String name;

	public String getName()
	{
		return name;
	}
	

}
