/*
 * Swing file-chooser filter that shows directories plus files whose names end with a given suffix,
 * ignoring case.
 */
package kr.ac.vallavo.pSET2XML_Translation;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class ExtFilter extends FileFilter {
	String ext;
	
	public ExtFilter(String ext) {
		this.ext = ext.toLowerCase();
	}

	@Override
	public boolean accept(File file) {
		// Directories pass so the user can still browse into folders.
		if (file.isDirectory() || matchExt(file.getName(), ext)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public String getDescription() {
		return ext;
	}

	public static boolean matchExt(String filename, String ext) {
		// This is a plain suffix test with no dot required. With ext "xml", both "Plan.XML" and
		// "planxml" match.
		return filename.toLowerCase().endsWith(ext.toLowerCase());
	}
}
