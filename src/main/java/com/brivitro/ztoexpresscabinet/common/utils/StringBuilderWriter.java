package com.brivitro.ztoexpresscabinet.common.utils;

import java.io.StringWriter;

/**
 * A Writer that collects what is written; toString() returns it.
 */
public class StringBuilderWriter extends StringWriter {
}
