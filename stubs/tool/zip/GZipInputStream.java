/*
 * Stand-in for tool.zip.GZipInputStream (a decompressor not served by any registry), written from its
 * one caller, res/SaveFolderToActivity: after the 13-byte header of a .jd/.pd/.ad file the rest is
 * read through this stream. The caller always passes type 1 (the body is gzip data) and check false
 * (no extra check; gzip's own CRC is still verified), so the work is handed to java.util.zip.
 */
package tool.zip;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public class GZipInputStream extends GZIPInputStream {

	public GZipInputStream(InputStream in, int type, boolean check) throws IOException {
		super(in);
	}
}
