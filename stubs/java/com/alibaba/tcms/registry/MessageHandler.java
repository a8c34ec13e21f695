package com.alibaba.tcms.registry;

/**
 * Stand-in for the vendor push SDK's receiver registered with the component registry (outside code): it hears about packages removed and replaced.
 */
public interface MessageHandler extends PackageListener {
}
