package com.meetme.util.android.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.StatFs;

import com.meetme.util.Files;
import com.meetme.util.Streams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Extensions to {@link com.meetme.util.Files} for SDK capabilities and
 * functionality.
 * 
 */
public class AndroidFileUtils extends Files {
	public static final String FILENAME_NOMEDIA = ".nomedia";

	private AndroidFileUtils() {}

	/**
	 * Unpackage a file within the .apk file to the given destination file.
	 * 
	 * @param ai
	 * @param unpackageFile
	 * @param dest
	 * @return True if the file was unpackaged, false otherwise.
	 */
	public static boolean unpackageApkFile(ApplicationInfo ai, String unpackageFile, File dest) {
		ZipFile zip = null;
		InputStream in = null;
		FileOutputStream out = null;
		boolean result = false;

		try {
			// The APK is read as a zip archive through ApplicationInfo.sourceDir.
			zip = new ZipFile(new File(ai.sourceDir));
			ZipEntry entry = zip.getEntry(unpackageFile);
			if (entry == null) {
				return false;
			}
			in = zip.getInputStream(entry);
			out = new FileOutputStream(dest);
			// Copying zero bytes counts as failure, so an empty entry returns false even though
			// dest was created.
			result = copyStream(in, out) > 0;
		} catch (IOException e) {
			// IOExceptions are swallowed and reported as a false result.
			e.printStackTrace();
		} finally {
			// Closed in reverse order of opening; each close is quiet, so one failure doesn't skip
			// the rest.
			Streams.closeQuietly(out);
			Streams.closeQuietly(in);
			closeZipQuietly(zip);
		}
		return result;
	}

	/**
	 * Run media scanner for the given file.
	 * 
	 * @param context
	 * @param file
	 */
	public static void runMediaScanner(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		intent.setData(Uri.fromFile(file));

		context.sendBroadcast(intent);
	}

	public static long getFreeSpace(File file) {
		StatFs stats = new StatFs(file.getAbsolutePath());
		// StatFs.getAvailableBytes exists only from API 18.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			return stats.getAvailableBytes();
		} else {
			// Both factors are cast to long before multiplying so large volumes don't overflow
			// int, e.g. 2,000,000 blocks * 4096 bytes = 8,192,000,000.
			return (long) stats.getAvailableBlocks() * (long) stats.getBlockSize();
		}
	}
}
