package com.zenvobex.mobile.constant;

/**
 * Base of the apps' constant classes.
 */
public class ConstantBase {
}
