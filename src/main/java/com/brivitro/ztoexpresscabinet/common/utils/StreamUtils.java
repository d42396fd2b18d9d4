/*
 * Reads a byte stream as text in a given charset by layering a reader over it and copying through
 * a 4096-character buffer into a writer. None of these methods closes the streams it is given, so
 * the caller owns closing them.
 */
package com.brivitro.ztoexpresscabinet.common.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;

public class StreamUtils {
	static final int DEFAULT_MAX_NUMBER_OF_CHARS = 4096;

	public static String readStreamToString(InputStream input, Charset encoding)
			throws IOException {
		StringBuilderWriter sw = new StringBuilderWriter();
		copyStreamToWriter(input, sw, encoding);
		return sw.toString();
	}

	public static void copyStreamToWriter(InputStream input, Writer output,
			Charset inputEncoding) throws IOException {
		InputStreamReader in = new InputStreamReader(input,
				CharsetUtils.toCharset(inputEncoding));
		copyReaderToWriterInt(in, output);
	}

	public static int copyReaderToWriterInt(Reader input, Writer output)
			throws IOException {
		long count = copyReaderToWriter(input, output);
		// A copy longer than Integer.MAX_VALUE characters still completes but is reported as -1.
		if (count > Integer.MAX_VALUE) {
			return -1;
		}
		return (int) count;
	}

	public static long copyReaderToWriter(Reader input, Writer output)
			throws IOException {
		return copyReaderWithBuffer(input, output, new char[DEFAULT_MAX_NUMBER_OF_CHARS]);
	}

	public static long copyReaderWithBuffer(Reader input, Writer output,
			char[] buffer) throws IOException {
		long count = 0;
		int n = 0;
		// Each pass writes only the n characters just read, since the rest of the buffer may still
		// hold data from the previous pass.
		while (-1 != (n = input.read(buffer))) {
			output.write(buffer, 0, n);
			count += n;
		}
		return count;
	}

}
