/*
 * Contract for one step that takes an array of byte buffers and returns the processed array.
 */
package atom.huiyou.article;

import java.nio.ByteBuffer;

/**
 * 对一组缓冲区做处理后返回
 */
public interface BufferFilter {

	ByteBuffer[] filter(ByteBuffer[] in);
}
