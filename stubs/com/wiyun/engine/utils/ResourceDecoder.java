/* Stand-in for the engine's resource decoder hook (the 2D engine is not served by any registry). */
package com.wiyun.engine.utils;

public interface ResourceDecoder {
    byte[] decode(byte[] data);
}
