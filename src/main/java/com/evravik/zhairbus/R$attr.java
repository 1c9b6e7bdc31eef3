package com.evravik.zhairbus;

/**
 * No attribute IDs are declared here, so the constructor is this class's only member.
 */
public final class R$attr {
    public R$attr() {
    }
}
