// Stand-in for Umeng's push SDK: a push message, its extra fields and its custom text.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
    public Map<String, String> extra;
    public String custom;
}
