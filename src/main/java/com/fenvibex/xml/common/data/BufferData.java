/*
 * Abstract hash-carrying base that adds no members of its own.
 */
package com.fenvibex.xml.common.data;

public abstract class BufferData extends HashData{
}
