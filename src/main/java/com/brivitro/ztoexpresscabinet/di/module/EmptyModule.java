/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.brivitro.ztoexpresscabinet.di.module;

public class EmptyModule {
}
