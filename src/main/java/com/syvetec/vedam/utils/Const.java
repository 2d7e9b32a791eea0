package com.syvetec.vedam.utils;

public class Const {
	public static final String HOSTNAME = "http://webservice.example/";
	/**
	 * The album id is appended directly after "Albumid=".
	 */
	public static final String IMAGE_DOWNLAOD = HOSTNAME+"PhotoService.asmx?Albumid=";
	public static final String ALBUM_CODE_IDF = "album_code";
	public static final String ALBUM_SHARE = "share";
}
