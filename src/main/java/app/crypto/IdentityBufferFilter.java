/*
 * Implements BufferFilter as a pass-through: filter hands back the very array it was given,
 * through one shared instance.
 */
package app.crypto;

import atom.huiyou.article.BufferFilter;

import java.nio.ByteBuffer;

public final class IdentityBufferFilter implements BufferFilter
{
	public static IdentityBufferFilter instance = new IdentityBufferFilter();

	private IdentityBufferFilter()
	{
	}

	@Override
	public ByteBuffer[] filter(ByteBuffer[] in)
	{
		return in;
	}
}
