package com.dalledex.gbox.common;

import com.bg.sdk.common.BGFileProvider;

/**
 * 盒子的文件共享Provider
 */
public class BoxFileProvider extends BGFileProvider {
}
