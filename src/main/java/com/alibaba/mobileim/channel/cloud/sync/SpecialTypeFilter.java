/*
 * Drops any message whose type has a nonzero top byte, such as 0x01000000.
 */
package com.alibaba.mobileim.channel.cloud.sync;

final class SpecialTypeFilter implements TypeFilter {

    @Override
    public boolean accept(int type) {
        // 高8位不为0的消息类型被丢弃
        if (((type >> 24) & 0xFF & 0x0000FFFF) != 0) {
            return true;
        }
        return false;
    }

}
