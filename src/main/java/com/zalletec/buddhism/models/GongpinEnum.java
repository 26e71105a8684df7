/*
 * Lists three fixed item kinds: FLOWER, FRUIT and XIANG.
 */
package com.zalletec.buddhism.models;

public enum GongpinEnum {
    FLOWER, FRUIT, XIANG
}
