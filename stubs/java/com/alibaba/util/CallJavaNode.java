package com.alibaba.util;

/**
 * Stand-in for the vendor push SDK's call from its native library into Java (outside code): the
 * command, its arguments and the places for its results.
 */
public class CallJavaNode {
	public int cmd;
	public byte[] a1;
	public byte[] a2;
	public String s1;
	public int i1;
	public long l1;
	public byte[] ra1;
	public int rcode;
	public long rl1;
}
