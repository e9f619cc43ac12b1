/*
 * Returns the image save directory, with a trailing slash only when CommonUtil reports an SD card.
 */
package com.callerix.training.img.util;

import com.callerix.cloudclassroom.tools.CommonUtil;
import com.callerix.training.MyApp;

public class FileManager {

	public static String getSaveFilePath() {
		if (CommonUtil.hasSDCard()) {
			return MyApp.ta_getImgDir() + "/";
		}
		return MyApp.ta_getImgDir();
	}
}
