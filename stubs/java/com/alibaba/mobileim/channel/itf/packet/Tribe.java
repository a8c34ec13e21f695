package com.alibaba.mobileim.channel.itf.packet;

/**
 * The group the packets fill in, named here without an import: the SDK's model Tribe.
 */
public class Tribe extends com.alibaba.mobileim.gingko.model.tribe.Tribe {
}
